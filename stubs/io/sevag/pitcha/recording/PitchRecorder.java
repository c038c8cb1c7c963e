// Stand-in for the unpublished pitch recorder the app used: records from the microphone and emits
// the pitch (YIN difference function with parabolic interpolation) and RMS level of each buffer.
package io.sevag.pitcha.recording;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.beldelio.guitartuner.model.RawPitch;
import com.beldelio.guitartuner.utility.SoundUtility;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class PitchRecorder {

    /**
     * Lowest pitch looked for, just under the lowest note (G0, 24.5 Hz); highest, above B5.
     */
    private static final int LOWEST_HZ = 23;
    private static final int HIGHEST_HZ = 1200;
    /**
     * Buffers quieter than this RMS (full scale = 1) have no pitch.
     */
    private static final float SILENCE_LEVEL = 0.003f;
    /**
     * A lag is a period when its cumulative mean normalised difference falls below this.
     */
    private static final float PERIODICITY_THRESHOLD = 0.15f;

    private PitchRecorder() {
    }

    /**
     * One recording per subscription, until cancelled: a RawPitch per buffer, pitch -1 when there is
     * none. Reading blocks, so subscribe on a background scheduler. Without a working microphone
     * it completes at once.
     */
    public static Flowable<RawPitch> record() {
        return Flowable.create(emitter -> {
            int sampleRate = SoundUtility.getMaxValidSampleRate();
            if (sampleRate <= 0) {
                emitter.onComplete();
                return;
            }
            int maxLag = sampleRate / LOWEST_HZ + 1;
            int minLag = Math.max(2, sampleRate / HIGHEST_HZ);
            // Two of the longest periods: the difference function compares maxLag samples at lags
            // up to maxLag.
            short[] buffer = new short[2 * maxLag];
            int bufferBytes = Math.max(AudioRecord.getMinBufferSize(sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 4 * buffer.length);

            AudioRecord record;
            try {
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferBytes);
            } catch (RuntimeException e) {
                emitter.onComplete();
                return;
            }
            final AudioRecord audioRecord = record;
            // Stopping unblocks a read in progress; the loop then ends and releases the recorder.
            emitter.setCancellable(() -> {
                synchronized (audioRecord) {
                    if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED)
                        audioRecord.stop();
                }
            });
            try {
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
                    return;
                audioRecord.startRecording();
                float[] difference = new float[maxLag + 1];
                while (!emitter.isCancelled()) {
                    int read = 0;
                    while (read < buffer.length && !emitter.isCancelled()) {
                        int count = audioRecord.read(buffer, read, buffer.length - read);
                        if (count < 0)
                            return;
                        read += count;
                    }
                    if (emitter.isCancelled())
                        return;
                    float level = rms(buffer);
                    float pitch = level < SILENCE_LEVEL
                            ? -1 : estimatePitch(buffer, sampleRate, minLag, maxLag, difference);
                    emitter.onNext(new RawPitch(pitch, level));
                }
            } catch (RuntimeException e) {
                // The microphone went away (or was never granted): end quietly.
            } finally {
                synchronized (audioRecord) {
                    audioRecord.release();
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.LATEST);
    }

    /**
     * Root mean square of the samples, full scale = 1.
     */
    private static float rms(short[] samples) {
        double sum = 0;
        for (short sample : samples) {
            sum += (double) sample * sample;
        }
        return (float) (Math.sqrt(sum / samples.length) / 32768.0);
    }

    /**
     * YIN: the difference function d(lag) = sum (x[j] - x[j + lag])^2 over the first
     * samples.length - maxLag samples, normalised by its running mean; the first dip below the
     * threshold is the period, refined by a parabola through d around it.
     *
     * @return the pitch in Hz, or -1 when no lag is clearly periodic
     */
    private static float estimatePitch(short[] samples, int sampleRate, int minLag, int maxLag,
                                       float[] difference) {
        int window = samples.length - maxLag;
        for (int lag = 1; lag <= maxLag; lag++) {
            double sum = 0;
            for (int j = 0; j < window; j++) {
                double delta = samples[j] - samples[j + lag];
                sum += delta * delta;
            }
            difference[lag] = (float) sum;
        }
        double runningSum = 0;
        int period = -1;
        for (int lag = 1; lag < maxLag; lag++) {
            runningSum += difference[lag];
            if (lag < minLag || runningSum <= 0)
                continue;
            if (difference[lag] * lag / runningSum < PERIODICITY_THRESHOLD) {
                // Walk down to the bottom of this dip.
                while (lag + 1 < maxLag && difference[lag + 1] < difference[lag])
                    lag++;
                period = lag;
                break;
            }
        }
        if (period < 0)
            return -1;
        double before = difference[period - 1];
        double at = difference[period];
        double after = difference[period + 1];
        double curvature = before + after - 2 * at;
        double shift = curvature > 0 ? 0.5 * (before - after) / curvature : 0;
        return (float) (sampleRate / (period + shift));
    }
}
