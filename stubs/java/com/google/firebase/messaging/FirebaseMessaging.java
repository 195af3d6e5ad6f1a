package com.google.firebase.messaging;

import com.google.firebase.provider.FirebaseInitProvider;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Firebase Messaging: remembers the subscribed topics in the application's preferences. */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Stores any topic exactly as given, whereas Firebase checks the name and returns a Task.
     */
    public void subscribeToTopic(String topic) {
        Set<String> topics = getSubscribedTopics();
        topics.add(topic);
        FirebaseInitProvider.prefs().edit().putStringSet("topics", topics).apply();
    }

    public void unsubscribeFromTopic(String topic) {
        Set<String> topics = getSubscribedTopics();
        topics.remove(topic);
        FirebaseInitProvider.prefs().edit().putStringSet("topics", topics).apply();
    }

    public Set<String> getSubscribedTopics() {
        return new HashSet<>(FirebaseInitProvider.prefs().getStringSet("topics", new HashSet<>()));
    }
}
