/*
 * Ukulele presets. Standard and D tuning start with a note above the next string's (G4 over C4);
 * Low G swaps in G3, so its notes ascend.
 */
package com.beldelio.guitartuner.constant;

import static com.beldelio.guitartuner.constant.Note.*;

/**
 * Preset tunings; the first is the standard one.
 */
public enum UkuleleTuning {
    STANDARD(new Tuning("Standard", G4, C4, E4, A4)),
    LOW_G(new Tuning("Low G", G3, C4, E4, A4)),
    D_TUNING(new Tuning("D tuning", A4, D4, Fs4, B4)),
    BARITONE(new Tuning("Baritone", D3, G3, B3, E4));

    public final Tuning content;

    UkuleleTuning(Tuning content) {
        this.content = content;
    }
}
