/*
 * Shows one web page in a WebView, with a toolbar and a banner ad. onCreate reads the title, URL
 * and a from-notification flag from the intent, inflates the layout, and loads the URL with
 * JavaScript enabled, showing the shared loader until a page finishes. Back and toolbar home both
 * finish this screen. When it was opened from a notification, they first start
 * StoryTemplateActivity so the user lands inside the app.
 */
package in.brarivo.sankalpitnyay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;

import in.brarivo.sankalpitnyay.app.NavigationBaseActivity;

import unnamed.AdManager;
import unnamed.AppUtils;
import unnamed.WebContentBinding;
import unnamed.ContentBinding;

public class WebContentActivity extends NavigationBaseActivity {

    /**
     * False unless the intent carries "from_notification".
     */
    private boolean fromNotification;
    private WebContentBinding binding;
    private String title, url;

    private void setupWebView() {
        // loader is created in NavigationBaseActivity.onCreate, so this must run after
        // super.onCreate.
        loader.showLoading();
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires after every page load, including followed links. Each time it hides the
                // loader and makes the WebView visible.
                loader.hideLoading();
                binding.webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every link the page follows is passed through AppUtils.prepareUrl and loaded in
                // this same view. Returning true tells the WebView that the load was handled here.
                // This overload is only called from API 21 on.
                view.loadUrl(AppUtils.prepareUrl(request.getUrl().toString()));
                return true;
            }
        });
        // The first page goes through the same AppUtils.prepareUrl step as followed links.
        binding.webView.loadUrl(AppUtils.prepareUrl(url));
    }


    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("page_title")) {
                title = bundle.getString("page_title");
            }
            if (bundle.containsKey("web_url")) {
                url = bundle.getString("web_url");
            }
            if (bundle.containsKey("from_notification")) {
                fromNotification = bundle.getBoolean("from_notification", false);
            }
        }
    }


    private void bindLayout() {
        binding = DataBindingUtil.setContentView(WebContentActivity.this, 2131558457);
        ContentBinding contentBinding = binding.toolbarLayout;
        setupToolbar(contentBinding.toolbar, contentBinding.toolbarTitle, title);
        // The banner is requested as soon as the layout is set, independent of the page load.
        AdManager.getInstance(getApplicationContext()).loadBannerAd(binding.adContainer);
    }


    @Override
    public void onBackPressed() {
        // super is not called. finish below closes the screen in both cases.
        if (fromNotification) {
            Intent intent = new Intent(WebContentActivity.this, StoryTemplateActivity.class);
            startActivity(intent);
        }
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because bindLayout needs title and setupWebView needs url and
        // binding.
        readIntentExtras();
        bindLayout();
        setupWebView();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (fromNotification) {
                Intent intent = new Intent(WebContentActivity.this, StoryTemplateActivity.class);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
