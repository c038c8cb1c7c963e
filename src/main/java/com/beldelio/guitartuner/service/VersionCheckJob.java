package com.beldelio.guitartuner.service;

import android.util.Log;

import com.firebase.jobdispatcher.n;
import com.firebase.jobdispatcher.o;
import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.constant.FirebaseReference;
import com.beldelio.guitartuner.utility.FirebaseRemoteConfigHelper;
import com.beldelio.guitartuner.utility.NotificationUtility;
import com.beldelio.guitartuner.utility.SharePrefHandler;

import d.b.b.a.i.d_2;
import d.b.b.a.i.i;

public class VersionCheckJob extends o {

    @Override
    public boolean onStartJob(n params) {
        Log.d("VersionCheckJob", "onStartJob");
        // checkVersion runs only when the task's o() is true; otherwise this run does nothing.
        FirebaseRemoteConfigHelper.fetch(new d_2<Void>() {
            @Override
            public void onComplete(i<Void> task) {
                if (task.o()) {
                    FirebaseRemoteConfigHelper.activateFetched();
                    checkVersion();
                }
            }
        });
        return false;
    }

    protected void checkVersion() {
        long latest_version_code = FirebaseRemoteConfigHelper.getLong(FirebaseReference.VERSION_CODE);
        Log.d("VersionCheckJob", "latest version code from firebase: " + latest_version_code);
        if (latest_version_code > 111L) {
            // With nothing stored the value reads as 0, so the first remote code above 111 always
            // notifies.
            if (latest_version_code > SharePrefHandler.getSharedPrefences(this)
                    .getLong(SharePrefHandler.NOTIFY_VERSION_UPDATE, 0)) {
                Log.d("VersionCheckJob", "show notification");
                // Saved before notifying, so each newer code notifies at most once, even across
                // runs.
                SharePrefHandler.getEditor(this).
                        putLong(SharePrefHandler.NOTIFY_VERSION_UPDATE,latest_version_code).apply();
                NotificationUtility.fireNewReleaseNotification(this,
                        getString(R.string.app_name), getString(R.string.update_available));
            }
        }
    }

    @Override
    public boolean onStopJob(n params) {
        Log.d("VersionCheckJob", "onStopJob");
        return false;
    }



}
