/*
 * A measure with an integer type, defaulting to 4, and its list of beats.
 */
package com.beldelio.guitartuner.model;

import java.util.ArrayList;
import java.util.List;

public class TempoMeasure {
    private TempoMeasure() { }

    public TempoMeasure(int type) {
        this.type = type;
    }

    public int type = 4;
    public List<TempoBeat> beats = new ArrayList<>();

    /**
     * Gets a new beats list but shares the TempoBeat objects, so editing a beat changes both
     * measures.
     */
    public TempoMeasure duplicate() {
        TempoMeasure obj = new TempoMeasure();
        obj.type = this.type;
        obj.beats = new ArrayList<>(beats);
        return obj;
    }
}
