// Stand-in for the Audience Network ads SDK, which needs its ad service: it shows no ads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Does nothing here; the real method starts the Audience Network SDK.
     */
    public static void initialize(Context context) {
    }
}
