/*
 * Hosts the app's screens in one container and swaps fragments from a navigation drawer. onCreate
 * resets the launch counter when the stored news version differs. initViews then puts the first
 * fragment in the container: the lobby on a zero launch counter, the instrument tuner otherwise.
 * Drawer picks and back presses go through switchFragment, which checks the menu item at once but
 * replaces the fragment and updates page only after a 300 ms delay. page is the shared state: it
 * decides whether a pick needs a switch and what back does, and it is saved and restored through
 * its num. onResume arms a one-shot GC timer that onPause cancels.
 */
package com.beldelio.guitartuner.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.navigation.NavigationView;
import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.screen.about.AboutFragment;
import com.beldelio.guitartuner.screen.frequency.FrequencyFragment;
import com.beldelio.guitartuner.screen.instrument.InstrumentTunerFragment;
import com.beldelio.guitartuner.screen.lobby.LobbyFragment;
import com.beldelio.guitartuner.screen.metronome.NewMetronomeFragment;
import com.beldelio.guitartuner.screen.purchase.BillingActivity;
import com.beldelio.guitartuner.utility.GoogleAnaylticsHelper;
import com.beldelio.guitartuner.utility.SharePrefHandler;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code passed with the invite intent to startActivityForResult.
     */
    final int REQUEST_INVITE = 101;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.balloon)
    ImageView vBalloon;
    @BindView(R.id.btn_upgrade)
    Button vUpgrade;
    final String TAG = this.getClass().getSimpleName();
    /**
     * Screen shown in the container; drawer picks compare against it to skip switching to the
     * screen already shown, and it is written to the saved state as its num.
     */
    PAGE page = PAGE.lobby;
    Animation balloonAnimation;
    /**
     * One-shot timer that runs System.gc 10 s after each resume; a cancelled Timer can't be
     * reused, so onResume builds a new one every time.
     */
    Timer mGcTimer;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task first, so back from here leaves the app
        // instead of returning to the splash or permission screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    private void initViews(Bundle savedInstanceState) {

        // The drawer is opened once as a hint: the flag defaults to true, and after opening it is
        // stored as false so later launches skip this.
        if (SharePrefHandler.getSharedPrefences(this).getBoolean(SharePrefHandler.TEACH_DRAWER, true)) {
            try {
                drawer.openDrawer(GravityCompat.START);
                drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {

                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {

                    }
                });
                SharePrefHandler.getEditor().putBoolean(SharePrefHandler.TEACH_DRAWER, false).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Fragment fragment;


        // After recreation the fragment manager has already restored the container's fragment, so
        // it is reused instead of a new one; page still holds lobby here until
        // onRestoreInstanceState, which runs after onCreate, sets it.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            int launchCounter = SharePrefHandler.getSharedPrefences().getInt(
                    SharePrefHandler.INSTRUMENT_LAUNCH_COUNTER, 0);

            // A zero counter shows the lobby with the launching intent's extras as arguments; any
            // other count opens the instrument tuner directly. onCreate sets the counter to 0
            // whenever the stored news version is not 111.
            if (launchCounter == 0) {
                fragment = new LobbyFragment();
                fragment.setArguments(getIntent().getExtras());
                this.page = PAGE.lobby;
            } else {
                fragment = new InstrumentTunerFragment();
                this.page = PAGE.instrument;
            }
        }


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Committed without the custom animations that switchFragment uses.
        ft.replace(R.id.container, fragment);
        ft.commit();
    }

    private void onInviteClicked() {
        String message = getString(R.string.invitation_message);
        String callToAction = getString(R.string.invitation_cta);
        // A message of 100 or more characters, or a call-to-action of 20 or more, is swapped for a
        // short fixed text; e.g. a 120-character message becomes the fixed sentence while the
        // title is kept.
        if (message.length() >= 100) {
            message = "You have to try this App! ";
        }

        if (callToAction.length() >= 20) {
            callToAction = "Download";
        }

        AppInviteInvitation.IntentBuilder builder = new AppInviteInvitation
                .IntentBuilder(getString(R.string.invitation_title))
                .setMessage(message)
                .setCallToActionText(callToAction);

        Intent intent = builder.build();
        // Catching ActivityNotFoundException keeps a device with nothing to handle the invite
        // intent from crashing; the tap then only closes the drawer.
        try {
            startActivityForResult(intent, REQUEST_INVITE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setAsPurchased() {
        vBalloon.setVisibility(View.GONE);
    }

    @OnClick(R.id.balloon)
    void onBalloon() {
        vBalloon.clearAnimation();
        vBalloon.setVisibility(View.GONE);
    }

    /**
     * Pages without a branch would leave the checked item unchanged; all five PAGE values have
     * one.
     */
    private void setNavigationCheck(PAGE page) {
        if (page == PAGE.lobby) {
            navigationView.setCheckedItem(R.id.nav_home);
        } else if (page == PAGE.instrument) {
            navigationView.setCheckedItem(R.id.nav_instrument);
        } else if (page == PAGE.frequency) {
            navigationView.setCheckedItem(R.id.nav_frequency);
        } else if (page == PAGE.metronome) {
            navigationView.setCheckedItem(R.id.nav_metronome);
        } else if (page == PAGE.about) {
            navigationView.setCheckedItem(R.id.nav_about);
        }
    }

    private void showNewsDialog() {
        int appVersion = 0;

        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int newsShownCode = SharePrefHandler.getSharedPrefences().getInt(SharePrefHandler.NEWS_VERSION, 0);

        if (newsShownCode < appVersion) {
            SharePrefHandler.getEditor(this)
                    .putInt(SharePrefHandler.NEWS_VERSION, appVersion)
                    .apply();

            LayoutInflater factory = LayoutInflater.from(this);
            final View view = factory.inflate(R.layout.dialog_news, null);


            new AlertDialog.Builder(this)
                    .setView(view)
                    .setTitle("New feature")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    private void startBalloonAnimation() {
        vBalloon.setVisibility(View.VISIBLE);
        balloonAnimation = AnimationUtils.loadAnimation(this, R.anim.balloon);
        vBalloon.requestLayout();
        vBalloon.startAnimation(balloonAnimation);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise any screen but the lobby returns to the
        // lobby, and only the lobby finishes the activity. E.g. on the metronome, one press starts
        // the switch to lobby, and a second press after the 300 ms switch has set page finishes.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (page != PAGE.lobby) {
                navigationView.getMenu().getItem(0).setChecked(true);
                switchFragment(new LobbyFragment(), PAGE.lobby);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_home);
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);

        int curVersion = SharePrefHandler.getSharedPrefences().getInt(SharePrefHandler.NEWS_VERSION, 0);

        // Reset the launch counter once when the stored news version differs.
        if (curVersion != 111) {
            SharePrefHandler.getEditor().putInt(SharePrefHandler.INSTRUMENT_LAUNCH_COUNTER, 0).apply();
            SharePrefHandler.getEditor().putInt(SharePrefHandler.NEWS_VERSION, 111).apply();
        }
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @OnClick(R.id.btn_upgrade)
    protected void onDonateClick() {
        startActivity(new Intent(this, BillingActivity.class));
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // The current container fragment is cast to BaseAnimationFragment so preTransition can run
        // on it before it is replaced.
        BaseAnimationFragment fragment = (BaseAnimationFragment) getSupportFragmentManager().findFragmentById(R.id.container);

        if (id == R.id.nav_instrument) {

            // Each branch skips the switch when the picked screen is already shown. Instrument,
            // frequency and about call preTransition on the outgoing fragment first; metronome and
            // home set page at once and don't call it.
            if (page != PAGE.instrument) {
                fragment.preTransition();
                switchFragment(new InstrumentTunerFragment(), PAGE.instrument);
            }

        } else if (id == R.id.nav_frequency) {
            if (page != PAGE.frequency) {
                fragment.preTransition();
                switchFragment(new FrequencyFragment(), PAGE.frequency);
            }
        } else if (id == R.id.nav_metronome) {
            if (page != PAGE.metronome) {
                page = PAGE.metronome;
                switchFragment(new NewMetronomeFragment(), PAGE.metronome);
            }

        } else if (id == R.id.nav_share) {
            onInviteClicked();
        } else if (id == R.id.nav_about) {
            if (page != PAGE.about) {
                fragment.preTransition();
                switchFragment(new AboutFragment(), PAGE.about);
            }
        } else if (id == R.id.nav_home) {
            if (page != PAGE.lobby) {
                page = PAGE.lobby;
                switchFragment(new LobbyFragment(), PAGE.lobby);
            }
        }

        // The drawer closes for every item, and returning true marks the item as the selected one.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Cancelling stops the pending GC task from running while paused; any exception here
            // is caught and printed.
            mGcTimer.cancel();
            mGcTimer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.pick)
    public void onPick() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Matches the saved num back to its PAGE; getInt gives 0 for a missing key, which selects
        // lobby. E.g. a saved 2 restores frequency.
        for (PAGE page : PAGE.values()) {
            if (page.num == savedInstanceState.getInt("page")) {
                this.page = page;
                break;
            }
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        navigationView.setNavigationItemSelectedListener(this);

        // Start timer and timer task to perform GC
        mGcTimer = new Timer();
        // schedule with only a delay runs the task once, 10 s (10 * 1000 ms) after resume, on the
        // timer's own thread.
        mGcTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                System.gc();
            }
        }, 10 * 1000);

        GoogleAnaylticsHelper.logActivityResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // page is stored by its num, which onRestoreInstanceState maps back to the enum.
        outState.putInt("page", this.page.num);
        super.onSaveInstanceState(outState);
    }

    /**
     * The menu check moves at once while the transaction waits 300 ms; page changes only when the
     * replace commits, so a pick within that window still sees the old page.
     */
    public void switchFragment(final BaseAnimationFragment fragment, final PAGE page) {
        setNavigationCheck(page);

        // Interval equals duration, so only onFinish does work and onTick is empty.
        new CountDownTimer(300, 300) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // The commit runs 300 ms later, possibly after the state is saved, where commit
                // throws IllegalStateException; the catch prints it and page keeps its old value.
                try {
                    FragmentManager fm = MainActivity.this.getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();

                    ft.setCustomAnimations(R.anim.fragment_in, R.anim.fragment_out);

                    ft.replace(R.id.container, fragment);
                    ft.commit();
                    MainActivity.this.page = page;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * num is what gets saved across recreation, so each value must stay unique for
     * onRestoreInstanceState to find the right page.
     */
    public enum PAGE {
        lobby(0),
        instrument(1),
        frequency(2),
        metronome(3),
        about(4);

        int num;

        PAGE(int num) {
            this.num = num;
        }
    }
}
