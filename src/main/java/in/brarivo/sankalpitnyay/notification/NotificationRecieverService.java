package in.brarivo.sankalpitnyay.notification;

import com.onesignal.OneSignal;

import in.brarivo.sankalpitnyay.app.BaseApplication;
import in.brarivo.sankalpitnyay.database.helpers.DatabaseHelper;

import unnamed.AppUtils;

/**
 * Handles push notifications: a received one is stored for NotificationActivity, an opened one
 * shows its page in WebContentActivity.
 */
public class NotificationRecieverService implements OneSignal.NotificationReceivedHandler,
        OneSignal.NotificationOpenedHandler {

    @Override
    public void notificationReceived(OneSignal.OSNotification notification) {
        new DatabaseHelper(BaseApplication.getInstance())
                .insertNotification(notification.title, notification.message, notification.url);
    }

    @Override
    public void notificationOpened(OneSignal.OSNotification notification) {
        AppUtils.openWebPage(BaseApplication.getInstance(), notification.url, notification.title, true);
    }
}
