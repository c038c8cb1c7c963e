/*
 * Guitar presets, lowest string first. Each constant builds its Tuning once, and Tuning keeps the
 * given note array itself, so every reader of content shares that array; editors copy it first.
 */
package com.beldelio.guitartuner.constant;

import static com.beldelio.guitartuner.constant.Note.*;

/**
 * Preset tunings; the first is the standard one.
 */
public enum GuitarTuning {
    STANDARD(new Tuning("Standard", E2, A2, D3, G3, B3, E4)),
    DROP_D(new Tuning("Drop D", D2, A2, D3, G3, B3, E4)),
    HALF_STEP_DOWN(new Tuning("Half step down", Ds2, Gs2, Cs3, Fs3, As3, Ds4)),
    OPEN_G(new Tuning("Open G", D2, G2, D3, G3, B3, D4)),
    OPEN_D(new Tuning("Open D", D2, A2, D3, Fs3, A3, D4)),
    DADGAD(new Tuning("DADGAD", D2, A2, D3, G3, A3, D4)),
    DROP_C(new Tuning("Drop C", C2, G2, C3, F3, A3, D4));

    public final Tuning content;

    GuitarTuning(Tuning content) {
        this.content = content;
    }
}
