package com.beldelio.guitartuner.constant;

import static com.beldelio.guitartuner.constant.Note.*;

/**
 * Preset tunings; the first is the standard one.
 */
public enum ViolaTuning {
    STANDARD(new Tuning("Standard", C3, G3, D4, A4));

    public final Tuning content;

    ViolaTuning(Tuning content) {
        this.content = content;
    }
}
