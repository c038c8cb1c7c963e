/*
 * Gatekeeper screen for the microphone permission. onOk goes straight on if the permission has
 * been granted in the meantime, and otherwise shows the system request. The answer arrives in
 * onRequestPermissionsResult, which opens the main screen only on a grant. A denial leaves the
 * user here to try again or exit, and exit closes this activity together with those below it in
 * the task.
 */
package com.beldelio.guitartuner.screen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.utility.GoogleAnaylticsHelper;

/**
 * Explains why the microphone is needed. Ok asks for RECORD_AUDIO again and opens MainActivity
 * once it is granted; exit closes the app.
 */
public class PermissionRequestActivity extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult; answers that carry another code are ignored.
     */
    private static final int REQUEST_RECORD_AUDIO = 124;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, PermissionRequestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_request);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GoogleAnaylticsHelper.logActivityResume(this);
    }

    void onOk() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            openMain();
        } else {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    void onExit() {
        finishAffinity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, and it counts as no grant.
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openMain();
        }
    }

    private void openMain() {
        MainActivity.launch(this);
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
}
