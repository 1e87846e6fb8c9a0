/*
 * Thin wrapper over the private settings SharedPreferences file: caller-chosen integer keys hold
 * array indexes, and a fixed notifications key holds a flag. Each getInstance makes a new wrapper,
 * but Android returns one SharedPreferences object per file name, so writes through one wrapper
 * are seen by the others.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings: language and night mode as indexes into their arrays, and notifications. */
public class PrefManager {

    private static final String NOTIFICATIONS = "notifications";
    private final SharedPreferences preferences;

    private PrefManager(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static PrefManager getInstance(Context context) {
        return new PrefManager(context);
    }

    /** 0 when unset. */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        // apply updates memory at once and disk in the background, so an immediate getInt already
        // sees the new value.
        preferences.edit().putInt(key, value).apply();
    }

    /** True when unset. */
    public boolean isNotificationEnabled() {
        return preferences.getBoolean(NOTIFICATIONS, true);
    }

    public void setNotificationEnabled(boolean enabled) {
        preferences.edit().putBoolean(NOTIFICATIONS, enabled).apply();
    }
}
