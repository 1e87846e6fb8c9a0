// Stand-in for Firebase Cloud Messaging, which needs its service: it keeps the topics.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Returns void and only records the topic; the real method returns a Task and contacts the
     * service.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    public Set<String> getTopics() {
        return topics;
    }
}
