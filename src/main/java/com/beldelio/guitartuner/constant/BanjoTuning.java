/*
 * Banjo presets as Tuning objects; in each the first note (G4 or Fs4) is the highest and the other
 * four ascend.
 */
package com.beldelio.guitartuner.constant;

import static com.beldelio.guitartuner.constant.Note.*;

/**
 * Preset tunings; the first is the standard one.
 */
public enum BanjoTuning {
    OPEN_G(new Tuning("Open G", G4, D3, G3, B3, D4)),
    DOUBLE_C(new Tuning("Double C", G4, C3, G3, C4, D4)),
    OPEN_D(new Tuning("Open D", Fs4, D3, Fs3, A3, D4));

    public final Tuning content;

    BanjoTuning(Tuning content) {
        this.content = content;
    }
}
