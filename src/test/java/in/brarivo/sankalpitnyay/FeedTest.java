package in.brarivo.sankalpitnyay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import in.brarivo.sankalpitnyay.activity.PostDetailActivity;
import in.brarivo.sankalpitnyay.activity.StoryTemplateActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home feed and post screen, against the stub server's twelve posts. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @BeforeClass
    public static void server() {
        Stub.start();
    }

    static StoryTemplateActivity home() {
        StoryTemplateActivity home = Robolectric.setupActivity(StoryTemplateActivity.class);
        RecyclerView posts = home.findViewById(R.id.postsRecyclerView);
        Stub.await(() -> posts.getAdapter().getItemCount() > 0);
        return home;
    }

    @Test
    public void feedLoadsTopLevelCategoriesAndPagesToItsEnd() {
        StoryTemplateActivity home = home();
        RecyclerView posts = home.findViewById(R.id.postsRecyclerView);
        RecyclerView categories = home.findViewById(R.id.categoriesRecyclerView);
        Stub.await(() -> categories.getAdapter().getItemCount() > 0 && ((ViewPager) home.findViewById(R.id.featuredPager)).getAdapter().getCount() > 0);
        assertEquals(10, posts.getAdapter().getItemCount());
        // News, Sports and Health: children and the empty Opinion are left out.
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals(3, ((ViewPager) home.findViewById(R.id.featuredPager)).getAdapter().getCount());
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
        StoryTemplateActivity home = home();
        RecyclerView posts = home.findViewById(R.id.postsRecyclerView);
        posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.post_title).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(12, intent.getIntExtra("post_id", 0));
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        TextView text = detail.findViewById(R.id.text);
        Stub.await(() -> text.getText().toString().contains("Lockdown rules eased"));
        assertTrue(text.getText().toString().contains("2020-06-12 10:00:00"));
    }

    @Test
    public void emptyFirstPageShowsTheEmptyMessage() throws Exception {
        Stub.data("posts.json", "[]");
        try {
            StoryTemplateActivity home = Robolectric.setupActivity(StoryTemplateActivity.class);
            View empty = home.findViewById(R.id.emptyView);
            Stub.await(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals("No posts found", ((TextView) empty.findViewById(R.id.progressMessage)).getText().toString());
        } finally {
            System.clearProperty("stubs.data");
        }
    }
}
