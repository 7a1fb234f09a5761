/*
 * Application subclass that holds process-wide static state: the application context, a theme
 * position, one visibility flag, a list of visible activity class names, and a lazily created
 * Google Analytics tracker. onCreate stores the context and the GoogleAnalytics instance, and
 * getDefaultTracker needs that instance before its first call. The visibility members change only
 * when other code calls activityResumed, activityPaused, addActivityVisible or
 * removeActivityVisible; this class never calls them itself.
 */
package com.torberel.bongda24h;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class BongDa24hApplication extends MultiDexApplication {
    /**
     * Set in onCreate from getApplicationContext, so it is null for anything that reads it before
     * then.
     */
    public static Context context = null;
    public static int currentPositionTheme;

    public static synchronized Context getContext() {
        return context;
    }

    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;

    /**
     * Holds each class name at most once, because addActivityVisible checks for it before adding.
     */
    private static List<String> lActivityVisibles = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        // Google Analytics
        sAnalytics = GoogleAnalytics.getInstance(this);
    }

    /**
     * A single flag shared by all activities: whichever of activityResumed or activityPaused ran
     * last decides its value, unlike the per-name list.
     */
    private static boolean activityVisible;

    public static boolean isActivityVisible() {
            return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
        Log.e("activityVisible", "Show");

    }

    /**
     * Adds the name only if it is absent, so adding "MainActivity" twice leaves one entry. Any
     * exception is printed and swallowed.
     */
    public static void addActivityVisible(String className) {
        try {
            if(lActivityVisibles == null)
                lActivityVisibles = new ArrayList<>();
            boolean isLActivity = false;
            if (lActivityVisibles != null && lActivityVisibles.size() > 0) {
                if (lActivityVisibles.indexOf(className) > -1)
                    isLActivity = true;
            }
            if (!isLActivity) {
                lActivityVisibles.add(className);
                Log.e("addActivityVisible", className);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An absent name or an empty list changes nothing. Since adds keep names unique, remove drops
     * the only match.
     */
    public static void removeActivityVisible(String className) {
        try {
            if (lActivityVisibles != null && lActivityVisibles.size() > 0) {
                if (lActivityVisibles.indexOf(className) > -1) {
                    lActivityVisibles.remove(className);
                    Log.e("removeActivityVisible", className);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the name is in the list; an empty list or an exception gives false.
     */
    public static boolean isActivityVisible(String className) {
        boolean isLActivity = false;
        try {
            if (lActivityVisibles != null && lActivityVisibles.size() > 0) {
                if (lActivityVisibles.indexOf(className) > -1)
                    isLActivity = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLActivity;
    }

    public static void activityPaused() {
        activityVisible = false;
        Log.e("activityVisible", "Hide");
    }

    // Google Analytics
    public synchronized Tracker getDefaultTracker() {
        // Built once from the global_tracker XML and then reused. The method is synchronized on
        // the application instance, so concurrent first calls still create one tracker.
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }

}
