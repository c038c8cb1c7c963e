/*
 * Keeps the one application object in a static field and sends analytics: a Google Analytics
 * tracker made on first request, plus Firebase screen and event logging. The static field is set
 * in onCreate, so the static getters depend on the application having been created.
 */
package com.beldelio.guitartuner;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The application: one instance reachable from anywhere, with the analytics entry points that
 * screens log through.
 */
public class App extends Application {
    /**
     * Placeholder property id: the analytics stand-in only logs hits.
     */
    private static final String GA_TRACKING_ID = "UA-0000000-1";
    /**
     * Null until onCreate; before then getInstance returns null and getContext throws.
     */
    private static App instance;
    private Tracker gaTracker;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Created on first use.
     */
    public synchronized Tracker getGaTracker() {
        // The check and the creation share the lock, so concurrent first calls make a single
        // tracker.
        if (gaTracker == null) {
            gaTracker = GoogleAnalytics.getInstance(this).newTracker(GA_TRACKING_ID);
        }
        return gaTracker;
    }

    public void logFirebassScreen(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        FirebaseAnalytics.getInstance(this).logEvent("screen_view", bundle);
    }

    /**
     * The category becomes the Firebase event name and the action its only parameter.
     */
    public void logFirebaseEvent(String category, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        FirebaseAnalytics.getInstance(this).logEvent(category, bundle);
    }
}
