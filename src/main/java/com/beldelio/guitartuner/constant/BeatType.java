/*
 * The two kinds of beat sound, drum and metronome, that BeatSound assigns.
 */
package com.beldelio.guitartuner.constant;

public enum BeatType {
    Drum,
    Metronome
}
