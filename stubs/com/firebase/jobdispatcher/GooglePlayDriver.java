/*
 * Stand-in for firebase-jobdispatcher 0.8.5: GooglePlayDriver (scheduling through Google Play
 * services). It keeps the scheduled jobs by tag (a job with the same tag replaces the old one) and
 * runs none; a test reads them with GooglePlayDriver.getScheduledJobs() and may start one itself.
 * The jobs belong to the current Application (each Robolectric test starts empty).
 */
package com.firebase.jobdispatcher;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GooglePlayDriver implements Driver {
    private static final Map<String, Job> jobs = new LinkedHashMap<>();
    private static Application owner;

    public GooglePlayDriver(Context context) {
    }

    @Override
    public int schedule(Job job) {
        synchronized (jobs) {
            jobs().put(job.getTag(), job);
        }
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }

    public static Map<String, Job> getScheduledJobs() {
        synchronized (jobs) {
            return new HashMap<>(jobs());
        }
    }

    private static Map<String, Job> jobs() {
        Application current = ActivityThread.currentApplication();
        if (current != owner) {
            owner = current;
            jobs.clear();
        }
        return jobs;
    }
}
