/*
 * Binding for WebContentActivity: wraps the toolbar include, the WebView that shows the page, and
 * a ViewGroup suited to AdManager.loadBannerAd.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import in.brarivo.sankalpitnyay.R;

public class WebContentBinding extends BaseBinding {

    public final ContentBinding toolbarLayout;
    public final WebView webView;
    public final ViewGroup adContainer;

    public WebContentBinding(View root) {
        super(root);
        toolbarLayout = new ContentBinding(root.findViewById(R.id.toolbarLayout));
        webView = root.findViewById(R.id.webView);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
