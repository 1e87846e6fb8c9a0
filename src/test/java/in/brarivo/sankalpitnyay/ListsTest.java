/*
 * Robolectric tests for the category, search, favourites and share flows, run against the stub
 * server. They move through the screens by tapping list rows, drawer items and a post row's popup
 * menu, and they follow each started Intent with Stub.next. The favourites test writes to the
 * app's database and reads it back through DatabaseHelper and through the favourites list.
 */
package in.brarivo.sankalpitnyay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.*;

import in.brarivo.sankalpitnyay.activity.*;
import in.brarivo.sankalpitnyay.database.helpers.DatabaseHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Categories, search, favourites and sharing. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void server() {
        Stub.start();
    }

    /**
     * The list screens here share the id recyclerView; the home screen has none, so this gives
     * null there, which the favourites test waits on.
     */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void categoriesLeadToSubCategoriesAndPosts() throws Exception {
        StoryTemplateActivity home = Stub.home();
        Stub.tap(home.findViewById(R.id.categoriesRecyclerView), 0);
        assertTrue(list(Stub.next(home, CategoryPostsActivity.class)).getLayoutManager() instanceof StaggeredGridLayoutManager);
        // Selects the drawer item by its raw resource id; the next line requires it to open
        // CategoryActivity.
        Stub.drawer(home, 2131362235);
        CategoryActivity categories = Stub.next(home, CategoryActivity.class);
        // Health has no children: its posts open. News has children.
        Stub.tap(list(categories), 2);
        Stub.next(categories, CategoryPostsActivity.class);
        Stub.tap(list(categories), 0);
        SubCategoryActivity news = Stub.next(categories, SubCategoryActivity.class);
        Stub.await(() -> list(news).getAdapter().getItemCount() == 2);
        Stub.tap(list(news), 1);
        // The second child opens one more sub category level and carries 3 in category_id; the
        // default 0 would mean the extra was not set.
        assertEquals(3, Stub.next(news, SubCategoryActivity.class).getIntent().getIntExtra("category_id", 0));
        Stub.tap(list(news), 0);
        CategoryPostsActivity posts = Stub.next(news, CategoryPostsActivity.class);
        // Posts reached through sub categories are not laid out in the staggered grid used from
        // the home categories.
        assertFalse(list(posts).getLayoutManager() instanceof StaggeredGridLayoutManager);
        Stub.await(() -> list(posts).getAdapter().getItemCount() == 2);
        Stub.data("categories.json", "{}");
        Activity failed = Robolectric.setupActivity(CategoryActivity.class);
        Stub.await(() -> failed.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void searchShowsMatchesOrTheEmptyMessageAndSendsNoEmptyText() {
        SearchPostActivity search = Robolectric.setupActivity(SearchPostActivity.class);
        ViewGroup toolbar = search.findViewById(R.id.toolbarLayout);
        // Looks for the SearchView among the toolbar's direct children, keeping the last one
        // found; if there is none, field stays null and setQuery throws.
        SearchView field = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            field = toolbar.getChildAt(i) instanceof SearchView ? (SearchView) toolbar.getChildAt(i) : field;
        }
        field.setQuery("monsoon", true);
        Stub.await(() -> list(search).getAdapter().getItemCount() == 4);
        field.setQuery("nothing-like-this", true);
        Stub.await(() -> Stub.text(search, R.id.progressMessage).equals("No posts found"));
        field.setQuery("  ", true);
        // Checked with no wait: a blank query must not start a load, so the progress bar is still
        // hidden.
        assertEquals(View.GONE, search.findViewById(R.id.progressBar).getVisibility());
    }

    /**
     * Opens the popup menu of the row at position, picks the item with the given id through the
     * listener Robolectric recorded, and waits for that toast; a null toast means no wait.
     * Resetting ShadowToast before the pick keeps an earlier toast with the same text from passing
     * the wait.
     */
    private static void menu(StoryTemplateActivity home, int position, int item, String toast) {
        RecyclerView posts = home.findViewById(R.id.postsRecyclerView);
        posts.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.post_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        ShadowToast.reset();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        Stub.await(() -> toast == null || toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favouritesAreStoredOnceCountedAndListed() {
        ActivityController<StoryTemplateActivity> controller = Robolectric.buildActivity(StoryTemplateActivity.class).setup();
        StoryTemplateActivity home = controller.get();
        Stub.await(() -> list(home) == null && ((RecyclerView) home.findViewById(R.id.postsRecyclerView)).getAdapter().getItemCount() > 6);
        TextView badge = home.findViewById(R.id.bookmarkCount);
        // Forced visible first, so its turning GONE proves that showBookmarkCount hides the badge
        // when no favourites are stored.
        badge.setVisibility(View.VISIBLE);
        home.showBookmarkCount(badge);
        Stub.await(() -> badge.getVisibility() == View.GONE);
        menu(home, 0, R.id.favourite, "Added to favourites");
        menu(home, 0, R.id.favourite, "Already in your favourites");
        menu(home, 3, R.id.favourite, "Added to favourites");
        menu(home, 6, R.id.favourite, "Added to favourites");
        // Pausing and resuming makes the screen count the favourites again: three distinct posts,
        // since the repeated add stored nothing.
        controller.pause().resume();
        Stub.await(() -> "3".equals(badge.getText().toString()) && badge.isShown());
        assertEquals("", new DatabaseHelper(home).getFavourite(6).getImageUrl());
        Stub.drawer(home, 2131362234);
        ListView favourites = Stub.list(Stub.next(home, MyFavouritesActivity.class));
        assertEquals(3, favourites.getAdapter().getCount());
        assertTrue(favourites.getAdapter().getItem(1).toString().contains("\nSports, Cricket · 2020-06-09"));
    }

    @Test
    public void sharingAPostOpensTheChooserWithItsLink() {
        StoryTemplateActivity home = Stub.home();
        shadowOf(home).clearNextStartedActivities();
        menu(home, 0, R.id.share, null);
        Stub.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The chooser carries the share Intent in EXTRA_INTENT, and that Intent's EXTRA_TEXT holds
        // the title, a blank line and the link.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Lockdown rules eased\n\n"));
        // The link is the one the DynamicLink stub builds and returns unshortened: the URL-encoded
        // post address, then apn, amv and st.
        assertTrue(text, text.contains(" : https://share-links.example?link=https%3A%2F%2Fnews.example%2F%3Fp%3D12"
                + "&apn=in.brarivo.sankalpitnyay&amv=12&st=Lockdown%20rules%20eased"));
    }
}
