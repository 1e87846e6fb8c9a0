package in.brarivo.sankalpitnyay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import in.brarivo.sankalpitnyay.activity.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Home feed and post screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @BeforeClass
    public static void server() {
        Stub.start();
    }

    @Test
    public void feedShowsTopLevelCategoriesAndPagesToItsEnd() {
        StoryTemplateActivity home = Stub.home();
        RecyclerView posts = home.findViewById(R.id.postsRecyclerView);
        RecyclerView categories = home.findViewById(R.id.categoriesRecyclerView);
        ViewPager featured = home.findViewById(R.id.featuredPager);
        Stub.await(() -> categories.getAdapter().getItemCount() > 0 && featured.getAdapter().getCount() > 0);
        assertEquals(10, posts.getAdapter().getItemCount());
        // News, Sports and Health: children and the empty Opinion are left out.
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals(3, featured.getAdapter().getCount());
        NestedScrollView scroll = home.findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, 100_000);
        Stub.await(() -> posts.getAdapter().getItemCount() == 12);
        // Page 3 is past the last: the 400 reply ends paging.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100_000);
        Stub.await(() -> home.findViewById(R.id.loadMoreProgress).getVisibility() == View.GONE);
        assertEquals(12, posts.getAdapter().getItemCount());
    }

    @Test
    public void tappingATitleOpensThePost() {
        StoryTemplateActivity home = Stub.home();
        RecyclerView posts = home.findViewById(R.id.postsRecyclerView);
        posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.post_title).performClick();
        assertEquals(12, shadowOf(home).peekNextStartedActivity().getIntExtra("post_id", 0));
        PostDetailActivity detail = Stub.next(home, PostDetailActivity.class);
        Stub.await(() -> Stub.text(detail, R.id.text).startsWith("Lockdown rules eased\n"));
        assertTrue(Stub.text(detail, R.id.text).contains("2020-06-12 10:00:00"));
    }

    @Test
    public void emptyFirstPageShowsTheEmptyMessage() throws Exception {
        Stub.data("posts.json", "[]");
        try {
            View empty = Robolectric.setupActivity(StoryTemplateActivity.class).findViewById(R.id.emptyView);
            Stub.await(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals("No posts found", ((android.widget.TextView) empty.findViewById(R.id.progressMessage)).getText().toString());
        } finally {
            System.clearProperty("stubs.data");
        }
    }
}
