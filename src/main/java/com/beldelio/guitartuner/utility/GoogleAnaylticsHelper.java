package com.beldelio.guitartuner.utility;

import android.app.Activity;

import com.google.android.gms.analytics.g_2;
import com.beldelio.guitartuner.App;

public class GoogleAnaylticsHelper {
    public static void logActivityResume(Activity activity) {
        // Passes the activity's simple class name, so renaming an activity changes the value sent.
        App.getInstance().getGaTracker().y0(activity.getClass().getSimpleName());
        App.getInstance().getGaTracker().v0(new g_2().a());
    }
}
