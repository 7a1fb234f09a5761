// Stand-in for the analytics library: the tracker keeps the screen name set and every hit sent
// (readable by a test through getSentHits()) and logs them, without a network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private static final String TAG = "Analytics";
    private static final List<Map<String, String>> sSentHits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final String mConfigName;
    private String mScreenName;

    Tracker(String configName) {
        mConfigName = configName;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public String getScreenName() {
        return mScreenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (mScreenName != null) {
            hit.put("&cd", mScreenName);
        }
        sSentHits.add(hit);
        Log.d(TAG, mConfigName + " send: " + hit);
    }

    /** Every hit sent by any tracker, oldest first. */
    public static List<Map<String, String>> getSentHits() {
        return sSentHits;
    }
}
