/*
 * Table of pitches from G0 to B5, each with its display letter, octave, frequency in hertz and a
 * sound resource to play. Declaration order is ascending pitch one semitone apart, so ordinal()
 * plus or minus one is the next note up or down, which the tuning editor relies on. Each step
 * multiplies the frequency by the twelfth root of two, about 1.0595: A4 440 × 1.0595 ≈ 466.16, the
 * As4 value, and twelve steps double it, from A4 440 to A5 880.
 */
package com.beldelio.guitartuner.constant;

import com.beldelio.guitartuner.R;

/**
 * The notes the tuner knows, G0 to B5, in ascending pitch (equal temperament, A4 = 440 Hz). The
 * constant names (E2, Fs3, ...) are what custom tunings store.
 */
public enum Note {
    /**
     * Octave numbers change at C, not at A: B0 is followed by C1.
     */
    G0("G", 0, 24.4997f, R.raw.g0),
    Gs0("G#", 0, 25.9565f, R.raw.gs0),
    A0("A", 0, 27.5000f, R.raw.a0),
    As0("A#", 0, 29.1352f, R.raw.as0),
    B0("B", 0, 30.8677f, R.raw.b0),
    C1("C", 1, 32.7032f, R.raw.c1),
    Cs1("C#", 1, 34.6478f, R.raw.cs1),
    D1("D", 1, 36.7081f, R.raw.d1),
    Ds1("D#", 1, 38.8909f, R.raw.ds1),
    E1("E", 1, 41.2034f, R.raw.e1),
    F1("F", 1, 43.6535f, R.raw.f1),
    Fs1("F#", 1, 46.2493f, R.raw.fs1),
    G1("G", 1, 48.9994f, R.raw.g1),
    Gs1("G#", 1, 51.9131f, R.raw.gs1),
    A1("A", 1, 55.0000f, R.raw.a1),
    As1("A#", 1, 58.2705f, R.raw.as1),
    B1("B", 1, 61.7354f, R.raw.b1),
    C2("C", 2, 65.4064f, R.raw.c2),
    Cs2("C#", 2, 69.2957f, R.raw.cs2),
    D2("D", 2, 73.4162f, R.raw.d2),
    Ds2("D#", 2, 77.7817f, R.raw.ds2),
    E2("E", 2, 82.4069f, R.raw.e2),
    F2("F", 2, 87.3071f, R.raw.f2),
    Fs2("F#", 2, 92.4986f, R.raw.fs2),
    G2("G", 2, 97.9989f, R.raw.g2),
    Gs2("G#", 2, 103.8262f, R.raw.gs2),
    A2("A", 2, 110.0000f, R.raw.a2),
    As2("A#", 2, 116.5409f, R.raw.as2),
    B2("B", 2, 123.4708f, R.raw.b2),
    C3("C", 3, 130.8128f, R.raw.c3),
    Cs3("C#", 3, 138.5913f, R.raw.cs3),
    D3("D", 3, 146.8324f, R.raw.d3),
    Ds3("D#", 3, 155.5635f, R.raw.ds3),
    E3("E", 3, 164.8138f, R.raw.e3),
    F3("F", 3, 174.6141f, R.raw.f3),
    Fs3("F#", 3, 184.9972f, R.raw.fs3),
    G3("G", 3, 195.9977f, R.raw.g3),
    Gs3("G#", 3, 207.6523f, R.raw.gs3),
    A3("A", 3, 220.0000f, R.raw.a3),
    As3("A#", 3, 233.0819f, R.raw.as3),
    B3("B", 3, 246.9417f, R.raw.b3),
    C4("C", 4, 261.6256f, R.raw.c4),
    Cs4("C#", 4, 277.1826f, R.raw.cs4),
    D4("D", 4, 293.6648f, R.raw.d4),
    Ds4("D#", 4, 311.1270f, R.raw.ds4),
    E4("E", 4, 329.6276f, R.raw.e4),
    F4("F", 4, 349.2282f, R.raw.f4),
    Fs4("F#", 4, 369.9944f, R.raw.fs4),
    G4("G", 4, 391.9954f, R.raw.g4),
    Gs4("G#", 4, 415.3047f, R.raw.gs4),
    A4("A", 4, 440.0000f, R.raw.a4),
    As4("A#", 4, 466.1638f, R.raw.as4),
    B4("B", 4, 493.8833f, R.raw.b4),
    C5("C", 5, 523.2511f, R.raw.c5),
    Cs5("C#", 5, 554.3653f, R.raw.cs5),
    D5("D", 5, 587.3295f, R.raw.d5),
    Ds5("D#", 5, 622.2540f, R.raw.ds5),
    E5("E", 5, 659.2551f, R.raw.e5),
    F5("F", 5, 698.4565f, R.raw.f5),
    Fs5("F#", 5, 739.9888f, R.raw.fs5),
    G5("G", 5, 783.9909f, R.raw.g5),
    Gs5("G#", 5, 830.6094f, R.raw.gs5),
    A5("A", 5, 880.0000f, R.raw.a5),
    As5("A#", 5, 932.3275f, R.raw.as5),
    B5("B", 5, 987.7666f, R.raw.b5);

    /**
     * Display letter with a '#' for sharps, such as "F#"; the constant name writes the sharp as
     * "s" (Fs3), and Tuning descriptions use that name instead.
     */
    public final String note;
    /**
     * Public as well as exposed through getFrequency; the frequency screen centres its scale on
     * this value for the note nearest the measured pitch.
     */
    public final float frequency;
    private final int octave;
    private final int mp3;

    Note(String note, int octave, float frequency, int mp3) {
        this.note = note;
        this.octave = octave;
        this.frequency = frequency;
        this.mp3 = mp3;
    }

    public String getNote() {
        return note;
    }

    public int getOctave() {
        return octave;
    }

    public int getMp3() {
        return mp3;
    }

    public float getFrequency() {
        return frequency;
    }
}
