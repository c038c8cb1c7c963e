package com.beldelio.guitartuner.constant;

import static com.beldelio.guitartuner.constant.Note.*;

/**
 * Preset tunings; the first is the standard one.
 */
public enum ViolinTuning {
    STANDARD(new Tuning("Standard", G3, D4, A4, E5));

    public final Tuning content;

    ViolinTuning(Tuning content) {
        this.content = content;
    }
}
