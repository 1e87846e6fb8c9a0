// Stand-in for the Google Mobile Ads SDK, which needs its ad service: it shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** How often the ads were started. */
    public static int initializations;

    /** Completes at once: there is no ad service to start. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // initializations is this stub's own counter and is not in the real SDK.
        initializations++;
        listener.onInitializationComplete(new InitializationStatus() {});
    }
}
