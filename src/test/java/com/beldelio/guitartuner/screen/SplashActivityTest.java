/*
 * Covers SplashActivity and PermissionRequestActivity under Robolectric: the granted path
 * schedules a recurring version check and opens MainActivity after exactly 2 s, a pause cancels
 * that wait and a resume restarts it, and the denied path goes through the permission screen,
 * whose OK asks again and whose exit closes it. Started activities are read from the shadow with
 * peekNextStartedActivity, which leaves the intent queued, or getNextStartedActivity, which
 * consumes it.
 */
package com.beldelio.guitartuner.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.TestSupport;
import com.beldelio.guitartuner.screen.lobby.model.BaseCard;
import com.beldelio.guitartuner.service.VersionCheckJob;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final String MIC = Manifest.permission.RECORD_AUDIO;

    private static String screen(Intent intent) {
        // Returns null for a missing intent or one without a component, so assertOpens fails on a
        // mismatch rather than a NullPointerException.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    private static void assertOpens(Class<?> opened, Intent intent) {
        assertEquals(opened.getName(), screen(intent));
    }

    @Test
    public void grantedOpensMainOnTheLobbyAfterTwoSecondsAndSchedulesTheVersionCheck() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MIC);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The job is already scheduled when setup returns, before the timer has run.
        Job job = GooglePlayDriver.getScheduledJobs().get("version_check");
        assertEquals(VersionCheckJob.class, job.getService());
        assertTrue(job.isRecurring());

        // The 2 s boundary: nothing at 1900 ms, MainActivity at 2000.
        TestSupport.idleFor(1900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        TestSupport.idleFor(100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertOpens(MainActivity.class, next);
        // The splash finishes itself when it opens main.
        assertTrue(splash.isFinishing());

        // The splash's intent builds main, which lands on the lobby.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.idleFor(100);
        RecyclerView.Adapter<?> cards = ((RecyclerView) main.findViewById(R.id.recycler)).getAdapter();
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < cards.getItemCount(); i++) {
            types.add(cards.getItemViewType(i));
        }
        // The lobby's cards in order: welcome, instrument, frequency, rate us.
        assertEquals(Arrays.asList(BaseCard.WELCOME, BaseCard.INSTRUMENT, BaseCard.FREQUENCY, BaseCard.RATEUS), types);
    }

    @Test
    public void leavingTheSplashEarlyStopsItsWaitAndComingBackOpensMainOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MIC);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.idleFor(1000);
        // Paused at 1000 ms; a further 2000 ms passes the original deadline with nothing started,
        // so the pause cancelled the wait.
        splash.pause();
        TestSupport.idleFor(2000);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());

        splash.resume();
        // After resuming, a full 2000 ms wait opens main.
        TestSupport.idleFor(2000);
        assertOpens(MainActivity.class, shadowOf(splash.get()).getNextStartedActivity());
        // getNextStartedActivity consumed the intent, so another 2 s with nothing new shows main
        // is opened once.
        TestSupport.idleFor(2000);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }

    @Test
    public void deniedLeadsToThePermissionScreenWhoseOkAsksAgainAndExitCloses() {
        // Without the grant, setup requests RECORD_AUDIO alone.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{MIC}, asked.requestedPermissions);
        // Delivers the denial directly, with the request's own code.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertOpens(PermissionRequestActivity.class, next);
        // Waiting past 2 s shows the denied path never starts main.
        TestSupport.idleFor(2500);
        assertNotEquals(MainActivity.class.getName(), screen(shadowOf(splash).getNextStartedActivity()));

        PermissionRequestActivity ask = Robolectric.buildActivity(PermissionRequestActivity.class, next).setup().get();
        // OK asks for the microphone again rather than going on.
        ask.findViewById(R.id.ok).performClick();
        TestSupport.idleFor(10);
        ShadowActivity.PermissionsRequest again = shadowOf(ask).getLastRequestedPermission();
        assertArrayEquals(new String[]{MIC}, again.requestedPermissions);
        // Granted in the shadow before the result arrives, so the activity's own check agrees with
        // the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MIC);
        ask.onRequestPermissionsResult(again.requestCode, again.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent main = shadowOf(ask).getNextStartedActivity();
        assertOpens(MainActivity.class, main);
        // the splash left below must go: a new, cleared task
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clear, main.getFlags() & clear);
        // The permission screen finishes itself as main starts.
        assertTrue(ask.isFinishing());

        // A fresh permission screen from the same intent tests the exit button on its own.
        PermissionRequestActivity leaving = Robolectric.buildActivity(PermissionRequestActivity.class, next).setup().get();
        leaving.findViewById(R.id.exit).performClick();
        TestSupport.idleFor(10);
        // Exit finishes the screen.
        assertTrue(leaving.isFinishing());
    }
}
