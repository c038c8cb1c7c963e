/*
 * Room database exposing a single DAO, tuningDao, for CustomTuning rows.
 */
package com.beldelio.guitartuner.model.room;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract CustomTuningDao tuningDao();
}
