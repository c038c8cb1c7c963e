/*
 * A named tempo setup with a bpm and its list of measures.
 */
package com.beldelio.guitartuner.model;

import java.util.List;

public class TempoSet {
    public String name;
    public int bpm;
    public List<TempoMeasure> measures;
}
