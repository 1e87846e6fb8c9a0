/*
 * Hand-written binding for the home screen: the root must be the DrawerLayout, and every other
 * view is looked up once by id in the constructor. The views are grouped into an app bar holder, a
 * content holder and Shimmer placeholder wrappers. Each nested holder searches only under its own
 * root, so an id outside that subtree yields null rather than an error. All fields are final, so a
 * binding stays tied to the views present when it was built.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import in.brarivo.sankalpitnyay.R;

/** Binding of activity_main_simple, the home screen. */
public class MainBinding extends BaseBinding {

    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final NestedScrollView nestedScrollView;
    public final AppBar appBar;
    public final Content content;

    public MainBinding(View root) {
        super(root);
        // A layout whose root is not a DrawerLayout makes this cast throw ClassCastException.
        drawerLayout = (DrawerLayout) root;
        navigationView = root.findViewById(R.id.navigationView);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        nestedScrollView = root.findViewById(R.id.nestedScrollView);
        // If appBar is missing, findViewById returns null and AppBar throws NullPointerException
        // on its first lookup.
        appBar = new AppBar(root.findViewById(R.id.appBar));
        // Content searches only under the content view, so the pager, lists and placeholders must
        // sit inside it.
        content = new Content(root.findViewById(R.id.content));
    }

    /**
     * notificationButton and searchButton are typed as plain View, so any view class in the layout
     * fits.
     */
    public static class AppBar {
        public final Toolbar toolbar;
        public final TextView bookmarkCount;
        public final View notificationButton;
        public final View searchButton;

        AppBar(View root) {
            toolbar = root.findViewById(R.id.toolbar);
            bookmarkCount = root.findViewById(R.id.bookmarkCount);
            notificationButton = root.findViewById(R.id.notificationButton);
            searchButton = root.findViewById(R.id.searchButton);
        }
    }

    /**
     * Each loading area pairs its real view with a Shimmer wrapper; emptyView is a ViewGroup so
     * callers can add children to it.
     */
    public static class Content {
        public final ViewPager featuredPager;
        public final Shimmer featuredShimmer;
        public final LinearLayout categoriesLayout;
        public final RecyclerView categoriesRecyclerView;
        public final Shimmer categoriesShimmer;
        public final RecyclerView postsRecyclerView;
        public final Shimmer postsShimmer;
        public final ViewGroup emptyView;
        public final View loadMoreProgress;

        Content(View root) {
            featuredPager = root.findViewById(R.id.featuredPager);
            featuredShimmer = new Shimmer(root.findViewById(R.id.featuredShimmer));
            categoriesLayout = root.findViewById(R.id.categoriesLayout);
            categoriesRecyclerView = root.findViewById(R.id.categoriesRecyclerView);
            categoriesShimmer = new Shimmer(root.findViewById(R.id.categoriesShimmer));
            postsRecyclerView = root.findViewById(R.id.postsRecyclerView);
            postsShimmer = new Shimmer(root.findViewById(R.id.postsShimmer));
            emptyView = root.findViewById(R.id.emptyView);
            loadMoreProgress = root.findViewById(R.id.loadMoreProgress);
        }
    }

    /** A placeholder shown while a part of the screen loads. */
    public static class Shimmer {
        /**
         * Wraps one view without changing it; a missing id leaves this null.
         */
        public final View shimmerLayout;

        Shimmer(View shimmerLayout) {
            this.shimmerLayout = shimmerLayout;
        }
    }
}
