/*
 * Start-up screen that schedules a recurring background version check and refreshes purchase state
 * when created, then gates entry to MainActivity on the RECORD_AUDIO permission. Each resume
 * checks the permission. When it is held, or below API 23, a 2 s timer launches MainActivity and
 * finishes this screen. When it is missing, this screen either opens PermissionRequestActivity or
 * asks the system, and onRequestPermissionsResult picks the next screen from the answer. onPause
 * cancels the timer so leaving during the wait doesn't start MainActivity.
 */
package com.beldelio.guitartuner.screen;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.service.VersionCheckJob;
import com.beldelio.guitartuner.utility.GoogleAnaylticsHelper;
import com.beldelio.guitartuner.utility.IabClientManager;

public class SplashActivity extends AppCompatActivity {

    /**
     * Request code matched in onRequestPermissionsResult; any other code is ignored there.
     */
    private static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 123;

    /**
     * The 2 s wait before MainActivity, started in onResume and cancelled in onPause.
     */
    private CountDownTimer mTimer;

    private void fireTheVersionCheckJob() {
        // Create a new dispatcher using the Google Play driver.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        // The execution window is in seconds, 86400 to 93600, so the job runs once every 24 to 26
        // hours, only on an unmetered network while charging. setReplaceCurrent with the fixed tag
        // makes each launch replace the earlier schedule instead of adding another job.
        Job myJob = dispatcher.newJobBuilder()
                // the Service that will be used as the entry point for this Job.
                .setService(VersionCheckJob.class)
                // uniquely identifies the Job
                .setTag("version_check")
                .setRecurring(true)
                .setLifetime(Lifetime.FOREVER)
                .setTrigger(Trigger.executionWindow(60 * 60 * 24, 60 * 60 * 26))
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .setConstraints(Constraint.ON_UNMETERED_NETWORK, Constraint.DEVICE_CHARGING)
                .build();

        dispatcher.schedule(myJob);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        fireTheVersionCheckJob();
        IabClientManager.get().refreshPurchaseState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_RECORD_AUDIO: {
                // An empty result array, as when the request is interrupted, counts as a denial;
                // on denial this activity is not finished.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MainActivity.launch(this);
                    finish();
                } else {
                    PermissionRequestActivity.launch(this);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mTimer is null until a resume has started it, e.g. when the permission was missing on
        // every resume so far.
        if (mTimer != null)
            mTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runtime permission checks exist only from API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (shouldShowRequestPermissionRationale(
                        Manifest.permission.RECORD_AUDIO)) {
                    PermissionRequestActivity.launch(this);
                } else {
                    // No explanation needed, we can request the permission.
                    requestPermissions(
                            new String[]{Manifest.permission.RECORD_AUDIO},
                            MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
                }
            } else {
                // We have the permissions, good to go.
                mTimer = new CountDownTimer(2000, 2000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        MainActivity.launch(SplashActivity.this);
                        SplashActivity.this.finish();
                    }
                }.start();
            }
        } else {
            // API < 23 doesn't require runtime permissions
            mTimer = new CountDownTimer(2000, 2000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    MainActivity.launch(SplashActivity.this);
                    SplashActivity.this.finish();
                }
            }.start();
        }
        // Logged on every resume, whichever branch ran.
        GoogleAnaylticsHelper.logActivityResume(this);
    }
}
