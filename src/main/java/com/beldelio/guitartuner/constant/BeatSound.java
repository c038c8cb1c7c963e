/*
 * Pairs each beat sound with its display name, kind, sound resource and icon; lookups go by the
 * display name.
 */
package com.beldelio.guitartuner.constant;

import com.beldelio.guitartuner.R;

/**
 * Beat sounds of the measure editor views, found by their display name.
 */
public enum BeatSound {
    BASS_DRUM("Bass drum", BeatType.Drum, R.raw.drum1, R.drawable.shape_rect_button),
    METRONOME("Metronome", BeatType.Metronome, R.raw.metronome1, R.drawable.shape_rect_button_p);

    public final String name;
    public final BeatType type;
    public final int sound_res;
    public final int icon_res;

    BeatSound(String name, BeatType type, int sound_res, int icon_res) {
        this.name = name;
        this.type = type;
        this.sound_res = sound_res;
        this.icon_res = icon_res;
    }

    /**
     * Compares against the display name field, not Enum.name(), and case-sensitively; an unknown
     * or null name returns null, so callers must check.
     */
    public static BeatSound findBeatSoundByName(String name) {
        for (BeatSound sound : values()) {
            if (sound.name.equals(name))
                return sound;
        }
        return null;
    }
}
