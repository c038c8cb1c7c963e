/*
 * Opens the frequency page from the drawer, feeds synthetic sine tones through TestSupport and
 * polls the page until it settles. The before-step keeps the fragment for the helpers and tests,
 * and the after-step calls its preTransition. The indicator's hidden flag, the engine and the
 * engine's reading queue are private, so they are read reflectively.
 */
package com.beldelio.guitartuner.screen.frequency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.TestSupport;
import com.beldelio.guitartuner.constant.Note;
import com.beldelio.guitartuner.model.PitchEstimateEngine;
import com.beldelio.guitartuner.model.RawPitch;
import com.beldelio.guitartuner.screen.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Queue;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FrequencyFragmentTest {
    private FrequencyFragment fragment;

    @Before
    public void openFromTheDrawer() {
        MainActivity activity = TestSupport.openMain();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_frequency, 0);
        TestSupport.idleFor(300);
        fragment = (FrequencyFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @After
    public void stopListening() {
        fragment.preTransition();
    }

    /**
     * Strips the " Hz" suffix before parsing, so "440.2 Hz" gives 440.2. An empty text counts as
     * 0, which the tests use as nothing shown yet.
     */
    private float shownHz() {
        String text = fragment.vPitch.getText().toString();
        return text.isEmpty() ? 0 : Float.parseFloat(text.replace(" Hz", ""));
    }

    private boolean indicatorHidden() {
        // The indicator's hidden state is read from its private mHide field.
        return ReflectionHelpers.getField(fragment.vPitchIndicator, "mHide");
    }

    @Test
    public void aFed440HzToneShowsItsPitchAndA4() {
        TestSupport.feedSine(440);
        // The 3 Hz band allows for estimation error around the fed 440 Hz. The centre note and the
        // indicator's centre pitch then show that A4 was chosen.
        assertTrue(TestSupport.waitFor(() -> Math.abs(shownHz() - 440) < 3));
        TextView center = fragment.vRuntimeFrequency.findViewById(R.id.center);
        assertEquals("A", center.getText().toString());
        assertEquals(Note.A4.frequency, fragment.vPitchIndicator.getCenterPitch(), 0f);

        // each reading enters the engine's window once
        Queue<RawPitch> window = ReflectionHelpers.getField(ReflectionHelpers.getField(fragment, "engine"), "queue");
        // Holding the queue's lock while copying stops a concurrent add from changing it
        // mid-check. The identity-based set counts distinct objects, so a reading queued twice
        // leaves it smaller than the queue.
        synchronized (window) {
            Set<RawPitch> distinct = Collections.newSetFromMap(new IdentityHashMap<>());
            distinct.addAll(window);
            assertEquals(window.size(), distinct.size());
        }
    }

    @Test
    public void silenceHidesTheIndicator() {
        TestSupport.feedSine(440);
        assertTrue(TestSupport.waitFor(() -> shownHz() > 0));

        // The tone's last buffers stand out in the engine's window once silence comes: that start
        // carries no pitch and must not show the indicator again.
        TestSupport.feedSine(0);
        PitchEstimateEngine engine = ReflectionHelpers.getField(fragment, "engine");
        // A negative instant pitch is what the engine reports once the fed signal is silent.
        assertTrue(TestSupport.waitFor(() -> engine.getInstantPitchInHz() < 0));
        // The extra 1.5 s lets later silent buffers reach the page before the indicator is
        // checked. The last frequency text stays on screen, so shownHz is still above 0.
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(indicatorHidden());
        assertTrue(shownHz() > 0);
    }
}
