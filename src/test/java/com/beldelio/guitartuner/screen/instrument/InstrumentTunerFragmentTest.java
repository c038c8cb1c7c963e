/*
 * Tests the instrument tuner page that MainActivity opens at launch: the shown instrument, tuning
 * and string rows, how fed tones move the meter needle and fill a string's progress, a string
 * picked by hand, and a tuning returned by the adjust-tuning activity. The before-step writes
 * launch preferences so the tuner opens, and the after-step calls preTransition if a fragment was
 * found. The needle angle, the string progress and the engine are private, so they are read
 * reflectively.
 */
package com.beldelio.guitartuner.screen.instrument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.TestSupport;
import com.beldelio.guitartuner.model.PitchEstimateEngine;
import com.beldelio.guitartuner.screen.MainActivity;
import com.beldelio.guitartuner.utility.SharePrefHandler;
import com.beldelio.guitartuner.view.TuningProgressView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InstrumentTunerFragmentTest {
    private MainActivity activity;
    private InstrumentTunerFragment fragment;

    @Before
    public void openTunerAtLaunch() {
        // A non-zero launch counter makes MainActivity open the tuner (news_version 111 keeps it).
        SharePrefHandler.getEditor().putInt("news_version", 111)
                .putInt("INSTRUMENT_LAUNCH_COUNTER", 1).putInt("DEFAULT_INSTRUMENT", 0).commit();
        activity = TestSupport.openMain();
        fragment = (InstrumentTunerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @After
    public void stopListening() {
        if (fragment != null)
            fragment.preTransition();
    }

    private TuningProgressView string(int index) {
        // The progress view sits inside each string row of the wrapper.
        return (TuningProgressView) fragment.vStringWrapper.getChildAt(index).findViewById(R.id.progress);
    }

    private int progress(int index) {
        return ReflectionHelpers.getField(string(index), "progress");
    }

    private float needle() {
        return ReflectionHelpers.getField(fragment.vMeter, "animateValue");
    }

    @Test
    public void tonesNearAStringMoveTheNeedleAndFillThatString() {
        assertEquals(activity.getString(R.string.guitar), fragment.vInstrument.getText().toString());
        assertEquals("Standard", fragment.vTuning.getText().toString());
        assertEquals(6, fragment.vStringWrapper.getChildCount());
        // Opening the tuner raised the stored launch counter from 1 to 2.
        assertEquals(2, SharePrefHandler.getSharedPrefences().getInt("INSTRUMENT_LAUNCH_COUNTER", 0));

        // A2 is 110 Hz; 110.3 Hz sits about 8 degrees sharp of it on the meter.
        TestSupport.feedSine(110.3);
        // The fed tone is nearest A2, row 1, so only that row fills to 100 while its neighbours
        // stay 0. The 3 to 15 needle band brackets the roughly 8 degrees named above.
        assertTrue(TestSupport.waitFor(() -> progress(1) == 100));
        assertTrue("needle " + needle(), needle() > 3 && needle() < 15);
        assertNotNull(string(1).getDrawable());
        assertEquals(0, progress(0));
        assertEquals(0, progress(2));

        // Silence: pitch -1 reaches the engine but neither the needle nor the progress moves.
        TestSupport.feedSine(0);
        PitchEstimateEngine engine = ReflectionHelpers.getField(fragment, "mEngine");
        // The angle is taken once silence reaches the engine. The next wait counts only polls that
        // still see a negative pitch and needs more than 20 of them, after which the needle and
        // A2's progress must be unchanged.
        assertTrue(TestSupport.waitFor(() -> engine.getInstantPitchInHz() < 0));
        float angle = needle();
        int[] silentBuffers = {0};
        assertTrue(TestSupport.waitFor(() -> engine.getInstantPitchInHz() < 0 && ++silentBuffers[0] > 20));
        assertEquals(angle, needle(), 0f);
        assertEquals(100, progress(1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedStringWinsOverTheNearestOne() {
        // Low E picked: 110 Hz is far above E2, so the needle pins sharp and no string fills.
        string(0).performClick();
        // Clicking the first row selects it as the picked string.
        assertTrue(string(0).isSelected());
        TestSupport.feedSine(110);
        // 90 is the needle's pinned sharp end. The 500 ms idle then shows that neither E2 nor A2
        // fills.
        assertTrue(TestSupport.waitFor(() -> needle() == 90));
        TestSupport.idleFor(500);
        assertEquals(0, progress(0));
        assertEquals(0, progress(1));
        // the centre dot is tinted fully red, not a colour past the channels' range
        Bitmap meter = Bitmap.createBitmap(fragment.vMeter.getWidth(), fragment.vMeter.getHeight(), Bitmap.Config.ARGB_8888);
        fragment.vMeter.draw(new Canvas(meter));
        assertEquals(Color.rgb(250, 100, 15), meter.getPixel(meter.getWidth() / 2, meter.getHeight() / 2));

        // Tapping it again lets the page choose A2 again.
        string(0).performClick();
        assertTrue(TestSupport.waitFor(() -> progress(1) > 0));
    }

    @Test
    public void theTuningReturnedByAdjustTuningIsApplied() {
        fragment.vTuning.performClick();
        // Tapping the tuning label starts AdjustTuningActivity for a result. receiveResult then
        // returns a name and a three-note JSON array, and the page rebuilds with three strings,
        // the first showing D.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AdjustTuningActivity.class.getName(), started.getComponent().getClassName());

        Intent result = new Intent().putExtra("name", "Mine").putExtra("notes", "[\"D2\",\"A2\",\"D3\"]");
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        TestSupport.idleFor(0);

        assertEquals("Mine", fragment.vTuning.getText().toString());
        assertEquals(3, fragment.vStringWrapper.getChildCount());
        View first = fragment.vStringWrapper.getChildAt(0);
        assertEquals("D", ((TextView) first.findViewById(R.id.note)).getText().toString());
    }
}
