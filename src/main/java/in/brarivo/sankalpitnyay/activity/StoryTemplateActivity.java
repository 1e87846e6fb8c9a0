/*
 * Runs the app's home screen: a drawer activity with an auto-advancing pager of featured posts, a
 * horizontal row of top-level categories, a two-column staggered list of posts that loads more
 * pages as the outer scroll view reaches its bottom, and a pie chart of case counts fetched as
 * JSON. onCreate builds the lists first and then binds the layout and adapters over those same
 * list objects. After that, every load clears or appends to the lists in place and only notifies
 * the adapters. Retrofit callbacks fill posts, categories and featured posts, while Volley
 * requests fetch the update check and the chart figures. Swipe-to-refresh reruns every load and
 * restarts posts from page 1, and leaving by the back key takes two presses within two seconds.
 */
package in.brarivo.sankalpitnyay.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import in.brarivo.sankalpitnyay.R;
import in.brarivo.sankalpitnyay.app.NavigationBaseActivity;
import in.brarivo.sankalpitnyay.covid19.StateWiseDataActivity;
import in.brarivo.sankalpitnyay.covid19.WorldDataActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.eazegraph.lib.charts.PieChart;
import org.eazegraph.lib.models.PieModel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import unnamed.AppUtils;
import unnamed.ApiClient;
import unnamed.MainBinding;
import unnamed.RequestParams;
import unnamed.OnItemClickListener;
import unnamed.NetworkUtils;
import unnamed.RecyclerItemClickListener;
import unnamed.CategoryAdapter;
import unnamed.OnItemMenuListener;
import unnamed.CategoryItem;
import unnamed.PostAdapter;
import unnamed.FeaturedPostAdapter;
import unnamed.LayoutType;
import unnamed.RequestQueueProvider;
import unnamed.HeaderBinding;
import unnamed.Post;

public class StoryTemplateActivity extends NavigationBaseActivity {

    /**
     * Root layout binding, set in setupBinding; nearly every method reads views through it, so
     * none of them may run before setupBinding.
     */
    private MainBinding binding;
    private HeaderBinding headerBinding;
    private FeaturedPostAdapter featuredAdapter;
    private CategoryAdapter categoryAdapter;
    private PostAdapter postAdapter;
    /**
     * The adapters hold these exact list objects, so after initLists they are only cleared and
     * refilled, never reassigned.
     */
    private List<Post> featuredPosts;
    private List<Post> posts;
    private List<CategoryItem> categories;

    /**
     * Last page requested. The scroll listener raises it before each request, onPageFailed steps
     * it back, and refreshData resets it to 1.
     */
    private int page = 1;
    /**
     * True while a next-page request is in flight; the scroll listener checks it so it does not
     * start a second request.
     */
    private Boolean loading = Boolean.FALSE;
    /**
     * Becomes true only when a page comes back non-empty; an empty page or a 400 response sets it
     * back to false, which stops paging.
     */
    private Boolean hasMore = Boolean.FALSE;
    /**
     * Set by the first back press and cleared two seconds later by a posted runnable.
     */
    private boolean backPressed = false;
    /**
     * Both are written only inside the UI-thread runnable of the slideshow, apart from
     * featuredCount, which startFeaturedSlideshow sets before starting the thread.
     */
    private int featuredCount = 0;
    private int featuredIndex = 0;
    /**
     * Background thread that advances the featured pager; interrupted and replaced each time the
     * slideshow starts.
     */
    private Thread slideshow;
    /**
     * Filled asynchronously from requestReviewFlow in onCreate. It stays null until that task
     * succeeds, and onBackPressed only launches a review while it is non-null.
     */
    ReviewInfo reviewInfo2;
    ReviewManager reviewManager2;

    LottieAnimationView lottieView;

    private PieChart pieChart;
    private LinearLayout stateWiseLayout, worldLayout;
    /**
     * Parsed from the chart JSON as strings. Only activeCases, recoveredCases and deaths are
     * shown, and those three are parsed again as ints for the pie slices.
     */
    private String confirmed, newConfirmed, activeCases, recoveredCases, newRecovered, deaths, newDeaths, lastUpdated, totalSamples, samplesToday;
    private TextView activeText, recoveredText, deathsText;
    private ProgressDialog progressDialog;
    /**
     * New confirmed minus new recovered plus new deaths; for example, 500 - (300 + 20) = 180.
     */
    private int dailyActive;

    /**
     * Two-digit hour of the day, 00 to 23, formatted in onCreate with the pattern HH.
     */
    String currentHour;
    /**
     * Endpoint that checkAppUpdate posts to.
     */
    String retrieveUrl = "http://app-updates.example/retrieve.php";
    String hour06 = "06";
    String hour07 = "07";
    String hour08 = "08";
    String hour09 = "09";
    String hour10 = "10";
    String hour11 = "11";
    String hour12 = "12";
    String hour13 = "13";
    String hour14 = "14";
    String hour15 = "15";
    String hour16 = "16";
    String hour17 = "17";
    String hour18 = "18";
    String hour19 = "19";
    String hour20 = "20";
    String hour21 = "21";
    String hour22 = "22";
    String hour23 = "23";
    String hour24 = "24";



    /**
     * Fetches one page of posts and appends it to posts. For page 1 it hides the list and the
     * empty view and shows shimmer placeholders; later pages rely on the load-more spinner that
     * the scroll listener shows. Nothing is requested while offline, but checkConnection is called
     * either way.
     */
    private void loadPosts(final int page) {

        if (NetworkUtils.isConnected()) {
            if (page == 1) {
                binding.content.postsRecyclerView.setVisibility(View.GONE);
                binding.content.emptyView.setVisibility(View.GONE);
                binding.content.postsShimmer.shimmerLayout.setVisibility(View.VISIBLE);
            }

            // The callbacks capture this page argument, not the field. That way onPageFailed rolls
            // back relative to the page actually requested.
            HashMap<String, String> params = RequestParams.getPostParams(page);
            Call<List<Post>> call = ApiClient.getInstance().getApi().getPosts(params);
            call.enqueue(new Callback<List<Post>>() {
                @Override
                public void onFailure(@NonNull Call<List<Post>> call, @NonNull Throwable t) {
                    onPageFailed(page);
                }

                @Override
                public void onResponse(@NonNull Call<List<Post>> call, @NonNull retrofit2.Response<List<Post>> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // A non-empty page is appended and keeps paging open. For example,
                            // page 3 with 10 posts grows the list by 10, and the next bottom
                            // scroll asks for page 4.
                            if (response.body().size() > 0) {
                                hasMore = Boolean.TRUE;
                                posts.addAll(response.body());
                                postAdapter.notifyDataSetChanged();
                                binding.content.postsRecyclerView.setVisibility(View.VISIBLE);
                                binding.content.postsShimmer.shimmerLayout.setVisibility(View.GONE);
                            } else {
                                // An empty page with nothing loaded so far means there are no
                                // posts at all, so a message view replaces the list. An empty
                                // later page only stops paging.
                                if (posts.size() == 0) {
                                    // The old views are removed first so that repeated empty
                                    // results do not stack message views.
                                    binding.content.emptyView.removeAllViews();
                                    binding.content.emptyView.addView(createMessageView(
                                            StoryTemplateActivity.this,
                                            getString(R.string.label_empty_post)));
                                    binding.content.emptyView.setVisibility(View.VISIBLE);
                                    binding.content.postsShimmer.shimmerLayout.setVisibility(View.GONE);
                                    binding.content.postsRecyclerView.setVisibility(View.GONE);
                                }
                                hasMore = Boolean.FALSE;
                            }
                            loading = Boolean.FALSE;
                            binding.content.loadMoreProgress.setVisibility(View.GONE);
                        }
                    } else {
                        // A 400 is read as running past the last page: paging stops quietly,
                        // without rolling page back or showing a connection message.
                        if (response.code() == 400) {
                            hasMore = Boolean.FALSE;
                            binding.content.loadMoreProgress.setVisibility(View.GONE);
                        } else {
                            onPageFailed(page);
                        }
                    }
                }
            });
        }
        // Called whether or not a request was enqueued above.
        AppUtils.checkConnection(appContext, binding.getRoot());

    }

    /**
     * A page that failed: the placeholders go, loading ends and page steps back, so the next
     * scroll asks for the same page again.
     */
    private void onPageFailed(int page) {
        binding.content.postsShimmer.shimmerLayout.setVisibility(View.GONE);
        loading = Boolean.FALSE;
        // For example, a failed page 4 leaves page at 3, so the next bottom scroll adds one and
        // asks for page 4 again.
        this.page = page - 1;
        binding.content.loadMoreProgress.setVisibility(View.GONE);
        AppUtils.showMessage(appContext,
                getString(R.string.label_no_connection));
    }

    /**
     * Fetches categories with the parameters from getCategoryParams(TRUE, 99) and keeps only those
     * whose parent is 0. The category row is revealed only when at least one top-level category
     * remains. If every returned category has a parent, the row stays hidden and only the shimmer
     * is removed.
     */
    private void loadCategories() {
        if (NetworkUtils.isConnected()) {
            binding.content.categoriesLayout.setVisibility(View.GONE);
            binding.content.categoriesShimmer.shimmerLayout.setVisibility(View.VISIBLE);

            HashMap<String, String> params = RequestParams.getCategoryParams(Boolean.TRUE, 99);
            Call<List<CategoryItem>> call = ApiClient.getInstance().getApi().getCategories(params);
            call.enqueue(new Callback<List<CategoryItem>>() {
                @Override
                public void onFailure(@NonNull Call<List<CategoryItem>> call, @NonNull Throwable t) {
                    binding.content.categoriesShimmer.shimmerLayout.setVisibility(View.GONE);
                    AppUtils.showMessage(appContext,
                            getString(R.string.label_no_connection));
                }

                @Override
                public void onResponse(@NonNull Call<List<CategoryItem>> call, @NonNull retrofit2.Response<List<CategoryItem>> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Cleared in place before refilling, because the adapter holds this
                            // list. This way a refresh replaces the categories instead of adding
                            // to them.
                            categories.clear();
                            // Only top-level categories are shown
                            for (CategoryItem category : response.body()) {
                                if (category.getParent() == 0) {
                                    categories.add(category);
                                }
                            }
                            if (categories != null && categories.size() > 0) {
                                categoryAdapter.notifyDataSetChanged();
                                binding.content.categoriesLayout.setVisibility(View.VISIBLE);
                            }
                            binding.content.categoriesShimmer.shimmerLayout.setVisibility(View.GONE);

                        }
                    } else {
                        binding.content.categoriesShimmer.shimmerLayout.setVisibility(View.GONE);
                        AppUtils.showMessage(appContext,
                                getString(R.string.label_no_connection));
                    }
                }
            });
        }

        AppUtils.checkConnection(appContext, binding.getRoot());

    }

    /**
     * Starts the three first-screen requests. Their callbacks can finish in any order, because
     * each one touches only its own list and views.
     */
    private void loadData() {
        loadFeatured();
        loadCategories();
        loadPosts(1);
    }

    /**
     * Fetches featured posts with the parameters from getFeaturedParams(TRUE, 10) and replaces
     * featuredPosts with the result. The slideshow starts only when the result is non-empty; an
     * empty result removes the shimmer and leaves the pager hidden.
     */
    private void loadFeatured() {
        if (NetworkUtils.isConnected()) {
            binding.content.featuredPager.setVisibility(View.GONE);
            binding.content.featuredShimmer.shimmerLayout.setVisibility(View.VISIBLE);

            HashMap<String, String> params = RequestParams.getFeaturedParams(Boolean.TRUE, 10);
            Call<List<Post>> call = ApiClient.getInstance().getApi().getPosts(params);
            call.enqueue(new Callback<List<Post>>() {
                @Override
                public void onFailure(@NonNull Call<List<Post>> call, @NonNull Throwable t) {
                    binding.content.featuredShimmer.shimmerLayout.setVisibility(View.GONE);
                    AppUtils.showMessage(appContext,
                            getString(R.string.label_no_connection));
                }

                @Override
                public void onResponse(@NonNull Call<List<Post>> call, @NonNull retrofit2.Response<List<Post>> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Clearing and then calling addAll keeps the list object that the
                            // pager adapter holds.
                            featuredPosts.clear();
                            featuredPosts.addAll(response.body());
                            if (featuredPosts != null && featuredPosts.size() > 0) {
                                startFeaturedSlideshow();
                            }
                            binding.content.featuredShimmer.shimmerLayout.setVisibility(View.GONE);

                        }
                    } else {
                        binding.content.featuredShimmer.shimmerLayout.setVisibility(View.GONE);
                        AppUtils.showMessage(appContext,
                                getString(R.string.label_no_connection));
                    }
                }
            });
        }

        AppUtils.checkConnection(appContext, binding.getRoot());
    }

    /**
     * Fires on every scroll step. scrollY > 0 skips calls made at the top, such as during the
     * first layout. canScrollVertically only looks at the sign of its argument, so FOCUS_DOWN asks
     * whether the view can still scroll down.
     */
    private NestedScrollView.OnScrollChangeListener createScrollListener() {
        return new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                // Load the next page once the bottom is reached
                if (scrollY > 0) {
                    if (!view.canScrollVertically(View.FOCUS_DOWN)) {
                        // hasMore starts false and loading is cleared when a request ends, except
                        // by a 400 or a null body, so one request is in flight at a time. The
                        // first page must come back non-empty before paging can begin.
                        if (hasMore && !loading) {
                            loading = Boolean.TRUE;
                            binding.content.loadMoreProgress.setVisibility(View.VISIBLE);
                            // page is raised before the call so that loadPosts receives the new
                            // number, and onPageFailed can step it back if that page fails.
                            page += 1;
                            loadPosts(page);
                        }
                    }
                }
            }
        };
    }

    /**
     * Reruns every load for swipe-to-refresh: featured posts, categories, the update check and the
     * chart data, then restarts posts from page 1. posts is cleared and the adapter notified
     * before the new request, so old items disappear at once. The refresh spinner is stopped
     * straight away rather than when the requests finish; the shimmer placeholders show progress
     * instead.
     */
    private void refreshData() {
        loadFeatured();
        loadCategories();
        checkAppUpdate();
        loadCovidData();

        page = 1;
        posts.clear();
        postAdapter.notifyDataSetChanged();
        loadPosts(1);

        if (binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Called only with a non-empty featuredPosts, so featuredCount is at least 1. Each call
     * replaces the loop thread, which ends with the activity.
     */
    private void startFeaturedSlideshow() {
        featuredAdapter.notifyDataSetChanged();

        binding.content.featuredShimmer.shimmerLayout.setVisibility(View.GONE);
        binding.content.featuredPager.setVisibility(View.VISIBLE);

        featuredCount = featuredPosts.size();
        if (slideshow != null) slideshow.interrupt();
        // Advances the featured pager every 5 seconds, wrapping to the first page
        slideshow = new Thread(new Runnable() {
            public void run() {
                // isDestroyed ends the loop once the activity is gone, and an interrupt from a
                // later slideshow start ends it through the catch below.
                while (!isDestroyed()) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        return;
                    }

                    // setCurrentItem changes a view, so it is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Reads the pager's own current item, so a manual swipe is respected.
                            // For example, with 3 posts, item 2 wraps to 0 and item 0 moves to 1.
                            featuredIndex = binding.content.featuredPager.getCurrentItem();
                            if (featuredIndex == featuredCount-1) {
                                featuredIndex = 0;
                            } else {
                                featuredIndex++;
                            }
                            binding.content.featuredPager.setCurrentItem(featuredIndex, true);
                        }
                    });
                }
            }
        });
        slideshow.start();
    }

    /**
     * bindViews must run before loadCovidData, which clears pieChart at once and fills the text
     * views in its callback. The two layouts open the state-wise and world data screens.
     */
    private void setupNavigation() {
        bindViews();
        loadCovidData();
        stateWiseLayout.setOnClickListener(v -> startActivity(new Intent(StoryTemplateActivity.this, StateWiseDataActivity.class)));
        worldLayout.setOnClickListener(v -> startActivity(new Intent(StoryTemplateActivity.this, WorldDataActivity.class)));

    }
    /**
     * Wires up taps and gestures. The adapters must already exist, so this runs after
     * setupBinding.
     */
    private void setupListeners() {
        binding.swipeRefreshLayout.setOnRefreshListener(this::refreshData);

        binding.content.featuredPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Swipe-to-refresh is turned off while the featured pager is being dragged or is
                // settling, so a horizontal swipe with some vertical drift does not start a
                // refresh. It is turned back on once the pager is idle.
                setRefreshEnabled(binding.swipeRefreshLayout, state == ViewPager.SCROLL_STATE_IDLE);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });


        binding.appBar.notificationButton.setOnClickListener(v -> startActivity(new Intent(StoryTemplateActivity.this, NotificationActivity.class)));

        binding.appBar.searchButton.setOnClickListener(v -> startActivity(new Intent(StoryTemplateActivity.this, SearchPostActivity.class)));


        // Passes the tapped category's name and id, plus a grid layout type, to the category
        // screen. position indexes the same categories list the adapter was built with.
        categoryAdapter.setOnItemClickListener(new RecyclerItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Bundle bundle = new Bundle();
                bundle.putString("page_title", categories.get(position).getName());
                bundle.putInt("category_id", categories.get(position).getId());
                bundle.putSerializable("layout_type", LayoutType.GRID);
                startActivity(new Intent(StoryTemplateActivity.this, CategoryPostsActivity.class).putExtras(bundle));
            }
        });

        postAdapter.setOnItemClickListener(new RecyclerItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only a tap on the title view opens the post detail; taps on other views in the
                // item do nothing here.
                if (v.getId() == R.id.post_title) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("post_id", posts.get(position).getId());
                    bundle.putString("page_title", posts.get(position).getTitle().getRendered());
                    startActivity(new Intent(StoryTemplateActivity.this, PostDetailActivity.class).putExtras(bundle));
                }
            }
        });

        postAdapter.setOnItemMenuListener(new OnItemMenuListener() {
            @Override
            public void onMenuItemClick(int position, MenuItem item) {
                // Share and favourite hand the post at that position to the base-class helpers;
                // any other menu id is ignored.
                switch (item.getItemId()) {
                    case R.id.share:
                        shareStory(posts.get(position));
                        break;

                    case R.id.favourite:
                        addFavourite(posts.get(position));
                        break;
                }
            }
        });

    }

    /**
     * Binds the adapters to the lists from initLists. Nested scrolling is turned off on both
     * RecyclerViews, so the outer NestedScrollView does all the scrolling. For that reason paging
     * is driven by the scroll view's listener rather than by a RecyclerView scroll listener.
     */
    private void setupRecyclerViews() {
        categoryAdapter = new CategoryAdapter(StoryTemplateActivity.this, categories);
        binding.content.categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(StoryTemplateActivity.this,
                LinearLayoutManager.HORIZONTAL, false));
        binding.content.categoriesRecyclerView.setNestedScrollingEnabled(false);
        binding.content.categoriesRecyclerView.setAdapter(categoryAdapter);

        postAdapter = new PostAdapter(StoryTemplateActivity.this, posts);
        // Posts are laid out in two columns of a vertical staggered grid.
        binding.content.postsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        binding.content.postsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.content.postsRecyclerView.setNestedScrollingEnabled(false);
        binding.content.postsRecyclerView.setAdapter(postAdapter);

        binding.nestedScrollView.setOnScrollChangeListener(createScrollListener());
    }

    /**
     * Binds the featured adapter to featuredPosts; tapping a page opens the post detail with that
     * post's id and rendered title.
     */
    private void setupFeaturedPager() {

        featuredAdapter = new FeaturedPostAdapter(StoryTemplateActivity.this, featuredPosts, Boolean.TRUE);
        binding.content.featuredPager.setAdapter(featuredAdapter);

        featuredAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("post_id", featuredPosts.get(position).getId());
                bundle.putString("page_title", featuredPosts.get(position).getTitle().getRendered());
                startActivity(new Intent(StoryTemplateActivity.this, PostDetailActivity.class).putExtras(bundle));
            }

        });
    }

    /**
     * Must run before setupBinding, because the adapters capture these list objects when they are
     * built.
     */
    private void initLists() {
        featuredPosts = new ArrayList<>();
        posts = new ArrayList<>();
        categories = new ArrayList<>();
    }

    /**
     * Posts to retrieveUrl through Volley and expects JSON with a success flag and an array of
     * entries, each with id, appurl and version. When success is "1", each entry whose version
     * parses to an int above 12 starts UpdateActivity with its appurl. For example, "13" opens it
     * and "12" does not.
     */
    private void checkAppUpdate() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, retrieveUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("success");
                    // The array is read before success is checked, so a response without it throws
                    // JSONException and is only logged, whatever success holds.
                    JSONArray jsonArray = jsonObject.getJSONArray("sankalpitAppUpdate");

                    if (success.equals("1")) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String id = object.getString("id");
                            String url = object.getString("appurl");
                            String version = object.getString("version");

                            int appUpdate = Integer.parseInt(version);
                            int currentVersion = 12;
                            if (appUpdate > currentVersion)
                                startActivity(new Intent(StoryTemplateActivity.this, UpdateActivity.class).putExtra("appurl", url));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors are shown as a short toast with Volley's message.
                Toast.makeText(StoryTemplateActivity.this, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueueProvider.getRequestQueue(this).add(postRequest);
    }

    /**
     * Order matters here: the binding must exist before the drawer, header, pager and lists are
     * set up on its views, and the lists must already exist from initLists.
     */
    private void setupBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_simple);
        setupDrawer(binding.drawerLayout, binding.navigationView, binding.appBar.toolbar);
        setupHeader();
        setupFeaturedPager();
        setupRecyclerViews();
    }

    /**
     * Inflates the drawer header with attachToRoot set to false, then adds it through
     * addHeaderView, which does the attaching.
     */
    private void setupHeader() {
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.navigation_drawer_header, binding.navigationView, false);
        binding.navigationView.addHeaderView(headerBinding.getRoot());
    }

    /**
     * Shows a modal progress dialog, clears the chart and fetches JSON by GET. The first statewise
     * entry supplies the totals and daily deltas, and the last tested entry supplies the sample
     * counts. The active, recovered and death counts fill the text views and become blue, green
     * and red pie slices.
     */
    private void loadCovidData() {
        showProgressDialog(StoryTemplateActivity.this);
        RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(StoryTemplateActivity.this);

        // Clearing first lets a refresh rebuild the chart, instead of adding three more slices to
        // the old ones.
        pieChart.clearChart();

        String url = "https://api.covid19india.org/data.json";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONArray jsonArray = response.getJSONArray("statewise");
                            JSONArray jsonArray1 = response.getJSONArray("tested");
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // length() - 1 picks the last element of the tested array.
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(jsonArray1.length() - 1);
                            confirmed = jsonObject.getString("confirmed");
                            newConfirmed = jsonObject.getString("deltaconfirmed");
                            activeCases = jsonObject.getString("active");
                            recoveredCases = jsonObject.getString("recovered");
                            newRecovered = jsonObject.getString("deltarecovered");
                            deaths = jsonObject.getString("deaths");
                            newDeaths = jsonObject.getString("deltadeaths");
                            lastUpdated = jsonObject.getString("lastupdatedtime");
                            totalSamples = jsonObject1.getString("totalsamplestested");
                            samplesToday = jsonObject1.getString("samplereportedtoday");
                            dailyActive = Integer.parseInt(newConfirmed) - (Integer.parseInt(newRecovered) + Integer.parseInt(newDeaths));

                            deathsText.setText(deaths);
                            recoveredText.setText(recoveredCases);
                            activeText.setText(activeCases);

                            pieChart.addPieSlice(new PieModel("Active", Integer.parseInt(activeCases), Color.parseColor("#007afe")));
                            pieChart.addPieSlice(new PieModel("Recovered", Integer.parseInt(recoveredCases), Color.parseColor("#08a045")));
                            pieChart.addPieSlice(new PieModel("Deceased", Integer.parseInt(deaths), Color.parseColor("#F6404F")));

                            pieChart.startAnimation();

                            dismissProgressDialog();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves the old chart cleared and empty, but the dialog is still
                // closed.
                error.printStackTrace();
                dismissProgressDialog();
            }
        });
        requestQueue.add(request);
    }


    /**
     * Looks up the chart views by id. It needs the content view that setupBinding sets.
     */
    private void bindViews() {
        pieChart = findViewById(R.id.pieChart);
        stateWiseLayout = findViewById(R.id.stateWiseLayout);
        worldLayout = findViewById(R.id.worldLayout);

        activeText = findViewById(R.id.activeText);
        recoveredText = findViewById(R.id.recoveredText);
        deathsText = findViewById(R.id.deathsText);

    }

    /**
     * Keeps the review info only when the task succeeds; on failure reviewInfo2 stays null, so
     * onBackPressed skips the review.
     */
    private void onReviewInfoResult(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            reviewInfo2 = task.getResult();
        }
    }

    /**
     * Starts an immediate update flow with request code 1, but only when an update is available
     * and the immediate type is allowed; every other state does nothing.
     * setAllowAssetPackDeletion(true) lets the update remove asset packs if storage is short.
     */
    private void startInAppUpdate(AppUpdateManager manager, AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    manager.startUpdateFlowForResult(info, StoryTemplateActivity.this,
                            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE)
                                    .setAllowAssetPackDeletion(true)
                                    .build(), 1);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void checkProStatus() {
        getSharedPreferences("config", MODE_PRIVATE).getBoolean("tribesappPro", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An open drawer is closed first. Otherwise the first press sets backPressed and shows a hint,
     * and a second press within 2000 ms exits through super. The posted runnable clears the flag
     * after that delay.
     */
    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (backPressed) {
                super.onBackPressed();
                return;
            }
            backPressed = true;
            AppUtils.showMessage(this,
                    "Please click BACK again to exit");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        }

        // Reached after closing the drawer or after the first press, but not on the exiting press,
        // which returns above. The completion listener does nothing.
        if (reviewInfo2 != null) {
            Task<Void> flow = reviewManager2.launchReviewFlow(StoryTemplateActivity.this, reviewInfo2);
            flow.addOnCompleteListener(task -> {
            });
        }
    }


    /**
     * Startup order: the lists, then the binding and adapters that share them, then the listeners,
     * the three content loads, the update check and the chart screen. After that it records the
     * current hour, creates the review manager and requests review info, and asks for update info;
     * its success listener may start an immediate update.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLists();
        setupBinding();
        setupListeners();
        loadData();
        checkAppUpdate();
        setupNavigation();

        lottieView = findViewById(R.id.lottieView);
        Date date = new Date();
        // HH gives the 24-hour hour as two digits, formatted with the device's default locale.
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH", Locale.getDefault());
        currentHour = inputFormat.format(date);
        checkProStatus();

        reviewManager2 = ReviewManagerFactory.create(StoryTemplateActivity.this);

        Task<ReviewInfo> request = reviewManager2.requestReviewFlow();
        request.addOnCompleteListener(task -> onReviewInfoResult(task));

        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(appContext);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(info -> startInAppUpdate(appUpdateManager, info));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recomputed on every resume rather than once in onCreate.
        showBookmarkCount(binding.appBar.bookmarkCount);

        // Marks the drawer menu item at index 3 as checked each time the screen resumes.
        binding.navigationView.getMenu().getItem(3).setChecked(true);
    }

    public void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    /**
     * Creates a new dialog on each call and stores it in progressDialog, which
     * dismissProgressDialog then closes. The custom layout replaces the default content, and the
     * window background is made transparent so that only that layout shows.
     */
    public void showProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.show();
        progressDialog.setContentView(R.layout.dialog_layout);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
    }


}
