/*
 * Shows three settings as text rows and lets each tap cycle one of them, with values kept in
 * PrefManager. Language and night mode are stored as integer indices into string arrays, and
 * notifications as a boolean. Every tap writes the new value first and then rebuilds the whole
 * adapter from storage, so the rows always show what is stored.
 */
package in.brarivo.sankalpitnyay.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import in.brarivo.sankalpitnyay.R;

import unnamed.AppUtils;
import unnamed.PrefManager;

/** Language, night mode and notifications: a tap moves a setting to its next value. */
public class AppSettingsActivity extends AppCompatActivity {

    private ListView list;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = AppUtils.setListContent(this, "");
        prefManager = PrefManager.getInstance(this);
        // Rows 0 and 1 step the language and night-mode indices; any other position flips
        // notifications.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                next(getString(R.string.pref_language), R.array.language_codes);
            } else if (position == 1) {
                next(getString(R.string.pref_night_mode), R.array.night_modes);
            } else {
                prefManager.setNotificationEnabled(!prefManager.isNotificationEnabled());
            }
            showSettings();
        });
        showSettings();
    }

    private void next(String key, int arrayId) {
        // The index moves on modulo the array length: with three night modes it goes 0, 1, 2, 0.
        // Language steps use the length of language_codes, while showSettings indexes
        // language_labels, so language_labels must be at least as long or the label lookup goes
        // out of range.
        prefManager.setInt(key, (prefManager.getInt(key) + 1) % getResources().getStringArray(arrayId).length);
    }

    private void showSettings() {
        String[] languages = getResources().getStringArray(R.array.language_labels);
        String[] nightModes = getResources().getStringArray(R.array.night_modes);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{
                getString(R.string.language) + ": " + languages[prefManager.getInt(getString(R.string.pref_language))],
                getString(R.string.night_mode) + ": " + nightModes[prefManager.getInt(getString(R.string.pref_night_mode))],
                getString(R.string.notifications) + ": " + getString(prefManager.isNotificationEnabled() ? R.string.on : R.string.off)}));
    }
}
