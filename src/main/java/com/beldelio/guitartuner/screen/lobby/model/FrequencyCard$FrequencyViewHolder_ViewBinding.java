/*
 * Wires click handlers for FrequencyViewHolder: frequency_image and frequency_start both call
 * onFrequencyStart, and metronome_animView and metronome_start both call onMetronomeStart. Each of
 * the four views must exist in the item layout, and each listener is a debouncing one. The four
 * view fields keep references so that unbind can detach every listener. unbind throws if the
 * binding was already cleared.
 */
package com.beldelio.guitartuner.screen.lobby.model;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldelio.guitartuner.R;

public class FrequencyCard$FrequencyViewHolder_ViewBinding implements Unbinder {
    private FrequencyCard.FrequencyViewHolder target;
    private View view2131296439;
    private View view2131296440;
    private View view2131296484;
    private View view2131296485;

    /**
     * Runs once per holder, from ButterKnife.bind in the holder's constructor. Any missing view
     * makes the lookup fail.
     */
    public FrequencyCard$FrequencyViewHolder_ViewBinding(final FrequencyCard.FrequencyViewHolder target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.frequency_image, "method 'onFrequencyStart'");
        this.view2131296439 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onFrequencyStart();
            }
        });
        view = Utils.findRequiredView(source, R.id.frequency_start, "method 'onFrequencyStart'");
        this.view2131296440 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onFrequencyStart();
            }
        });
        view = Utils.findRequiredView(source, R.id.metronome_animView, "method 'onMetronomeStart'");
        this.view2131296484 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onMetronomeStart();
            }
        });
        view = Utils.findRequiredView(source, R.id.metronome_start, "method 'onMetronomeStart'");
        this.view2131296485 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onMetronomeStart();
            }
        });
    }

    /**
     * The target is nulled first, so a repeated call fails at the null check before touching the
     * views. Detaching the listeners drops the views' references to the holder.
     */
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.view2131296439.setOnClickListener(null);
        this.view2131296439 = null;
        this.view2131296440.setOnClickListener(null);
        this.view2131296440 = null;
        this.view2131296484.setOnClickListener(null);
        this.view2131296484 = null;
        this.view2131296485.setOnClickListener(null);
        this.view2131296485 = null;
    }
}
