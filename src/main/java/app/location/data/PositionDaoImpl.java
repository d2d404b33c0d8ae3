/*
 * Stores and reads location rows in two SQLite tables through Room: PositionRecord maps to
 * SendPosition, and StoredPosition maps to MyPosition, which adds an address column. The
 * constructor builds one prepared-statement adapter per table operation on the shared
 * RoomDatabase. Each write method wraps its adapter call in a transaction. Each read method runs a
 * fixed query and copies at most one row into a new object. Every field is final and assigned in
 * the constructor, so all adapters exist before any method can run.
 */
package app.location.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PositionDaoImpl implements PositionStore {
  /**
   * Shared database handle used by every method for transactions and queries; every adapter below
   * is built on this same instance.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PositionRecord> __insertionAdapterOfPositionRecord;

  public final EntityInsertionAdapter<StoredPosition> __insertionAdapterOfStoredPosition;

  public final EntityDeletionOrUpdateAdapter<PositionRecord> __deletionAdapterOfPositionRecord;

  public final EntityDeletionOrUpdateAdapter<StoredPosition> __updateAdapterOfStoredPosition;

  public PositionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT makes a key conflict throw instead of overwriting. nullif(?, 0) turns an id
    // of 0 into NULL so the database picks the key: id 0 gets a new row id, while id 7 is inserted
    // as 7.
    this.__insertionAdapterOfPositionRecord = new EntityInsertionAdapter<PositionRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `SendPosition` (`id`,`time`,`latitude`,`longitude`,`altitude`,`speed`,`course`,`accuracy`,`battery`,`mock`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PositionRecord value) {
        // Parameter indexes follow the column list in the query, so adding or reordering a column
        // means changing both together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTime());
        stmt.bindDouble(3, value.getLatitude());
        stmt.bindDouble(4, value.getLongitude());
        stmt.bindDouble(5, value.getAltitude());
        stmt.bindDouble(6, value.getSpeed());
        stmt.bindDouble(7, value.getCourse());
        stmt.bindDouble(8, value.getAccuracy());
        stmt.bindDouble(9, value.getBattery());
        // bindString does not take null, so a missing mock value is bound as SQL NULL explicitly.
        if (value.getMock() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMock());
        }
      }
    };
    // Same insert pattern for MyPosition, with an eleventh parameter for address, which is
    // nullable like mock.
    this.__insertionAdapterOfStoredPosition = new EntityInsertionAdapter<StoredPosition>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `MyPosition` (`id`,`time`,`latitude`,`longitude`,`altitude`,`speed`,`course`,`accuracy`,`battery`,`mock`,`address`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoredPosition value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTime());
        stmt.bindDouble(3, value.getLatitude());
        stmt.bindDouble(4, value.getLongitude());
        stmt.bindDouble(5, value.getAltitude());
        stmt.bindDouble(6, value.getSpeed());
        stmt.bindDouble(7, value.getCourse());
        stmt.bindDouble(8, value.getAccuracy());
        stmt.bindDouble(9, value.getBattery());
        if (value.getMock() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMock());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAddress());
        }
      }
    };
    // Matches only on id, so the other fields of the record are ignored when choosing the row to
    // delete.
    this.__deletionAdapterOfPositionRecord = new EntityDeletionOrUpdateAdapter<PositionRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SendPosition` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PositionRecord value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // SendPosition 的更新适配器，创建后未被引用
    new EntityDeletionOrUpdateAdapter<PositionRecord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SendPosition` SET `id` = ?,`time` = ?,`latitude` = ?,`longitude` = ?,`altitude` = ?,`speed` = ?,`course` = ?,`accuracy` = ?,`battery` = ?,`mock` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PositionRecord value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTime());
        stmt.bindDouble(3, value.getLatitude());
        stmt.bindDouble(4, value.getLongitude());
        stmt.bindDouble(5, value.getAltitude());
        stmt.bindDouble(6, value.getSpeed());
        stmt.bindDouble(7, value.getCourse());
        stmt.bindDouble(8, value.getAccuracy());
        stmt.bindDouble(9, value.getBattery());
        if (value.getMock() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMock());
        }
        // The id is bound twice: position 1 writes the key and position 11 selects the row, so the
        // key stays as it was.
        stmt.bindLong(11, value.getId());
      }
    };
    // OR REPLACE means that if the new values break a uniqueness constraint, SQLite deletes the
    // conflicting row instead of failing, unlike the ABORT used by the inserts.
    this.__updateAdapterOfStoredPosition = new EntityDeletionOrUpdateAdapter<StoredPosition>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `MyPosition` SET `id` = ?,`time` = ?,`latitude` = ?,`longitude` = ?,`altitude` = ?,`speed` = ?,`course` = ?,`accuracy` = ?,`battery` = ?,`mock` = ?,`address` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoredPosition value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTime());
        stmt.bindDouble(3, value.getLatitude());
        stmt.bindDouble(4, value.getLongitude());
        stmt.bindDouble(5, value.getAltitude());
        stmt.bindDouble(6, value.getSpeed());
        stmt.bindDouble(7, value.getCourse());
        stmt.bindDouble(8, value.getAccuracy());
        stmt.bindDouble(9, value.getBattery());
        if (value.getMock() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMock());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAddress());
        }
        // The WHERE id and the SET id at position 1 both come from getId, so this update never
        // moves a row to a different key.
        stmt.bindLong(12, value.getId());
      }
    };
    // 清空 SendPosition 的语句，创建后未被引用
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM SendPosition";
      }
    };
  }

  @Override
  public int deleteSendPositions(PositionRecord... positions) {
    // Room's check that this blocking call is not running inside a suspending transaction, done
    // before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per record and sums the changed row counts. For
      // example, three records of which one is already gone returns 2, and empty varargs returns
      // 0.
      int _total = __deletionAdapterOfPositionRecord.handleMultiple(positions);
      // Marked successful only after every delete has run; if one throws, endTransaction in
      // finally rolls back the earlier deletes too.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertSendPosition(PositionRecord position) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id the database assigned, which differs from position.getId() when that id
      // was 0; the record's own id field is not set here.
      long _result = __insertionAdapterOfPositionRecord.insertAndReturnId(position);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertMyPosition(StoredPosition position) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same flow as insertSendPosition: a key conflict aborts and throws, so the transaction ends
      // without committing.
      long _result = __insertionAdapterOfStoredPosition.insertAndReturnId(position);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PositionRecord getLatestSendPosition() {
    // Highest id first, one row, which is the most recent insert only while ids grow with each
    // insert.
    final String _sql = "SELECT * from SendPosition ORDER BY ID DESC limit 1";
    // No bind arguments, so the count is 0; the pooled statement is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name before reading; a missing column throws rather than
      // reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfMock = CursorUtil.getColumnIndexOrThrow(_cursor, "mock");
      final PositionRecord _result;
      // An empty table leaves no first row, and the method returns null instead of throwing.
      if (_cursor.moveToFirst()) {
        _result = new PositionRecord();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
        _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
        _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
        _result.setAltitude(_cursor.getDouble(_cursorIndexOfAltitude));
        _result.setSpeed(_cursor.getDouble(_cursorIndexOfSpeed));
        // course is held in a float field, so it is read back with getFloat to match its setter.
        _result.setCourse(_cursor.getFloat(_cursorIndexOfCourse));
        _result.setAccuracy(_cursor.getDouble(_cursorIndexOfAccuracy));
        _result.setBattery(_cursor.getDouble(_cursorIndexOfBattery));
        _result.setMock(_cursor.getString(_cursorIndexOfMock));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so neither the cursor nor the pooled statement is left open
      // on error.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateMyPositions(StoredPosition... positions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each record updates the row with its id, and a record with no matching row adds 0. For
      // example, updating ids 4 and 99 when only 4 exists returns 1.
      int _total = __updateAdapterOfStoredPosition.handleMultiple(positions);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public StoredPosition getLatestMyPosition() {
    // Mirrors getLatestSendPosition on MyPosition with the extra address column, and returns null
    // when that table is empty.
    final String _sql = "SELECT * from MyPosition ORDER BY ID DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfMock = CursorUtil.getColumnIndexOrThrow(_cursor, "mock");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final StoredPosition _result;
      if (_cursor.moveToFirst()) {
        _result = new StoredPosition();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setTime(_cursor.getLong(_cursorIndexOfTime));
        _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
        _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
        _result.setAltitude(_cursor.getDouble(_cursorIndexOfAltitude));
        _result.setSpeed(_cursor.getDouble(_cursorIndexOfSpeed));
        _result.setCourse(_cursor.getFloat(_cursorIndexOfCourse));
        _result.setAccuracy(_cursor.getDouble(_cursorIndexOfAccuracy));
        _result.setBattery(_cursor.getDouble(_cursorIndexOfBattery));
        _result.setMock(_cursor.getString(_cursorIndexOfMock));
        // A NULL address reads back as null and is stored as is.
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
