/*
 * Turns the recorder's stream of raw pitch samples into classified pitch events and hands them to
 * subclass callbacks. start subscribes to PitchRecorder on an io thread. There, buildEvent pushes
 * each sample into a six-slot sliding window and, once the window is full, compares the loudest
 * sample with the window's mean and standard deviation. dispatch then runs on the main thread and
 * calls onPitchStart, onSilent and onPitch. instantLevel and instantPitchInHz keep the latest
 * values for polling, and stop disposes the subscription made by start.
 */
package com.beldelio.guitartuner.model;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.sevag.pitcha.recording.PitchRecorder;

import java.util.LinkedList;
import java.util.Queue;

public abstract class PitchEstimateEngine {

    private static final int CAPACITY = 6;
    /**
     * Window of recent samples; PitchQueue drops the oldest entry once six are held, and writes
     * lock on the queue itself.
     */
    Queue<RawPitch> queue;

    /**
     * Filled by caculateThrough with the mean, peak and standard deviation of the window's levels.
     */
    private float[] params;

    private Disposable disposable;

    private float instantLevel;
    private float instantPitchInHz;

    public PitchEstimateEngine() {
        queue = new PitchQueue<>(CAPACITY);
    }

    public abstract void onPitchStart(RawPitch raw);

    public abstract void onRaw(RawPitch raw);

    public abstract void onSilent(RawPitch raw);

    public float getInstantLevel() {
        return instantLevel;
    }

    public float getInstantPitchInHz() {
        return instantPitchInHz;
    }

    public void offer(RawPitch pitch) {
        synchronized (queue) {
            queue.add(pitch);
        }
    }

    private PitchEvent buildEvent(RawPitch raw) {

        instantLevel = raw.level;
        offer(raw);
        PitchEvent.Builder eventBuilder;

        // Until six samples have arrived, events are Skip and carry no sample, so dispatch ignores
        // them.
        if (queue.size() >= CAPACITY) {
            params = new float[3];
            RawPitch suspect = caculateThrough(params);
            if (suspect != null) {
                // suspect is the loudest sample in the window, not always the newest. It marks a
                // Start when its pitch is positive and its level exceeds the mean by more than one
                // standard deviation. For example, levels 1,1,1,1,1,7 give mean 2 and deviation
                // about 2.24, so 7 > 4.24 is a Start.
                if (suspect.getPitch() > 0 && suspect.getLevel() > params[0] + params[2]) {
                    eventBuilder = new PitchEvent.Builder(PitchState.Start);
                } else {
                    eventBuilder = new PitchEvent.Builder(PitchState.Pitch);
                }
            } else {
                // No sample in the window has any level.
                eventBuilder = new PitchEvent.Builder(PitchState.Silent);
            }
            eventBuilder.setRawPitch(raw);
        } else {
            eventBuilder = new PitchEvent.Builder(PitchState.Skip);
        }
        return eventBuilder.build();
    }


    /**
     * Start and Silent fire their own callback first; onPitch then runs for every non-Skip event,
     * so a start is followed by onPitch with the same sample.
     */
    private void dispatch(PitchEvent evt) {
        if (evt.state == PitchState.Start) {
            onPitchStart(evt.raw);
        } else if (evt.state == PitchState.Silent) {
            onSilent(evt.raw);
        }
        if (evt.state != PitchState.Skip) {
            onPitch(evt.raw);
        }
    }

    public void onPitch(RawPitch pitch) {
        instantLevel = pitch.getLevel();
        instantPitchInHz = pitch.getPitch();
        // onRaw is called only for positive pitches; the level is recorded regardless. buildEvent
        // has already put the sample in the window.
        if (pitch.getPitch() > 0)
            onRaw(pitch);
    }

    /**
     * Calculate Level<br>
     * index 0 : mean value<br>
     * index 1 : peek value<br>
     * index 2 : sigma value
     */
    RawPitch caculateThrough(float[] params) {
        if (queue == null) {
            return null;
        }

        // Copy state
        RawPitch[] trace;
        synchronized (queue) {
            trace = queue.toArray(new RawPitch[queue.size()]);
        }

        RawPitch maxLevelPitch = null;

        float total = 0;
        float level;
        float maxLevel = 0;
        for (int i = 0; i < trace.length; ++i) {
            if (trace[i] == null)
                continue;
            total += trace[i].getLevel();
            // maxLevel starts at zero and the comparison is strict, so a window whose levels are
            // all zero or below returns null, which buildEvent turns into Silent.
            if (trace[i].getLevel() > maxLevel) {
                maxLevel = trace[i].getLevel();
                maxLevelPitch = trace[i];
            }
        }
        level = total / trace.length;
        double sigma = 0;
        for (int i = 0; i < trace.length; ++i) {
            if (trace[i] == null)
                continue;
            sigma += Math.pow(trace[i].getLevel() - level, 2);
        }
        // Population standard deviation: the square root of the mean squared difference from the
        // mean level.
        float deviation = (float) Math.pow(sigma / trace.length, .5);
        params[0] = level;
        params[1] = maxLevel;
        params[2] = deviation;

        return maxLevelPitch;
    }

    public void start() {
        // buildEvent runs on the io scheduler and writes instantLevel and the window there;
        // dispatch and onPitch run on the main thread.
        disposable = PitchRecorder.record()
                .subscribeOn(Schedulers.io())
                .map(this::buildEvent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::dispatch);
    }

    public void stop() {
        try {
            disposable.dispose();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * LinkedList that keeps at most capacity items by removing the head before an add that would
     * exceed the limit; only add is overridden.
     */
    private class PitchQueue<T> extends LinkedList<T> {
        int capacity;

        public PitchQueue(int capacity) {
            this.capacity = capacity;
        }

        @Override
        public boolean add(T element) {
            if (size() >= capacity)
                super.removeFirst();
            return super.add(element);
        }
    }
}
