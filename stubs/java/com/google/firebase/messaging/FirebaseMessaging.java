// Stand-in for the push messaging library: topic subscriptions are answered without a network and
// recorded (a test reads them through getSubscribedTopics()).
package com.google.firebase.messaging;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging sInstance;

    private final Set<String> mTopics = Collections.synchronizedSet(new LinkedHashSet<String>());

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    public void subscribeToTopic(String topic) {
        mTopics.add(topic);
        Log.d(TAG, "subscribeToTopic: " + topic);
    }

    public void unsubscribeFromTopic(String topic) {
        mTopics.remove(topic);
        Log.d(TAG, "unsubscribeFromTopic: " + topic);
    }

    public Set<String> getSubscribedTopics() {
        return mTopics;
    }
}
