// Stand-in for the OneSignal push SDK, which needs its service: deliver and open play the service.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotification notification);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public static class OSNotification {
        public final String title;
        public final String message;
        public final String url;

        public OSNotification(String title, String message, String url) {
            this.title = title;
            this.message = message;
            this.url = url;
        }
    }

    private static NotificationOpenedHandler openedHandler;
    private static NotificationReceivedHandler receivedHandler;
    private static boolean subscribed;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    public static boolean isSubscribed() {
        return subscribed;
    }

    public static OSNotification deliver(String title, String message, String url) {
        OSNotification notification = new OSNotification(title, message, url);
        if (subscribed && receivedHandler != null) {
            receivedHandler.notificationReceived(notification);
        }
        return notification;
    }

    public static void open(OSNotification notification) {
        if (subscribed && openedHandler != null) {
            openedHandler.notificationOpened(notification);
        }
    }

    public static class Builder {
        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        /**
         * Ignores the option; the real SDK uses it to choose how a notification shows while the
         * app is in front.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        /**
         * Only marks the device subscribed; the real init starts the SDK and registers with its
         * push service.
         */
        public void init() {
            subscribed = true;
        }
    }
}
