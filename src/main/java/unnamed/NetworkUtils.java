/*
 * Answers connectivity through the application's ConnectivityManager, so callers pass no context.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import in.brarivo.sankalpitnyay.app.BaseApplication;

public class NetworkUtils {

    /** True when the device has a connected network. */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline, and a network that is still
        // connecting also returns false.
        return info != null && info.isConnected();
    }
}
