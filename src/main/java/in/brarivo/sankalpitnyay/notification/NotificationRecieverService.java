/*
 * Connects OneSignal's push callbacks to the app. A received notification's title, message and URL
 * become a database row through a new DatabaseHelper bound to the application instance. An opened
 * notification starts WebContentActivity through AppUtils.openWebPage, flagged as coming from a
 * notification.
 */
package in.brarivo.sankalpitnyay.notification;

import com.onesignal.OneSignal;

import in.brarivo.sankalpitnyay.app.BaseApplication;
import in.brarivo.sankalpitnyay.database.helpers.DatabaseHelper;

import unnamed.AppUtils;

/** Stores a received push notification; shows the page of an opened one. */
public class NotificationRecieverService implements OneSignal.NotificationReceivedHandler,
        OneSignal.NotificationOpenedHandler {

    @Override
    public void notificationReceived(OneSignal.OSNotification notification) {
        new DatabaseHelper(BaseApplication.getInstance())
                .insertNotification(notification.title, notification.message, notification.url);
    }

    @Override
    public void notificationOpened(OneSignal.OSNotification notification) {
        // The true flag becomes the from_notification extra, and because openWebPage adds
        // FLAG_ACTIVITY_NEW_TASK whenever its context is not an Activity, this call works from the
        // callback's non-Activity context.
        AppUtils.openWebPage(BaseApplication.getInstance(), notification.url, notification.title, true);
    }
}
