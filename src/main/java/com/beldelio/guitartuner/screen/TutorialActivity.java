/*
 * Shows the tutorial layout and logs each resume to analytics.
 */
package com.beldelio.guitartuner.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.utility.GoogleAnaylticsHelper;

public class TutorialActivity extends AppCompatActivity {

    public static void launch(Activity activity) {
        // Started without flags, so it sits on top of the caller and back returns there.
        activity.startActivity(new Intent(activity, TutorialActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GoogleAnaylticsHelper.logActivityResume(this);
    }
}
