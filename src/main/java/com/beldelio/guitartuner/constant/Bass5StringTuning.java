package com.beldelio.guitartuner.constant;

import static com.beldelio.guitartuner.constant.Note.*;

/**
 * Preset tunings; the first is the standard one.
 */
public enum Bass5StringTuning {
    STANDARD(new Tuning("Standard", B0, E1, A1, D2, G2)),
    HIGH_C(new Tuning("High C", E1, A1, D2, G2, C3));

    public final Tuning content;

    Bass5StringTuning(Tuning content) {
        this.content = content;
    }
}
