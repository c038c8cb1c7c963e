/*
 * Event kinds: no level, note onset, ongoing pitch, window not full.
 */
package com.beldelio.guitartuner.model;

public enum PitchState {
    Silent, Start, Pitch, Skip
}
