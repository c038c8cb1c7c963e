/*
 * Four-string bass presets. Drop D lowers only the E1 string two semitones to D1; Half step down
 * drops every string one semitone.
 */
package com.beldelio.guitartuner.constant;

import static com.beldelio.guitartuner.constant.Note.*;

/**
 * Preset tunings; the first is the standard one.
 */
public enum BassTuning {
    STANDARD(new Tuning("Standard", E1, A1, D2, G2)),
    DROP_D(new Tuning("Drop D", D1, A1, D2, G2)),
    HALF_STEP_DOWN(new Tuning("Half step down", Ds1, Gs1, Cs2, Fs2));

    public final Tuning content;

    BassTuning(Tuning content) {
        this.content = content;
    }
}
