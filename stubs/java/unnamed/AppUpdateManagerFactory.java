// Stand-in for the Play Store's in-app update, which needs the Play Store.
package unnamed;

import android.content.Context;

public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
