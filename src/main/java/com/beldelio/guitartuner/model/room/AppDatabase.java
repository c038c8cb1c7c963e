package com.beldelio.guitartuner.model.room;

import androidx.room.j;

/**
 * Room database exposing a single DAO for the CustomTuning table.
 */
public abstract class AppDatabase extends j {
    public abstract CustomTuningDao tuningDao();
}
