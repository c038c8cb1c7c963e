/*
 * Robolectric tests for VersionCheckJob: each check serves a version code through the stubbed
 * FirebaseRemoteConfig, starts the job once with the tag version_check, and returns the
 * notifications that were posted. A served code of 112 must post one notification whose tap opens
 * the app's Play Store page, and a second run with the same code must post nothing; a code of 111
 * posts nothing at all.
 */
package com.beldelio.guitartuner.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.beldelio.guitartuner.TestSupport;
import com.beldelio.guitartuner.constant.FirebaseReference;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckJobTest {
    private final NotificationManager manager = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    /** Remote config serves versionCode; the scheduled job runs once. */
    private List<Notification> check(String versionCode) {
        // Clearing first makes each call count only what its own run posts, so the second check in
        // the first test shows that the repeat run adds nothing.
        manager.cancelAll();
        FirebaseRemoteConfig.setServerValues(Collections.singletonMap(FirebaseReference.VERSION_CODE, versionCode));
        // onStartJob is called directly with a lambda as JobParameters, since the stub driver runs
        // no jobs.
        Robolectric.buildService(VersionCheckJob.class).create().get().onStartJob(() -> "version_check");
        TestSupport.idleFor(100);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void newerVersionNotifiesOnceWithTheStorePage() {
        List<Notification> posted = check("112");
        assertEquals(1, posted.size());
        Intent[] opened = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        // The last saved intent is the one the PendingIntent opens; any earlier ones form its back
        // stack.
        Intent store = opened[opened.length - 1];
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.beldelio.guitartuner", store.getDataString());

        assertEquals(0, check("112").size());
    }

    @Test
    public void currentVersionDoesNotNotify() {
        assertEquals(0, check("111").size());
    }
}
