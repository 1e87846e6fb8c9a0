/*
 * Robolectric tests for the home feed and the post screen, served by the stub server. They check
 * the first page, the categories and the featured pager, then page by scrolling the nested scroll
 * view to its bottom. Stub.data serves an edited or broken posts file, and clearing the stubs.data
 * property goes back to the stub's own file. A thread count checks that a refresh stops the old
 * slideshow instead of adding another.
 */
package in.brarivo.sankalpitnyay;

import static org.junit.Assert.*;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import in.brarivo.sankalpitnyay.activity.*;

import java.nio.file.*;
import java.util.Arrays;
import java.util.stream.IntStream;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

/** Home feed and post screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Before
    public void server() {
        Stub.start();
    }

    /**
     * Counts live threads whose stack contains a class nested in StoryTemplateActivity, the '$'
     * marking a nested or anonymous class.
     */
    private static long slideshows() {
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.toString(stack).contains("StoryTemplateActivity$")).count();
    }

    @Test
    public void feedShowsTopLevelCategoriesAndPagesToItsEnd() throws Exception {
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
        // A failed page lets the next scroll ask again.
        Stub.data("posts.json", Files.readString(Path.of("stubs/data/posts.json")).replace(":1,", ":0.5,"));
        scroll.scrollTo(0, 100_000);
        Stub.await(() -> home.findViewById(R.id.loadMoreProgress).getVisibility() == View.GONE);
        // Removes the override, so the stub serves its own posts file again.
        System.clearProperty("stubs.data");
        // Going back to the top first is needed: scrollTo to the position the view already has
        // changes nothing and so asks for no page.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100_000);
        // Page 2 adds two posts to the ten of page 1.
        Stub.await(() -> posts.getAdapter().getItemCount() == 12);
        // Page 3 is past the last: the 400 reply ends paging.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100_000);
        Stub.await(() -> home.findViewById(R.id.loadMoreProgress).getVisibility() == View.GONE);
        assertEquals(12, posts.getAdapter().getItemCount());
        // A refresh replaces the slideshow.
        long before = slideshows();
        ReflectionHelpers.callInstanceMethod(home, "refreshData");
        // Passes once the pager shows again and no more such threads run than before, so the
        // refresh stopped the old slideshow rather than adding a second.
        Stub.await(() -> featured.isShown() && slideshows() <= before);
    }

    @Test
    public void tappingATitleOpensThePost() {
        StoryTemplateActivity home = Stub.home();
        RecyclerView posts = home.findViewById(R.id.postsRecyclerView);
        posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.post_title).performClick();
        PostDetailActivity detail = Stub.next(home, PostDetailActivity.class);
        Stub.await(() -> Stub.text(detail, R.id.text).startsWith("Lockdown rules eased\n"));
        assertTrue(Stub.text(detail, R.id.text).contains("2020-06-12 10:00:00"));
    }

    @Test
    public void emptyFirstPageShowsTheEmptyMessage() throws Exception {
        Stub.data("posts.json", "[]");
        View empty = Robolectric.setupActivity(StoryTemplateActivity.class).findViewById(R.id.emptyView);
        Stub.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No posts found", ((android.widget.TextView) empty.findViewById(R.id.progressMessage)).getText().toString());
    }

    @Test
    public void anErrorReplyHidesThePlaceholders() throws Exception {
        // An object where the list of posts is expected; all three loading placeholders must end
        // hidden.
        Stub.data("posts.json", "{}");
        StoryTemplateActivity home = Robolectric.setupActivity(StoryTemplateActivity.class);
        Stub.await(() -> IntStream.of(R.id.featuredShimmer, R.id.categoriesShimmer, R.id.postsShimmer).allMatch(id -> home.findViewById(id).getVisibility() == View.GONE));
    }
}
