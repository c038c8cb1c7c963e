/*
 * One beat holding a sound name and its at value.
 */
package com.beldelio.guitartuner.model;

public class TempoBeat {
    private TempoBeat() { }

    public TempoBeat(String sound, float at) {
        this.sound = sound;
        this.at = at;
    }

    public String sound;
    public float at;
}
