package in.brarivo.sankalpitnyay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.navigation.NavigationView;

import in.brarivo.sankalpitnyay.activity.*;
import in.brarivo.sankalpitnyay.database.helpers.DatabaseHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Categories, search, favourites and sharing. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @BeforeClass
    public static void server() {
        Stub.start();
    }

    private static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void drawerCategoriesLeadToSubCategoriesAndTheirPosts() {
        StoryTemplateActivity home = FeedTest.home();
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.navigationView)).getMenu().findItem(2131362235));
        CategoryActivity categories = Stub.next(home, CategoryActivity.class);
        Stub.tap(list(categories), 2);
        // Health has no children: its posts open.
        Stub.next(categories, CategoryPostsActivity.class);
        Stub.tap(list(categories), 0);
        SubCategoryActivity news = Stub.next(categories, SubCategoryActivity.class);
        Stub.await(() -> list(news).getAdapter().getItemCount() == 2);
        Stub.tap(list(news), 1);
        // States has a child of its own, National has none.
        assertEquals(3, Stub.next(news, SubCategoryActivity.class).getIntent().getIntExtra("category_id", 0));
        Stub.tap(list(news), 0);
        CategoryPostsActivity posts = Stub.next(news, CategoryPostsActivity.class);
        assertTrue(list(posts).getLayoutManager() instanceof LinearLayoutManager);
        Stub.await(() -> list(posts).getAdapter().getItemCount() == 2);
    }

    @Test
    public void homeCategoryOpensItsPostsInTwoColumns() {
        StoryTemplateActivity home = FeedTest.home();
        Stub.tap(home.findViewById(R.id.categoriesRecyclerView), 0);
        CategoryPostsActivity posts = Stub.next(home, CategoryPostsActivity.class);
        assertTrue(list(posts).getLayoutManager() instanceof StaggeredGridLayoutManager);
        Stub.await(() -> list(posts).getAdapter().getItemCount() == 3);
    }

    @Test
    public void searchShowsMatchesOrTheEmptyMessageAndSendsNoEmptyText() {
        SearchPostActivity search = Robolectric.setupActivity(SearchPostActivity.class);
        ViewGroup toolbar = search.findViewById(R.id.toolbarLayout);
        SearchView field = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            field = toolbar.getChildAt(i) instanceof SearchView ? (SearchView) toolbar.getChildAt(i) : field;
        }
        field.setQuery("monsoon", true);
        Stub.await(() -> list(search).getAdapter().getItemCount() == 4);
        field.setQuery("nothing-like-this", true);
        TextView message = search.findViewById(R.id.progressMessage);
        Stub.await(() -> message.getText().toString().equals("No posts found"));
        field.setQuery("  ", true);
        assertEquals(View.GONE, search.findViewById(R.id.progressBar).getVisibility());
    }

    private static void menu(StoryTemplateActivity home, int position, int item) {
        RecyclerView posts = home.findViewById(R.id.postsRecyclerView);
        posts.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.post_menu).performClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(item));
    }

    private static void awaitToast(String text) {
        Stub.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favouritesAreStoredOnceAndCountedAndListed() {
        ActivityController<StoryTemplateActivity> controller = Robolectric.buildActivity(StoryTemplateActivity.class).setup();
        StoryTemplateActivity home = controller.get();
        Stub.await(() -> ((RecyclerView) home.findViewById(R.id.postsRecyclerView)).getAdapter().getItemCount() > 6);
        TextView badge = home.findViewById(R.id.bookmarkCount);
        assertEquals(View.GONE, badge.getVisibility());
        menu(home, 0, R.id.favourite);
        awaitToast("Added to favourites");
        menu(home, 0, R.id.favourite);
        awaitToast("Already in your favourites");
        menu(home, 3, R.id.favourite);
        awaitToast("Added to favourites");
        ShadowToast.reset();
        menu(home, 6, R.id.favourite);
        awaitToast("Added to favourites");
        controller.pause().resume();
        Stub.await(() -> "3".equals(badge.getText().toString()));
        // Post 6 has no image.
        assertEquals("", new DatabaseHelper(home).getFavourite(6).getImageUrl());

        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.navigationView)).getMenu().findItem(2131362234));
        ListView favourites = Stub.next(home, MyFavouritesActivity.class).findViewById(R.id.list);
        Stub.await(() -> favourites.getAdapter() != null);
        assertEquals(3, favourites.getAdapter().getCount());
        assertTrue(favourites.getAdapter().getItem(1).toString().contains("\nSports, Cricket · 2020-06-09"));
    }

    @Test
    public void badgeHidesWhenNoFavouritesAreStored() {
        StoryTemplateActivity home = FeedTest.home();
        TextView badge = home.findViewById(R.id.bookmarkCount);
        badge.setVisibility(View.VISIBLE);
        home.showBookmarkCount(badge);
        Stub.await(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void sharingAPostOpensTheChooserWithItsLink() {
        StoryTemplateActivity home = FeedTest.home();
        shadowOf(home).clearNextStartedActivities();
        menu(home, 0, R.id.share);
        Stub.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Lockdown rules eased\n\n"));
        assertTrue(text, text.contains(" : https://share-links.example?link=https%3A%2F%2Fnews.example%2F%3Fp%3D12&apn=in.brarivo.sankalpitnyay&amv=12&st=Lockdown%20rules%20eased"));
    }
}
