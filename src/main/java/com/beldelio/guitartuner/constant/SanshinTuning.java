/*
 * Sanshin presets on three strings. Niagari raises the middle string from F3 to G3; Sansagari
 * lowers the top string from C4 to As3.
 */
package com.beldelio.guitartuner.constant;

import static com.beldelio.guitartuner.constant.Note.*;

/**
 * Preset tunings; the first is the standard one.
 */
public enum SanshinTuning {
    HONCHOUSHI(new Tuning("Honchoushi", C3, F3, C4)),
    NIAGARI(new Tuning("Niagari", C3, G3, C4)),
    SANSAGARI(new Tuning("Sansagari", C3, F3, As3));

    public final Tuning content;

    SanshinTuning(Tuning content) {
        this.content = content;
    }
}
