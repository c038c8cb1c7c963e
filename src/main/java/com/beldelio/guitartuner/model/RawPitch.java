/*
 * One recorder sample: pitch in hertz and its level; the engine treats a non-positive pitch as no
 * pitch.
 */
package com.beldelio.guitartuner.model;

public class RawPitch {
    public RawPitch(float pitch, float level) {
        this.pitch = pitch;
        this.level = level;
    }

    public float getLevel() {
        return level;
    }

    public float getPitch() {
        return pitch;
    }

    float pitch;
    float level;


}
