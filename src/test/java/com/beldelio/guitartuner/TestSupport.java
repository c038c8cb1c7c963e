package com.beldelio.guitartuner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.beldelio.guitartuner.screen.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared test steps: run the paused main looper, open the main window, feed the microphone.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper's clock forward by ms, running what falls due. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs the clock forward by ms in 50 ms steps; with the choreographer paused, each step draws
     * one animation frame.
     */
    public static void frames(long ms) {
        for (long t = 0; t < ms; t += 50) {
            idleFor(50);
        }
    }

    /**
     * Idles the main looper until the condition holds, letting background threads (Rx io, Room,
     * the recorder) post their results; gives up after about 10 s of real time.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** MainActivity created, started and resumed, as the launcher's intent opens it. */
    public static MainActivity openMain() {
        // ButterKnife re-enables clicks by a post; a test that ended on a click left it shut.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // A quiet microphone by default, read in real time rather than in a busy loop.
        feedSine(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Every AudioRecord reads a sine of hz at its own sample rate, in real time (0 gives
     * silence).
     */
    public static void feedSine(double hz) {
        // The provider is asked on every read, so the phase lives outside the source.
        long[] sample = {0};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                int rate = record.getSampleRate();
                for (int i = 0; i < size; i++, sample[0]++) {
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * hz * sample[0] / rate));
                }
                try {
                    Thread.sleep(1000L * size / rate);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }
}
