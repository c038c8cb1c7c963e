package com.beldelio.guitartuner.constant;

import static com.beldelio.guitartuner.constant.Note.*;

/**
 * Preset tunings; the first is the standard one.
 */
public enum Bass6StringTuning {
    STANDARD(new Tuning("Standard", B0, E1, A1, D2, G2, C3));

    public final Tuning content;

    Bass6StringTuning(Tuning content) {
        this.content = content;
    }
}
