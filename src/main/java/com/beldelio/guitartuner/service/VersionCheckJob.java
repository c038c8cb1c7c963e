/*
 * Checks for a newer app release. It fetches remote config; on success it activates the values and
 * compares the published version code with the last one the user was told about. A store
 * notification fires once for each newer code. The job reports finished from the fetch callback.
 */
package com.beldelio.guitartuner.service;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.constant.FirebaseReference;
import com.beldelio.guitartuner.utility.FirebaseRemoteConfigHelper;
import com.beldelio.guitartuner.utility.NotificationUtility;
import com.beldelio.guitartuner.utility.SharePrefHandler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class VersionCheckJob extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        Log.d("VersionCheckJob", "onStartJob");
        // checkVersion runs only when the task is successful; otherwise this run does nothing. The
        // job stays running until the fetch completes.
        FirebaseRemoteConfigHelper.fetch(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    FirebaseRemoteConfigHelper.activateFetched();
                    checkVersion();
                }
                // Passing false means no reschedule, so a failed fetch is not retried by this run.
                jobFinished(params, false);
            }
        });
        return true;
    }

    protected void checkVersion() {
        long latest_version_code = FirebaseRemoteConfigHelper.getLong(FirebaseReference.VERSION_CODE);
        Log.d("VersionCheckJob", "latest version code from firebase: " + latest_version_code);
        // Codes at or below 111 never notify.
        if (latest_version_code > 111L) {
            // With nothing stored the baseline is 0, so the first code above 111 notifies; a code
            // equal to the stored one does not.
            if (latest_version_code > SharePrefHandler.getSharedPrefences(this)
                    .getLong(SharePrefHandler.NOTIFY_VERSION_UPDATE, 0)) {
                Log.d("VersionCheckJob", "show notification");
                // The code is saved before the notification fires, so each new code is announced
                // at most once.
                SharePrefHandler.getEditor(this).
                        putLong(SharePrefHandler.NOTIFY_VERSION_UPDATE,latest_version_code).apply();
                NotificationUtility.fireNewReleaseNotification(this,
                        getString(R.string.app_name), getString(R.string.update_available));
            }
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d("VersionCheckJob", "onStopJob");
        // False: a job stopped before its fetch completes is not rescheduled.
        return false;
    }



}
