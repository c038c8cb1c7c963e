package com.beldelio.guitartuner.manager;

import androidx.room.i;

import com.beldelio.guitartuner.App;
import com.beldelio.guitartuner.model.room.AppDatabase;
import com.beldelio.guitartuner.model.room.CustomTuning;

import e.a.b;
import e.a.n.b.a;

import java.util.List;

/**
 * Holds one shared AppDatabase and wraps DAO calls in reactive types that callers subscribe to.
 */
public class DbManager {

    private static Object LOCK = new Object();
    private static DbManager instance;


    private AppDatabase db;

    private DbManager() {
        // Destructive migration: the database is rebuilt when the schema changes
        db = i.a(App.getContext(), AppDatabase.class, "strings_tuner.db")
                .e()
                .d();
    }

    /**
     * Always returns true; a DAO failure appears as an exception, never as false.
     */
    private Boolean deleteTuning(CustomTuning customTuning) {
        db.tuningDao().delete(customTuning);
        return true;
    }

    private List<CustomTuning> queryByInstrument(String instrument) {
        return db.tuningDao().getAllByInstrument(instrument);
    }

    private Boolean insertTunings(CustomTuning[] customTunings) {
        db.tuningDao().insertAll(customTunings);
        return true;
    }

    /**
     * Both the method lock and LOCK guard creation, so only one DbManager and database handle is
     * ever built.
     */
    public static synchronized DbManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new DbManager();
            }
            return instance;
        }
    }

    public b deleteCustomTuning(CustomTuning customTuning) {
        return b.b(() -> deleteTuning(customTuning))
                .f(e.a.t.a.a())
                .c(a.a());
    }

    /**
     * A null instrument yields an empty list, because the DAO compares with = and NULL never
     * matches.
     */
    public e.a.j<List<CustomTuning>> findCustomTuningByInstrument(String instrument) {
        return e.a.j.c(instrument)
                .j(e.a.t.a.a())
                .d(s -> queryByInstrument(s))
                .e(a.a());
    }

    public b insertCustomTuning(CustomTuning... customTuning) {
        return b.b(() -> insertTunings(customTuning))
                .f(e.a.t.a.a())
                .c(a.a());
    }
}
