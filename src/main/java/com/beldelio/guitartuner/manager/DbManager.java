/*
 * Wraps the Room database of custom tunings in a lazily created singleton and exposes its DAO
 * calls as RxJava streams. Each public method runs its DAO call on the io scheduler and delivers
 * the result or completion on the Android main thread. Callers can subscribe from the UI, and
 * nothing touches the database until they subscribe.
 */
package com.beldelio.guitartuner.manager;

import androidx.room.Room;

import com.beldelio.guitartuner.App;
import com.beldelio.guitartuner.model.room.AppDatabase;
import com.beldelio.guitartuner.model.room.CustomTuning;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DbManager {

    private static Object LOCK = new Object();
    private static DbManager instance;


    private AppDatabase db;

    /**
     * Opens the file strings_tuner.db with the context returned by App.getContext().
     */
    private DbManager() {
        // Destructive migration: the database is rebuilt when the schema changes
        db = Room.databaseBuilder(App.getContext(), AppDatabase.class, "strings_tuner.db")
                .fallbackToDestructiveMigration()
                .build();
    }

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
     * Creates the manager on the first call; every later call returns the same object.
     */
    public static synchronized DbManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new DbManager();
            }
            return instance;
        }
    }

    /**
     * fromCallable defers the delete until subscription; the Boolean result is dropped, so only
     * completion or an error reaches the subscriber.
     */
    public Completable deleteCustomTuning(CustomTuning customTuning) {
        return Completable.fromCallable(() -> deleteTuning(customTuning))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<CustomTuning>> findCustomTuningByInstrument(String instrument) {
        // subscribeOn moves the whole chain upstream of observeOn onto the io scheduler, so the
        // map that runs the query executes off the main thread.
        return Observable.just(instrument)
                .subscribeOn(Schedulers.io())
                .map(s -> queryByInstrument(s))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Completable insertCustomTuning(CustomTuning... customTuning) {
        return Completable.fromCallable(() -> insertTunings(customTuning))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
