/*
 * Implements the tuning DAO over RoomDatabase with SQL statements. Writes go through insertion and
 * deletion adapters built once in the constructor, and each write runs in its own transaction.
 * Reads acquire a pooled query, map each cursor row into a new CustomTuning, and release the
 * cursor and statement in a finally block. Every method first asserts it is not inside a
 * suspending transaction, then blocks on the calling thread, which is why DbManager moves these
 * calls onto the io scheduler.
 */
package com.beldelio.guitartuner.model.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class CustomTuningDao_Impl implements CustomTuningDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CustomTuning> __insertionAdapterOfCustomTuning;

  private final EntityDeletionOrUpdateAdapter<CustomTuning> __deletionAdapterOfCustomTuning;

  public CustomTuningDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomTuning = new EntityInsertionAdapter<CustomTuning>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next autoincrement ID. A
        // new tuning with id 0 gets a fresh key; id 5 is inserted as 5, and the insert aborts if
        // row 5 already exists.
        return "INSERT OR ABORT INTO `CustomTuning` (`ID`,`instrument`,`name`,`notes`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomTuning value) {
        stmt.bindLong(1, value.getId());
        // Null strings are bound as SQL NULL, matching the nullable text columns.
        if (value.getInstrument() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInstrument());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNotes());
        }
      }
    };
    this.__deletionAdapterOfCustomTuning = new EntityDeletionOrUpdateAdapter<CustomTuning>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by ID alone, so the tuning's other fields are ignored; an ID with no
        // row deletes nothing.
        return "DELETE FROM `CustomTuning` WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomTuning value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertAll(CustomTuning... customTuning) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All tunings go in one transaction; if any insert aborts, the exception skips
      // setTransactionSuccessful and endTransaction rolls back the whole batch.
      __insertionAdapterOfCustomTuning.insert(customTuning);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CustomTuning customTuning) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the tuning's ID and runs the delete statement.
      __deletionAdapterOfCustomTuning.handle(customTuning);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CustomTuning> getAll() {
    // SQLite table names are case-insensitive, so customtuning matches CustomTuning.
    final String _sql = "SELECT * FROM customtuning";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, so reordering them is harmless; a missing column throws.
      final int _cursorIndexOfID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfInstrument = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "instrument");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNotes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      // getCount presizes the list; an empty table yields an empty list, not null.
      final List<CustomTuning> _result = new ArrayList<CustomTuning>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomTuning _item;
        _item = new CustomTuning();
        _item.setId(_cursor.getLong(_cursorIndexOfID));
        _item.setInstrument(_cursor.getString(_cursorIndexOfInstrument));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CustomTuning> getAllByInstrument(String instrument) {
    // A null instrument binds NULL, and instrument = NULL is never true in SQL, so that call
    // returns an empty list even when rows have no instrument.
    final String _sql = "SELECT * FROM customtuning WHERE instrument = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (instrument == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, instrument);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfInstrument = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "instrument");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNotes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final List<CustomTuning> _result = new ArrayList<CustomTuning>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomTuning _item;
        _item = new CustomTuning();
        _item.setId(_cursor.getLong(_cursorIndexOfID));
        _item.setInstrument(_cursor.getString(_cursorIndexOfInstrument));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
