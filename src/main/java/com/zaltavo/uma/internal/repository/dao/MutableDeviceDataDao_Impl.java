/*
 * Implements MutableDeviceDataDao on a Room database, with each of its three methods returning a
 * Single whose callable does the database work. Writes go through an insertion adapter (an INSERT
 * OR REPLACE of all fourteen columns) or a shared DELETE statement. Each write runs inside a
 * transaction that commits only if the statement finishes without throwing. The read runs SELECT *
 * and maps each cursor row back into a MutableDeviceData through its setters. Nullable Boolean
 * fields travel as SQLite integers, written as NULL, 1 or 0 and read as NULL, zero or nonzero, so
 * a null survives a round trip.
 */
package com.zaltavo.uma.internal.repository.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaltavo.uma.internal.repository.model.MutableDeviceData;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class MutableDeviceDataDao_Impl implements MutableDeviceDataDao {
  /**
   * Database that every statement runs against; it also supplies the begin, success and end calls
   * that bracket each write.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every addOrUpdateDeviceData call; it holds the
   * INSERT OR REPLACE text and the binding of one entity onto it.
   */
  private final EntityInsertionAdapter<MutableDeviceData> __insertionAdapterOfMutableDeviceData;

  /**
   * Reusable DELETE statement; each acquire must be paired with a release, which
   * removeAllDeviceData does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllDeviceData;

  /**
   * Only stores the database and builds the two statement holders, which the write methods then
   * share across calls and subscriptions.
   */
  public MutableDeviceDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMutableDeviceData = new EntityInsertionAdapter<MutableDeviceData>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indexes below: index 1 is id and 14 is lanbetecUserId.
        // Adding or moving a column means changing this list and every bind index together.
        return "INSERT OR REPLACE INTO `mutabledevicedata` (`id`,`wakeLock`,`accessNetWorkState`,`broadcastSticky`,`accessWifiState`,`accessCourseLocation`,`receiveBootCompleted`,`internet`,`accessFineLocation`,`googleActivityRecognition`,`foregroundService`,`backgroundLocation`,`activityRecognition`,`lanbetecUserId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the fourteen placeholders in column order from the entity's getters; every field is
      // nullable, and a null getter result binds SQL NULL instead of a value.
      @Override
      public void bind(SupportSQLiteStatement stmt, MutableDeviceData value) {
        // A null id is bound as NULL, so the entity supplies no key value for that row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        final Integer _tmp;
        // Each Boolean becomes a three-way integer: true binds 1, false binds 0 and null binds
        // NULL, so an unset field stays distinguishable from false.
        _tmp = value.getWakeLock() == null ? null : (value.getWakeLock() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        // Same NULL/1/0 mapping, one index further on; each _tmp_N feeds bind index N+2, for
        // example _tmp_1 goes to 3 and _tmp_11 goes to 13.
        _tmp_1 = value.getAccessNetWorkState() == null ? null : (value.getAccessNetWorkState() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = value.getBroadcastSticky() == null ? null : (value.getBroadcastSticky() ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        final Integer _tmp_3;
        _tmp_3 = value.getAccessWifiState() == null ? null : (value.getAccessWifiState() ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_3);
        }
        final Integer _tmp_4;
        _tmp_4 = value.getAccessCourseLocation() == null ? null : (value.getAccessCourseLocation() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_4);
        }
        final Integer _tmp_5;
        _tmp_5 = value.getReceiveBootCompleted() == null ? null : (value.getReceiveBootCompleted() ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_5);
        }
        final Integer _tmp_6;
        _tmp_6 = value.getInternet() == null ? null : (value.getInternet() ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_6);
        }
        final Integer _tmp_7;
        _tmp_7 = value.getAccessFineLocation() == null ? null : (value.getAccessFineLocation() ? 1 : 0);
        if (_tmp_7 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_7);
        }
        final Integer _tmp_8;
        _tmp_8 = value.getGoogleActivityRecognition() == null ? null : (value.getGoogleActivityRecognition() ? 1 : 0);
        if (_tmp_8 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_8);
        }
        final Integer _tmp_9;
        _tmp_9 = value.getForegroundService() == null ? null : (value.getForegroundService() ? 1 : 0);
        if (_tmp_9 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_9);
        }
        final Integer _tmp_10;
        _tmp_10 = value.getBackgroundLocation() == null ? null : (value.getBackgroundLocation() ? 1 : 0);
        if (_tmp_10 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_10);
        }
        final Integer _tmp_11;
        _tmp_11 = value.getActivityRecognition() == null ? null : (value.getActivityRecognition() ? 1 : 0);
        if (_tmp_11 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_11);
        }
        // The only text column; it is bound as a string, and a null becomes NULL like the others.
        if (value.getLanbetecUserId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLanbetecUserId());
        }
      }
    };
    this.__preparedStmtOfRemoveAllDeviceData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this empties the whole table rather than removing one row.
        final String _query = "DELETE FROM mutabledevicedata";
        return _query;
      }
    };
  }

  @Override
  public Single<Long> addOrUpdateDeviceData(final MutableDeviceData mutableDeviceData) {
    // Nothing is written until the Single is subscribed, and each subscription repeats the insert;
    // the Single emits the row id that insertAndReturnId reports.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction makes the insert all-or-nothing: if insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back, so the Single signals
        // the error and nothing is written.
        __db.beginTransaction();
        try {
          // Under REPLACE, a row that conflicts on a unique key is deleted before the new row is
          // inserted, so the id returned refers to the newly inserted row.
          long _result = __insertionAdapterOfMutableDeviceData.insertAndReturnId(mutableDeviceData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Integer> removeAllDeviceData() {
    // Emits the number of rows deleted, for example 3 if the table held three rows and 0 if it was
    // already empty; it runs again on every subscription.
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired before the transaction starts, so the finally block can
        // release it on every path, including a delete that throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllDeviceData.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction and hands the compiled statement back for the next
          // removeAllDeviceData call.
          __preparedStmtOfRemoveAllDeviceData.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<MutableDeviceData>> getAllDeviceData() {
    final String _sql = "SELECT * FROM mutabledevicedata";
    // Acquired once, when getAllDeviceData is called rather than at each subscription, with 0 bind
    // arguments because the SQL has no placeholders; every subscription of the returned Single
    // reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<MutableDeviceData>>() {
      @Override
      public List<MutableDeviceData> call() throws Exception {
        // The cursor is closed in the finally block even when a column lookup or a setter throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the row loop, so the mapping does
          // not depend on the column order SELECT * returns; a missing column throws here rather
          // than producing a wrong value.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWakeLock = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeLock");
          final int _cursorIndexOfAccessNetWorkState = CursorUtil.getColumnIndexOrThrow(_cursor, "accessNetWorkState");
          final int _cursorIndexOfBroadcastSticky = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcastSticky");
          final int _cursorIndexOfAccessWifiState = CursorUtil.getColumnIndexOrThrow(_cursor, "accessWifiState");
          final int _cursorIndexOfAccessCourseLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "accessCourseLocation");
          final int _cursorIndexOfReceiveBootCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveBootCompleted");
          final int _cursorIndexOfInternet = CursorUtil.getColumnIndexOrThrow(_cursor, "internet");
          final int _cursorIndexOfAccessFineLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "accessFineLocation");
          final int _cursorIndexOfGoogleActivityRecognition = CursorUtil.getColumnIndexOrThrow(_cursor, "googleActivityRecognition");
          final int _cursorIndexOfForegroundService = CursorUtil.getColumnIndexOrThrow(_cursor, "foregroundService");
          final int _cursorIndexOfBackgroundLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundLocation");
          final int _cursorIndexOfActivityRecognition = CursorUtil.getColumnIndexOrThrow(_cursor, "activityRecognition");
          final int _cursorIndexOfLanbetecUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lanbetecUserId");
          // Sized to the cursor's row count; with an empty table the loop body never runs and the
          // Single emits an empty list.
          final List<MutableDeviceData> _result = new ArrayList<MutableDeviceData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MutableDeviceData _item;
            final Long _tmpId;
            // isNull is checked first because getLong returns a primitive long and cannot express
            // NULL; a NULL id becomes a null Long.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            // The item is created empty and filled through setters, one column at a time, in the
            // same order as the index lookups above.
            _item = new MutableDeviceData();
            _item.setId(_tmpId);
            final Boolean _tmpWakeLock;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfWakeLock)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfWakeLock);
            }
            // Reverse of the bind mapping: NULL gives null, 0 gives false and any other integer
            // gives true, so a stored 2 would read back as true.
            _tmpWakeLock = _tmp == null ? null : _tmp != 0;
            _item.setWakeLock(_tmpWakeLock);
            final Boolean _tmpAccessNetWorkState;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAccessNetWorkState)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAccessNetWorkState);
            }
            // Same NULL/zero/nonzero decoding, applied to each remaining Boolean column through
            // _tmp_11.
            _tmpAccessNetWorkState = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setAccessNetWorkState(_tmpAccessNetWorkState);
            final Boolean _tmpBroadcastSticky;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBroadcastSticky)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfBroadcastSticky);
            }
            _tmpBroadcastSticky = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setBroadcastSticky(_tmpBroadcastSticky);
            final Boolean _tmpAccessWifiState;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAccessWifiState)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfAccessWifiState);
            }
            _tmpAccessWifiState = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.setAccessWifiState(_tmpAccessWifiState);
            final Boolean _tmpAccessCourseLocation;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAccessCourseLocation)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfAccessCourseLocation);
            }
            _tmpAccessCourseLocation = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setAccessCourseLocation(_tmpAccessCourseLocation);
            final Boolean _tmpReceiveBootCompleted;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfReceiveBootCompleted)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfReceiveBootCompleted);
            }
            _tmpReceiveBootCompleted = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.setReceiveBootCompleted(_tmpReceiveBootCompleted);
            final Boolean _tmpInternet;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfInternet)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfInternet);
            }
            _tmpInternet = _tmp_6 == null ? null : _tmp_6 != 0;
            _item.setInternet(_tmpInternet);
            final Boolean _tmpAccessFineLocation;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfAccessFineLocation)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfAccessFineLocation);
            }
            _tmpAccessFineLocation = _tmp_7 == null ? null : _tmp_7 != 0;
            _item.setAccessFineLocation(_tmpAccessFineLocation);
            final Boolean _tmpGoogleActivityRecognition;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfGoogleActivityRecognition)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfGoogleActivityRecognition);
            }
            _tmpGoogleActivityRecognition = _tmp_8 == null ? null : _tmp_8 != 0;
            _item.setGoogleActivityRecognition(_tmpGoogleActivityRecognition);
            final Boolean _tmpForegroundService;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfForegroundService)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfForegroundService);
            }
            _tmpForegroundService = _tmp_9 == null ? null : _tmp_9 != 0;
            _item.setForegroundService(_tmpForegroundService);
            final Boolean _tmpBackgroundLocation;
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfBackgroundLocation)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfBackgroundLocation);
            }
            _tmpBackgroundLocation = _tmp_10 == null ? null : _tmp_10 != 0;
            _item.setBackgroundLocation(_tmpBackgroundLocation);
            final Boolean _tmpActivityRecognition;
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfActivityRecognition)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfActivityRecognition);
            }
            _tmpActivityRecognition = _tmp_11 == null ? null : _tmp_11 != 0;
            _item.setActivityRecognition(_tmpActivityRecognition);
            final String _tmpLanbetecUserId;
            // Read directly as text, with none of the integer-to-Boolean steps the other columns
            // need.
            _tmpLanbetecUserId = _cursor.getString(_cursorIndexOfLanbetecUserId);
            _item.setLanbetecUserId(_tmpLanbetecUserId);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          // A new list is built on every run of this callable, so one subscriber changing its list
          // does not affect another's.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared query statement goes back to Room's pool only when this callable is
      // garbage-collected, so its release follows the Single's lifetime and not the end of any
      // subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
