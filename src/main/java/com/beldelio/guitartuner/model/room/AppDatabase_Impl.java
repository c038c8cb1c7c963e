/*
 * Concrete Room database for the CustomTuning table at schema version 3. createOpenHelper supplies
 * a RoomOpenHelper delegate that creates, drops and validates the table and forwards lifecycle
 * events to registered callbacks. The helper built from that delegate opens the file named in the
 * configuration. createInvalidationTracker watches CustomTuning so observers learn of writes.
 * clearAllTables empties the table, and tuningDao hands out one lazily created DAO shared by all
 * callers.
 */
package com.beldelio.guitartuner.model.room;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile, so the unlocked read in tuningDao sees a fully built DAO.
   */
  private volatile CustomTuningDao _customTuningDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Version 3 is compared with the version stored in the file. With the destructive fallback set
    // in DbManager, a mismatch without a migration drops the table through dropAllTables and
    // recreates it through createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomTuning` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `instrument` TEXT, `name` TEXT, `notes` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash in room_master_table row 42; on open it is compared with
        // the hash passed to the helper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f9e4af2cd2a6bd71392354222b090e3')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CustomTuning`");
        // Callbacks receive onDestructiveMigration so they can react to every stored tuning being
        // lost.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Keeps the open database first, then sets up change tracking on it, then notifies
        // callbacks.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration runs.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Expected columns: ID is an integer primary key at position 1 and the only non-null
        // column; the three text columns allow null.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCustomTuning = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
        _columnsCustomTuning.put("ID", new androidx.room.util.TableInfo.Column("ID", "INTEGER", true, 1, null, 1));
        _columnsCustomTuning.put("instrument", new androidx.room.util.TableInfo.Column("instrument", "TEXT", false, 0, null, 1));
        _columnsCustomTuning.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsCustomTuning.put("notes", new androidx.room.util.TableInfo.Column("notes", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCustomTuning = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesCustomTuning = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoCustomTuning = new androidx.room.util.TableInfo("CustomTuning", _columnsCustomTuning, _foreignKeysCustomTuning, _indicesCustomTuning);
        final androidx.room.util.TableInfo _existingCustomTuning = androidx.room.util.TableInfo.read(_db, "CustomTuning");
        // Any difference between the expected table and the table on disk fails validation, and
        // the message carries both descriptions; Room then refuses to open the database.
        if (! _infoCustomTuning.equals(_existingCustomTuning)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomTuning(com.beldelio.guitartuner.model.room.CustomTuning).\n"
                  + " Expected:\n" + _infoCustomTuning + "\n"
                  + " Found:\n" + _existingCustomTuning);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3f9e4af2cd2a6bd71392354222b090e3", "58a5f127cb60953280e826480121aab0");
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _builder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _builder.name(configuration.name);
    _builder.callback(_openCallback);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CustomTuning");
  }

  @Override
  public void clearAllTables() {
    // Deleting rows and vacuuming are disk work, so a call from the main thread throws.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CustomTuning`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint and VACUUM compact the file; VACUUM is
      // skipped while an outer transaction is still open, because SQLite forbids it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CustomTuningDao tuningDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each creating a DAO.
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
