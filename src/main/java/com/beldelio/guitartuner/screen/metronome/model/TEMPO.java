/*
 * Lists time signatures as beats per measure plus a note value; MeasureTempoView reads the beat
 * count to build one beat view per beat and to time each measure.
 */
package com.beldelio.guitartuner.screen.metronome.model;

public enum TEMPO {
    OneOfFour(1,4),
    TwoOfFour(2,4),
    ThreeOfFour(3,4),
    FourOfFour(4,4),
    FiveOfFour(5,4),
    SixOfFour(6,4),
    SevenOfFour(7,4),
    FourOfEight(4,8),
    FiveOfEight(5,8),
    SixOfEight(6,8),
    SevenOfEight(7,8);

    int beats;
    int note;
    TEMPO(int beat, int note){
        this.beats = beat;
        this.note = note;
    }

    public int getBeat() {
        return beats;
    }
    public int getNote(){
        return note;
    }
}
