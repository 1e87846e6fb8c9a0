/*
 * Wraps the Google Mobile Ads SDK around an application context. initialize starts the SDK and
 * ignores its completion status. loadBannerAd builds an AdView inside a given container and
 * requests an ad at once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/** The app's ads: banners only, so showInterstitialAd shows nothing. */
public class AdManager {

    private final Context context;

    private AdManager(Context context) {
        this.context = context;
    }

    public static AdManager getInstance(Context context) {
        // Each call makes a new instance with no state of its own, and holding the application
        // context keeps it from tying up an Activity.
        return new AdManager(context.getApplicationContext());
    }

    public void initialize() {
        MobileAds.initialize(context, status -> {
        });
    }

    public void loadBannerAd(ViewGroup container) {
        // Built with the container's own context and attached to it before the ad request is sent.
        AdView adView = new AdView(container.getContext(), null);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialAd(Activity activity) {
    }
}
