/*
 * Lists each instrument with its name and icon resources.
 */
package com.beldelio.guitartuner.constant;

import com.beldelio.guitartuner.R;

/**
 * The instruments the tuner offers. DEFAULT_INSTRUMENT stores an index into values(), so GUITAR
 * stays first.
 */
public enum Instrument {
    /**
     * Saved custom tunings store a constant's name() and the default setting stores its position.
     * Renaming a constant leaves saved tunings holding a name no constant has, and inserting one
     * shifts stored indexes; for example, index 2 now reads as BASS.
     */
    GUITAR(R.string.guitar, R.drawable.ic_guitar),
    BANJO(R.string.banjo, R.drawable.ic_banjo),
    BASS(R.string.bass, R.drawable.ic_bass),
    BASS5(R.string.bass5, R.drawable.ic_bass5),
    BASS6(R.string.bass6, R.drawable.ic_bass6),
    CELLO(R.string.cello, R.drawable.ic_cello),
    MANDOLIN(R.string.mandolin, R.drawable.ic_mandolin),
    UKULELE(R.string.ukulele, R.drawable.ic_ukulele),
    VIOLA(R.string.viola, R.drawable.ic_viola),
    VIOLINE(R.string.violin, R.drawable.ic_violin),
    SANSHIN(R.string.sanshin, R.drawable.ic_sanshin);

    public final int nameRes;
    public final int drawableRes;

    Instrument(int nameRes, int drawableRes) {
        this.nameRes = nameRes;
        this.drawableRes = drawableRes;
    }
}
