/*
 * Records a screen view for an activity: the tracker's screen name is set to the activity's simple
 * class name first, so the hit sent next carries that name.
 */
package com.beldelio.guitartuner.utility;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.beldelio.guitartuner.App;

public class GoogleAnaylticsHelper {
    public static void logActivityResume(Activity activity) {
        App.getInstance().getGaTracker().setScreenName(activity.getClass().getSimpleName());
        App.getInstance().getGaTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }
}
