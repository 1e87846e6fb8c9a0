/*
 * Robolectric tests that drive real activities through taps and back presses, with Stub.start run
 * before each test. They then check started intents and services, toasts, preferences and push SDK
 * state. Stub.await is used wherever work finishes on another thread.
 */
package in.brarivo.sankalpitnyay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OneSignal;

import in.brarivo.sankalpitnyay.activity.*;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import unnamed.PlayBilling;

/** Start, settings, notifications, drawer, update check, back on home and the pro purchase. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void server() {
        Stub.start();
    }

    /**
     * Clicks each position in turn and looks the list up again afterwards, since a click may
     * replace the screen's content.
     */
    private static ListView tap(Activity activity, int... positions) {
        for (int position : positions) {
            shadowOf(Stub.list(activity)).performItemClick(position);
        }
        return Stub.list(activity);
    }

    private static void assertStart(boolean notifications, int nightMode) {
        // The night mode must already be applied once an activity starts, while subscription state
        // is checked only after the application's onCreate runs again.
        Robolectric.setupActivity(SubCategoryActivity.class);
        assertEquals(nightMode, AppCompatDelegate.getDefaultNightMode());
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(notifications, OneSignal.isSubscribed());
        assertEquals(notifications, FirebaseMessaging.getInstance().getTopics().contains("news"));
    }

    @Test
    public void settingsTakeEffectOnTheNextDrawerScreenAndStart() {
        Activity settings = Robolectric.setupActivity(AppSettingsActivity.class);
        // Three taps on the settings list must leave row 1 reading Night mode: Dark, the locale
        // set to hi, and notifications off.
        assertEquals("Night mode: Dark", tap(settings, 0, 1, 2).getAdapter().getItem(1));
        assertEquals("hi", Robolectric.setupActivity(SubCategoryActivity.class).getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertStart(false, AppCompatDelegate.MODE_NIGHT_YES);
        // Tapping rows 1 and 2 again must turn notifications back on and night mode off.
        tap(settings, 1, 2);
        assertStart(true, AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void notificationIsListedAndOpensItsPageWhoseBackLandsHome() {
        OneSignal.OSNotification flood = OneSignal.deliver("Flood alert", "Rivers rising", " news.example/flood ");
        Activity notifications = Robolectric.setupActivity(NotificationActivity.class);
        // Exactly one stored notification must be listed, and tapping it must open its page.
        assertEquals(1, tap(notifications, 0).getAdapter().getCount());
        WebContentActivity page = Stub.next(notifications, WebContentActivity.class);
        assertEquals("http://news.example/flood", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // Back from this page must start StoryTemplateActivity.
        page.onBackPressed();
        Stub.next(page, StoryTemplateActivity.class);
        // Opening the push itself must start a page with from_notification set to true.
        OneSignal.open(flood);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBooleanExtra("from_notification", false));

        // A page started without from_notification must just finish on back and start nothing.
        WebContentActivity other = Robolectric.buildActivity(WebContentActivity.class, new Intent().putExtra("web_url", "a.example")).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    /** Waits for the activity to ask the Play Store for a review, which Play Core does on its own thread. */
    private static StoryTemplateActivity reviewRequested(StoryTemplateActivity home) {
        // Waits until some service start is recorded, then requires it to be the Play in-app
        // review bind.
        Stub.await(() -> shadowOf(home).peekNextStartedService() != null);
        assertEquals("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE", shadowOf(home).getNextStartedService().getAction());
        return home;
    }

    @Test
    public void drawerItemsStartTheirScreensAndSomeFinishHome() {
        // One entry per drawer item in id order: the started class without its package and
        // Activity suffix, or an intent action, or review for a service start, with finish added
        // when home finished.
        String[] expected = {"AboutDevloper finish", "Main finish", "CommingSoon finish",
                "DonateDevloper finish", "CommingSoon finish", "AppSettings", "MyFavourites",
                "Category", "VIEW", "WebContent", "WebContent", "CHOOSER", "WebContent",
                "WebContent", "review", "InAppPurchase finish", "WebContent", "CHOOSER", "CHOOSER"};
        for (int i = 0; i < expected.length; i++) {
            StoryTemplateActivity home = reviewRequested(Robolectric.setupActivity(StoryTemplateActivity.class));
            shadowOf(home).clearNextStartedActivities();
            // Item i is chosen as the base id plus i, so the expected array must follow that id
            // order.
            Stub.drawer(home, 2131362228 + i);
            // Either an activity start or a service start ends the wait; a null intent afterwards
            // means the review service.
            Stub.await(() -> shadowOf(home).peekNextStartedActivity() != null || shadowOf(home).peekNextStartedService() != null);
            Intent intent = shadowOf(home).getNextStartedActivity();
            String started = intent == null ? "review"
                    : (intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction()).replaceAll(".*\\.|Activity", "");
            assertEquals(expected[i], started + (home.isFinishing() ? " finish" : ""));
        }
    }

    private static boolean opensUpdate(String success, String version) throws Exception {
        // Serves an update response with the success flag and version chosen by the caller.
        Stub.data("retrieve.json", "{\"success\":\"" + success + "\",\"sankalpitAppUpdate\":[{\"id\":\"1\","
                + "\"appurl\":\"https://store.example/app\",\"version\":\"" + version + "\"}]}");
        StoryTemplateActivity home = Stub.home();
        // Waits for activeText to fill, then gives the update check a moment and drains pending
        // work before reading the next started activity.
        Stub.await(() -> !Stub.text(home, R.id.activeText).isEmpty());
        Thread.sleep(300);
        Stub.await(() -> true);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Counts only an UpdateActivity start that carries the served app URL.
        return intent != null && intent.getComponent().getClassName().endsWith("UpdateActivity")
                && intent.getStringExtra("appurl").equals("https://store.example/app");
    }

    @Test
    public void onlyAVersionAbove12OpensTheUpdateScreen() throws Exception {
        // Only success 1 with version 13 opens it; version 12 or success 0 must not.
        assertTrue(opensUpdate("1", "13"));
        assertFalse(opensUpdate("1", "12"));
        assertFalse(opensUpdate("0", "13"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsHome() {
        StoryTemplateActivity home = reviewRequested(Robolectric.setupActivity(StoryTemplateActivity.class));
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Moving the clock past two seconds expires the first press, so the next press warns again
        // instead of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // A press right after the warning finishes home.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void proIsSetOnlyByAPaidPurchase() {
        Activity offer = Robolectric.setupActivity(InAppPurchaseActivity.class);
        offer.findViewById(R.id.button).performClick();
        // Without a paid purchase, the click shows this toast and leaves tribesappPro false in the
        // config preferences.
        assertEquals("The purchase was not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(offer.getSharedPreferences("config", 0).getBoolean("tribesappPro", false));
        // The finally block resets the paid flag, so later tests see unpaid billing even if the
        // click throws.
        PlayBilling.setPaidForTest(true);
        try {
            offer.findViewById(R.id.button).performClick();
        } finally {
            PlayBilling.setPaidForTest(false);
        }
        assertTrue(offer.getSharedPreferences("config", 0).getBoolean("tribesappPro", false));
        // A paid purchase must open the success screen, whose button leads back to
        // StoryTemplateActivity.
        Activity success = Stub.next(offer, SucessINAppActivity.class);
        success.findViewById(2131362154).performClick();
        Stub.next(success, StoryTemplateActivity.class);
    }
}
