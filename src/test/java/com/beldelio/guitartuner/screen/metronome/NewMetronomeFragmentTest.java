/*
 * Tests the metronome page reached from the drawer: play and stop, the measure spinner, the seek
 * bar and the bpm dialog, values saved to preferences and restored on reopening, and that a
 * one-beat measure sounds on each beat. page() taps a drawer item and waits until the container
 * holds a fragment of the requested type. Beats are counted through shadow media players. Pausing
 * the choreographer lets frames() step animations against the clock.
 */
package com.beldelio.guitartuner.screen.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.TestSupport;
import com.beldelio.guitartuner.screen.MainActivity;
import com.beldelio.guitartuner.screen.lobby.LobbyFragment;
import com.beldelio.guitartuner.utility.SharePrefHandler;
import com.beldelio.guitartuner.utility.SoundUtility;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NewMetronomeFragmentTest {
    private MainActivity main;

    @Before
    public void setUp() {
        main = TestSupport.openMain();
    }

    private <T extends Fragment> T page(int item, Class<T> type) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        TestSupport.idleFor(300);
        // The wait's result is not asserted; if another fragment is still there, the cast below
        // throws.
        TestSupport.waitFor(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container)));
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    private int saved(String key) {
        // -1 stands for a key that was never saved.
        return SharePrefHandler.getSharedPrefences().getInt(key, -1);
    }

    /** Taps the bpm text, types into the dialog and confirms it. */
    private void typeBpm(NewMetronomeFragment f, String text) {
        f.vBpm.performClick();
        TestSupport.idleFor(100);
        // The bpm dialog fragment is found under an empty tag.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        ((EditText) alert.findViewById(R.id.value)).setText(text);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);
    }

    @Test
    public void playStopAndSignatureAndSeekBar() {
        NewMetronomeFragment f = page(R.id.nav_metronome, NewMetronomeFragment.class);
        // The default is 72, shown with a trailing space, and the measure has four beat views.
        assertEquals("72 ", f.vBpm.getText().toString());
        assertEquals(4, f.vMeasureTempoView.getChildCount());
        // frames follow the clock (one per idle), or one idle would run the animation to its end
        ShadowChoreographer.setPaused(true);

        // The first click starts the measure view and selects the button, and the second click
        // undoes both.
        f.vPlay.performClick();
        TestSupport.frames(500);
        assertTrue(f.vMeasureTempoView.isPlaying());
        assertTrue(f.vPlay.isSelected());
        f.vPlay.performClick();
        TestSupport.idleFor(100);
        assertFalse(f.vMeasureTempoView.isPlaying());
        assertFalse(f.vPlay.isSelected());

        // Spinner position 5 gives six beat views and saves 5 as the tempo type.
        f.vSpinner.setSelection(5);
        TestSupport.idleFor(100);
        assertEquals(6, f.vMeasureTempoView.getChildCount());
        assertEquals(5, saved(SharePrefHandler.SAVED_TEMPO_TYPE));

        // a drag to the middle: 135 bpm; releasing the bar plays, and the button says so
        SeekBar.OnSeekBarChangeListener drag = shadowOf(f.vSeekbar).getOnSeekBarChangeListener();
        f.vSeekbar.setProgress(500);
        drag.onProgressChanged(f.vSeekbar, 500, true);
        drag.onStopTrackingTouch(f.vSeekbar);
        TestSupport.frames(500);
        assertEquals("135 ", f.vBpm.getText().toString());
        assertEquals(135, saved(SharePrefHandler.SAVED_TEMPO_SPEED));
        assertTrue(f.vMeasureTempoView.isPlaying());
        assertTrue(f.vPlay.isSelected());
        f.vPlay.performClick();
        TestSupport.idleFor(100);
        assertFalse(f.vMeasureTempoView.isPlaying());
    }

    @Test
    public void aOneBeatMeasureSoundsEveryMeasureAndAgainAfterStopAndPlay() {
        // Players made by earlier tests (null without media) would stay in the beat player map.
        ReflectionHelpers.<Map<?, ?>>getStaticField(SoundUtility.class, "mediaPlayerKeyHashMap").clear();
        // Each sound lasts 10 ms, so it ends well inside a 240 ms beat, and its completion is
        // recorded at the current uptime.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10, 0));
        // Robolectric's player may report one playback's end twice, so beats are counted by time.
        Set<Long> sounded = new HashSet<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                player.setOnCompletionListener(mp -> sounded.add(SystemClock.uptimeMillis())));
        NewMetronomeFragment f = page(R.id.nav_metronome, NewMetronomeFragment.class);
        // 250 bpm with spinner position 0 gives a one-beat measure.
        typeBpm(f, "250");
        f.vSpinner.setSelection(0);
        TestSupport.idleFor(100);
        assertEquals(1, f.vMeasureTempoView.getChildCount());
        ShadowChoreographer.setPaused(true);

        // 250 bpm in 1/4: a measure every 240 ms, so 600 ms hold two (Robolectric ends an endless
        // animation after its second round)
        for (int round = 0; round < 2; round++) {
            f.vPlay.performClick();
            TestSupport.frames(600);
            // Each round adds two beats, so the totals are 2 and then 4, which shows sound resumes
            // after stop and play.
            assertEquals(2 * (round + 1), sounded.size());
            f.vPlay.performClick();
            TestSupport.idleFor(100);
            assertFalse(f.vMeasureTempoView.isPlaying());
        }
    }

    @Test
    public void bpmDialogClampsAndIgnoresBadInput() {
        NewMetronomeFragment f = page(R.id.nav_metronome, NewMetronomeFragment.class);
        // 300 clamps to 250 and 5 clamps to 20. An empty entry leaves 20 shown and saved.
        typeBpm(f, "300");
        assertEquals("250 ", f.vBpm.getText().toString());
        typeBpm(f, "5");
        assertEquals("20 ", f.vBpm.getText().toString());
        typeBpm(f, "");
        assertEquals("20 ", f.vBpm.getText().toString());
        assertEquals(20, saved(SharePrefHandler.SAVED_TEMPO_SPEED));
    }

    @Test
    public void settingsComeBackWhenReopened() {
        NewMetronomeFragment f = page(R.id.nav_metronome, NewMetronomeFragment.class);
        // 120 bpm and spinner position 6 (seven beats) are set here, and the checks below find
        // them restored after a visit to the lobby.
        typeBpm(f, "120");
        f.vSpinner.setSelection(6);
        TestSupport.idleFor(100);

        page(R.id.nav_home, LobbyFragment.class);
        f = page(R.id.nav_metronome, NewMetronomeFragment.class);
        assertEquals("120 ", f.vBpm.getText().toString());
        assertEquals(6, f.vSpinner.getSelectedItemPosition());
        assertEquals(7, f.vMeasureTempoView.getChildCount());
        // the bar sits where 120 bpm plays (progress * 230 / 1000 + 20), not one step below
        assertEquals(120, f.vSeekbar.getProgress() * 230 / 1000 + 20);
    }
}
