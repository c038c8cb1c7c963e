package com.beldelio.guitartuner.model.room;

import androidx.room.g_2;
import androidx.room.l;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile CustomTuningDao _customTuningDao;

  @Override
  protected c.o.a.c_2 createOpenHelper(androidx.room.a configuration) {
    final l _openCallback = new l(configuration, new l.a(3) {
      @Override
      public void createAllTables(c.o.a.b _db) {
        // ID is AUTOINCREMENT, so an inserted NULL ID gets a new value that is never reused.
        _db.g("CREATE TABLE IF NOT EXISTS `CustomTuning` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `instrument` TEXT, `name` TEXT, `notes` TEXT)");
        _db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to the open callback below, since both
        // identify the same schema.
        _db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f9e4af2cd2a6bd71392354222b090e3')");
      }

      @Override
      public void dropAllTables(c.o.a.b _db) {
        // Drops only CustomTuning; any table added to createAllTables must be dropped here as
        // well.
        _db.g("DROP TABLE IF EXISTS `CustomTuning`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void onCreate(c.o.a.b _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(c.o.a.b _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(c.o.a.b _db) {
        androidx.room.s.c_2.a(_db);
      }

      @Override
      public void onPostMigrate(c.o.a.b _db) {
      }

      @Override
      protected l.b onValidateSchema(c.o.a.b _db) {
        // This column set must match the CREATE TABLE statement exactly; on mismatch a failure
        // result carries both the expected and found descriptions.
        final HashMap<String, androidx.room.s.g_2.a> _columnsCustomTuning = new HashMap<String, androidx.room.s.g_2.a>(4);
        _columnsCustomTuning.put("ID", new androidx.room.s.g_2.a("ID", "INTEGER", true, 1, null, 1));
        _columnsCustomTuning.put("instrument", new androidx.room.s.g_2.a("instrument", "TEXT", false, 0, null, 1));
        _columnsCustomTuning.put("name", new androidx.room.s.g_2.a("name", "TEXT", false, 0, null, 1));
        _columnsCustomTuning.put("notes", new androidx.room.s.g_2.a("notes", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.s.g_2.b> _foreignKeysCustomTuning = new HashSet<androidx.room.s.g_2.b>(0);
        final HashSet<androidx.room.s.g_2.d_2> _indicesCustomTuning = new HashSet<androidx.room.s.g_2.d_2>(0);
        final androidx.room.s.g_2 _infoCustomTuning = new androidx.room.s.g_2("CustomTuning", _columnsCustomTuning, _foreignKeysCustomTuning, _indicesCustomTuning);
        final androidx.room.s.g_2 _existingCustomTuning = androidx.room.s.g_2.a(_db, "CustomTuning");
        if (! _infoCustomTuning.equals(_existingCustomTuning)) {
          return new l.b(false, "CustomTuning(com.beldelio.guitartuner.model.room.CustomTuning).\n"
                  + " Expected:\n" + _infoCustomTuning + "\n"
                  + " Found:\n" + _existingCustomTuning);
        }
        return new l.b(true, null);
      }
    }, "3f9e4af2cd2a6bd71392354222b090e3", "58a5f127cb60953280e826480121aab0");
    final c.o.a.c_2.b.a _builder = c.o.a.c_2.b.a(configuration.b);
    _builder.c(configuration.c);
    _builder.b(_openCallback);
    final c.o.a.c_2.b _sqliteConfig = _builder.a();
    final c.o.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected g_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only CustomTuning is tracked, so only changes to it notify observers.
    return new g_2(this, _shadowTablesMap, _viewTables, "CustomTuning");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread because the delete and VACUUM below block.
    super.assertNotMainThread();
    final c.o.a.b _db = super.getOpenHelper().b();
    try {
      super.beginTransaction();
      _db.g("DELETE FROM `CustomTuning`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The result is closed at once, since only the checkpoint side effect is needed; this runs
      // even if the delete failed.
      _db.G("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.s()) {
        _db.g("VACUUM");
      }
    }
  }

  @Override
  public CustomTuningDao tuningDao() {
    // Double-checked lazy creation; the volatile field makes a DAO visible to other threads only
    // once fully constructed.
    if (_customTuningDao != null) {
      return _customTuningDao;
    } else {
      synchronized(this) {
        if(_customTuningDao == null) {
          _customTuningDao = new CustomTuningDao_Impl(this);
        }
        return _customTuningDao;
      }
    }
  }
}
