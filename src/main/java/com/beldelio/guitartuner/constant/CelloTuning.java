package com.beldelio.guitartuner.constant;

import static com.beldelio.guitartuner.constant.Note.*;

/**
 * Preset tunings; the first is the standard one.
 */
public enum CelloTuning {
    STANDARD(new Tuning("Standard", C2, G2, D3, A3));

    public final Tuning content;

    CelloTuning(Tuning content) {
        this.content = content;
    }
}
