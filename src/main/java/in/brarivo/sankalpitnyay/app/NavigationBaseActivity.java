/*
 * Abstract base for screens with a toolbar and a navigation drawer. onCreate stores the
 * application context in appContext, creates the loader, and applies the saved language and night
 * mode, so subclasses must call super.onCreate before using appContext or loader. It also provides
 * shared actions: toolbar setup, drawer wiring with menu routing, favourites stored through
 * FavouriteTask, a bookmark counter, a Play in-app review request, and story sharing through
 * Firebase Dynamic Links. onResume asks AdManager for an interstitial each time one of these
 * screens resumes.
 */
package in.brarivo.sankalpitnyay.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import in.brarivo.sankalpitnyay.activity.AboutDevloperActivity;
import in.brarivo.sankalpitnyay.activity.AppSettingsActivity;
import in.brarivo.sankalpitnyay.activity.CategoryActivity;
import in.brarivo.sankalpitnyay.activity.CommingSoonActivity;
import in.brarivo.sankalpitnyay.activity.DonateDevloperActivity;
import in.brarivo.sankalpitnyay.activity.InAppPurchaseActivity;
import in.brarivo.sankalpitnyay.activity.MyFavouritesActivity;
import in.brarivo.sankalpitnyay.covid19.MainActivity;
import in.brarivo.sankalpitnyay.customview.LoadingDialog;
import in.brarivo.sankalpitnyay.database.helpers.TaskCallback;

import java.util.List;

import unnamed.AdManager;
import unnamed.FavouriteTask;
import unnamed.AppUtils;
import unnamed.CategoryItem;
import unnamed.Favourite;
import unnamed.PrefManager;
import unnamed.ProgressLayoutBinding;
import unnamed.Post;

public abstract class NavigationBaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Application context, null until onCreate.
     */
    public Context appContext;
    /**
     * Set by setupDrawer, which is also where this activity becomes the menu listener. So it is
     * non-null whenever onNavigationItemSelected is called from that menu.
     */
    public DrawerLayout drawerLayout;
    ReviewInfo reviewInfo;
    /**
     * A new manager is created on each tap of the review item. reviewInfo holds the result of its
     * most recent request.
     */
    ReviewManager reviewManager;
    /**
     * Created in onCreate with this activity. Subclasses use it to show and hide loading.
     */
    public LoadingDialog loader;

    /**
     * The result is stored only when the task is successful. Otherwise reviewInfo is cleared.
     */
    private void storeReviewInfo(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            reviewInfo = task.getResult();
        } else {
            reviewInfo = null;
        }
    }

    /**
     * Static, so it can be used without an activity instance. It inflates the progress layout with
     * no parent, sets its message text, and returns the root for the caller to attach.
     */
    public static View createMessageView(Context context, String msg) {
        ProgressLayoutBinding progressLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), 2131558485, null, false);
        progressLayoutBinding.progressMessage.setText(msg);
        return progressLayoutBinding.getRoot();
    }


    public void addFavourite(Post post) {
        int postId = post.getId();
        // FavouriteTask is run with operation 2 and the post id. A null result means the post is
        // not yet saved, so insertFavourite stores it. Any other result means it already exists,
        // and a message is shown instead.
        FavouriteTask task = new FavouriteTask(appContext);
        task.execute(2, postId);
        task.setCallback(new TaskCallback() {
            @Override
            public void onResult(Object result) {
                if (result == null) {
                    insertFavourite(post);
                } else {
                    AppUtils.showMessage(appContext, appContext.getResources().getString(2131820574));
                }
            }
        });
    }


    public void setRefreshEnabled(SwipeRefreshLayout swipeRefreshLayout, boolean status) {
        if (swipeRefreshLayout != null) {
            // A null layout is ignored, so screens without swipe-to-refresh can call this too.
            swipeRefreshLayout.setEnabled(status);
        }
    }


    public void setupDrawer(DrawerLayout drawer, NavigationView navigationView, Toolbar toolbar) {
        drawerLayout = drawer;
        // The two string resources are the accessibility descriptions for opening and closing.
        // syncState sets the toggle icon to match the drawer's current state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(NavigationBaseActivity.this, drawer, toolbar, 2131820696, 2131820695);
        drawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
    }


    public void insertFavourite(Post post) {
        int id = post.getId();
        // The rendered title is HTML, so it is converted to plain text before storing.
        String title = AppUtils.fromHtml(post.getTitle().getRendered()).toString();
        String date = post.getDate();
        String category;
        StringBuilder newCategory = new StringBuilder();
        // Only the first terms group is read, and it must exist. An empty group gives an empty
        // category string.
        if (post.getEmbedded().getTerms().get(0).size() > 0) {
            for (CategoryItem item : post.getEmbedded().getTerms().get(0)) {
                // Joins names with ", ". Example: names News and Sports give "News, Sports".
                if (newCategory.length() > 0) {
                    newCategory.append(", ");
                }
                newCategory.append(item.getName());
            }
        }
        category = newCategory.toString();
        // Falls back to an empty string when the post has no featured media.
        String imageUrl = "";
        if (post.getEmbedded().getFeaturedMedia().size() > 0) {
            imageUrl = post.getEmbedded().getFeaturedMedia().get(0).getSourceUrl();
        }
        Favourite favourite = new Favourite(id, title, date, category, imageUrl);
        // Saved with FavouriteTask operation 1. The confirmation message below appears as soon as
        // the task is queued, not when it completes.
        new FavouriteTask(this.appContext).execute(1, favourite);
        AppUtils.showMessage(appContext, appContext.getResources().getString(2131820757));
    }


    public void applyLanguage() {
        PrefManager prefManager = PrefManager.getInstance(this);
        // The stored int is an index into the language array, so it must stay within that array's
        // bounds.
        int language = prefManager.getInt(getResources().getString(2131820730));
        String[] languageValues = getResources().getStringArray(2130903040);
        AppUtils.setLocale(NavigationBaseActivity.this, languageValues[language]);
    }


    public void applyNightMode() {
        PrefManager prefManager = PrefManager.getInstance(this);
        int mode = prefManager.getInt(getResources().getString(2131820742));
        String[] modes = getResources().getStringArray(2130903044);
        String state = modes[mode];
        // The stored index selects a string. One value gives light mode, another gives dark mode,
        // and any other value falls back to light, so follow-system is never set here.
        if (state.equals(getResources().getString(2131820771))) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (state.equals(getResources().getString(2131820770))) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appContext and loader are set before language and night mode are applied, so subclasses
        // can rely on both once super.onCreate returns.
        appContext = getApplicationContext();
        loader = new LoadingDialog(this);
        applyLanguage();
        applyNightMode();
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        Intent intent;
        int id = item.getItemId();

        // The drawer is closed before routing, for every item.
        drawerLayout.closeDrawer(GravityCompat.START);

        // About, the second screen, both coming-soon entries, donate and purchase finish this
        // activity after starting the target. Settings, favourites and categories keep it on the
        // back stack. The remaining items open pages or helper actions without starting an
        // activity here. An unknown id does nothing.
        switch (id) {
            case 2131362228:
                intent = new Intent(NavigationBaseActivity.this, AboutDevloperActivity.class);
                startActivity(intent);
                finish();
                break;

            case 2131362229:
                intent = new Intent(NavigationBaseActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;

            case 2131362230:
                intent = new Intent(NavigationBaseActivity.this, CommingSoonActivity.class);
                startActivity(intent);
                finish();
                break;

            case 2131362231:
                intent = new Intent(NavigationBaseActivity.this, DonateDevloperActivity.class);
                startActivity(intent);
                finish();
                break;

            case 2131362232:
                intent = new Intent(NavigationBaseActivity.this, CommingSoonActivity.class);
                startActivity(intent);
                finish();
                break;

            case 2131362233:
                intent = new Intent(NavigationBaseActivity.this, AppSettingsActivity.class);
                startActivity(intent);
                break;

            case 2131362234:
                intent = new Intent(NavigationBaseActivity.this, MyFavouritesActivity.class);
                startActivity(intent);
                break;

            case 2131362235:
                intent = new Intent(NavigationBaseActivity.this, CategoryActivity.class);
                startActivity(intent);
                break;

            case 2131362236:
                AppUtils.openMoreApps(NavigationBaseActivity.this);
                break;

            case 2131362237:
                AppUtils.openWebPage(NavigationBaseActivity.this, getString(2131820679), getString(2131820630), false);
                break;

            case 2131362238:
                AppUtils.openPrivacyPolicy(NavigationBaseActivity.this);
                break;

            case 2131362239:
                AppUtils.contactUs(NavigationBaseActivity.this);
                break;

            case 2131362240:
                AppUtils.openTermsAndConditions(NavigationBaseActivity.this);
                break;

            case 2131362241:
                AppUtils.openWebPage(NavigationBaseActivity.this, getString(2131820686), getString(2131820746), false);
                break;

            case 2131362242:
                // The request completes asynchronously. The listener stores the result and
                // launches the dialog only when a ReviewInfo was obtained.
                reviewManager = ReviewManagerFactory.create(this);
                Task<ReviewInfo> request = reviewManager.requestReviewFlow();
                // After the task is complete, we need to delegate to an instance method to store the result
                request.addOnCompleteListener(task -> {
                    NavigationBaseActivity.this.storeReviewInfo(task);
                    // launchReviewFlow needs the ReviewInfo from this same request, so if the
                    // request failed, nothing is shown.
                    if (reviewInfo != null) {
                        Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
                        flow.addOnCompleteListener(flowTask -> {
                            // Regardless of whether the dialog was shown or not, InApp Review flow is complete.
                            // The API does not indicate if the user actually rated the app
                        });
                    }
                });
                break;

            case 2131362243:
                intent = new Intent(NavigationBaseActivity.this, InAppPurchaseActivity.class);
                startActivity(intent);
                finish();
                break;

            case 2131362244:
                AppUtils.openWebPage(NavigationBaseActivity.this, getString(2131820692), getString(2131820768), false);
                break;

            case 2131362245:
                AppUtils.shareApp(NavigationBaseActivity.this);
                break;

            case 2131362246:
                AppUtils.openFeedback(NavigationBaseActivity.this);
                break;
        }
        // Returning true marks the tapped item as handled for every id, including unknown ones.
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, including when returning from another screen. AdManager decides
        // whether an interstitial is actually shown.
        AdManager.getInstance(getApplicationContext()).showInterstitialAd(this);
    }


    /**
     * Must be called after the content view is set. It enables the up arrow, which subclasses
     * handle as android.R.id.home.
     */
    public void setupToolbar(Toolbar toolbar, TextView textView, CharSequence title) {
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setSubtitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar was just called with a toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        textView.setText(title);
    }

    public void shareStory(Post post) {
        String title = post.getTitle().getRendered();
        // Needs at least one featured media item, because the first one becomes the link preview
        // image.
        String imageUrl = post.getEmbedded().getFeaturedMedia().get(0).getSourceUrl();
        post.getContent().getRendered();
        String url = post.getLink();
        // Builds a short dynamic link to the post URL, with the title and image as social preview
        // tags. The listener is registered with this activity, so it is tied to the activity's
        // lifecycle.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(url))
                .setDomainUriPrefix("https://share-links.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("in.brarivo.sankalpitnyay")
                        .setMinimumVersion(12).build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(title)
                        .setImageUrl(Uri.parse(imageUrl))
                        .build())
                .buildShortDynamicLink().addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(@NonNull com.google.android.gms.tasks.Task<ShortDynamicLink> task) {
                Uri shortUrl;
                // The share sheet opens only when the task is successful. Otherwise a toast asks the
                // user to retry.
                if (task.isSuccessful()) {
                    shortUrl = task.getResult().getShortLink();
                    task.getResult().getPreviewLink();
                    // The shared text is the title, a blank line, a fixed line of text, and the
                    // short link, offered as plain text through the system chooser.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    String shareMessage = title + "\n\n" + "*पुरी खबर पढने के लिये दी हुई लिंक से अभी हमारी एप को अपने फोन मे Install करे*" + " : " + shortUrl;
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    intent.setType("text/plain");
                    startActivity(Intent.createChooser(intent, "Sharing via"));
                } else {
                    AppUtils.showMessage(appContext, "Failed Build Link Plz Try again....");
                }
            }
        });
    }

    public void showBookmarkCount(TextView counterView) {
        // FavouriteTask operation 10 returns the list of stored favourites.
        FavouriteTask bookmarkCountTask = new FavouriteTask(this);
        bookmarkCountTask.execute(10);
        bookmarkCountTask.setCallback(new TaskCallback() {
            @Override
            public void onResult(Object result) {
                // A null result leaves the counter unchanged. Example: three favourites show "3",
                // and an empty list hides the view.
                if (result != null) {
                    List<Favourite> favouriteList = (List<Favourite>) result;
                    if (favouriteList.size() > 0) {
                        counterView.setText(String.valueOf(favouriteList.size()));
                        counterView.setVisibility(View.VISIBLE);
                    } else {
                        counterView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

}
