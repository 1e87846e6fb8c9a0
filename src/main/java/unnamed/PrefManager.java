package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import in.brarivo.sankalpitnyay.R;

/**
 * The app's settings: language and night mode as indexes into their arrays, and notifications.
 */
public class PrefManager {

    private final SharedPreferences preferences;
    private final String notificationKey;

    private PrefManager(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        notificationKey = context.getString(R.string.pref_notifications);
    }

    public static PrefManager getInstance(Context context) {
        return new PrefManager(context);
    }

    /** 0 when unset. */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /** True when unset. */
    public boolean isNotificationEnabled() {
        return preferences.getBoolean(notificationKey, true);
    }

    public void setNotificationEnabled(boolean enabled) {
        preferences.edit().putBoolean(notificationKey, enabled).apply();
    }
}
