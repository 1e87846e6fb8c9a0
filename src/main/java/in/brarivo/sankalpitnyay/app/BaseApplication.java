/*
 * Sets up process-wide services once when the app process starts. It keeps a static reference to
 * itself, initialises the Audience Network ads SDK, and then follows the stored notification
 * preference. When notifications are enabled, it subscribes to a Firebase Messaging topic named by
 * a string resource and starts OneSignal with open and receive handlers. When they are disabled,
 * it unsubscribes from that topic and turns off the OneSignal subscription.
 */
package in.brarivo.sankalpitnyay.app;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OneSignal;

import in.brarivo.sankalpitnyay.notification.NotificationRecieverService;

import unnamed.PrefManager;

public class BaseApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static BaseApplication instance;

    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any SDK setup, so code reached from the calls below can already use
        // getInstance.
        instance = this;
        AudienceNetworkAds.initialize(this);
        if(PrefManager.getInstance(getApplicationContext()).isNotificationEnabled()){
            FirebaseMessaging.getInstance().subscribeToTopic(getString(2131820748));
            //OneSignal Initialization
            OneSignal.startInit(this)
                    .setNotificationOpenedHandler(new NotificationRecieverService())
                    .setNotificationReceivedHandler(new NotificationRecieverService())
                    .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                    .init();
        }
        else{
            FirebaseMessaging.getInstance().unsubscribeFromTopic(getString(2131820748));
            OneSignal.setSubscription(false);
        }
    }
}
