// Stand-in for the Play Store's in-app update: with no store behind it, no update is available.
package unnamed;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(), true);
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, Activity activity, AppUpdateOptions options,
                                            int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("No update is available");
    }
}
