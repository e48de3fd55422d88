/*
 * Stores, lists and clears UserLocation rows in the userlocation table through Room. An insert
 * binds the five fields in the same order as the INSERT's column list, and reads map the columns
 * back by name. Both writes run inside a transaction that commits only if the statement finishes
 * without throwing.
 */
package com.zaltavo.uma.internal.repository.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaltavo.uma.internal.repository.model.UserLocation;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * LocationDao on a RoomDatabase, written like MutableDeviceDataDao_Impl. Every method defers its
 * work into a Single, so the caller picks the thread by where it subscribes.
 */
public final class LocationDao_Impl implements LocationDao {
  private final RoomDatabase __db;

  /**
   * Binds a UserLocation to the prepared INSERT; Room keeps the compiled statement for reuse
   * across calls.
   */
  private final EntityInsertionAdapter<UserLocation> __insertionAdapterOfUserLocation;

  /**
   * The DELETE statement, compiled once and lent out per call through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllLocationData;

  public LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserLocation = new EntityInsertionAdapter<UserLocation>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row whose id already exists is overwritten instead of failing, and a
        // null id lets SQLite assign the next one.
        return "INSERT OR REPLACE INTO `userlocation` (`id`,`timestamp`,`latitude`,`longitude`,`accuracy`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLocation value) {
        // Placeholders are numbered from 1 in the column list's order. Each null field binds NULL
        // instead of failing on unboxing, and a null id is what lets the key autogenerate.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTimestamp());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getLongitude());
        }
        if (value.getAccuracy() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getAccuracy());
        }
      }
    };
    this.__preparedStmtOfRemoveAllLocationData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM userlocation";
      }
    };
  }

  @Override
  public Single<Long> addOrUpdateLocation(final UserLocation userLocation) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new row's id, e.g. 1 for the first fix stored in a fresh table.
          long _result = __insertionAdapterOfUserLocation.insertAndReturnId(userLocation);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // If setTransactionSuccessful has not run, as when the insert throws, ending the
          // transaction rolls it back and the error reaches the subscriber.
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Integer> removeAllLocationData() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Borrows the shared statement; it goes back in finally, after the transaction ends, even
        // when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllLocationData.acquire();
        __db.beginTransaction();
        try {
          // Gives the number of rows deleted, e.g. 3 when three stored fixes are cleared, and 0 on
          // an empty table.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveAllLocationData.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<UserLocation>> getAllLocationData() {
    final String _sql = "SELECT * FROM userlocation";
    // The query is taken from Room's pool when the Single is built, not when it is subscribed, and
    // goes back only in finalize below, so every subscription reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // An empty table gives an empty list rather than an error, since the callable never returns
    // null.
    return RxRoom.createSingle(new Callable<List<UserLocation>>() {
      @Override
      public List<UserLocation> call() throws Exception {
        // The false asks for no copy of the cursor, and the null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so their order in the table does not matter; a missing
          // column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
          final List<UserLocation> _result = new ArrayList<UserLocation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserLocation _item = new UserLocation();
            // Each isNull check keeps a SQL NULL as a Java null, where getLong or getDouble would
            // give 0.
            _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
            _item.setTimestamp(_cursor.isNull(_cursorIndexOfTimestamp) ? null : _cursor.getLong(_cursorIndexOfTimestamp));
            _item.setLatitude(_cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getDouble(_cursorIndexOfLatitude));
            _item.setLongitude(_cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getDouble(_cursorIndexOfLongitude));
            _item.setAccuracy(_cursor.isNull(_cursorIndexOfAccuracy) ? null : _cursor.getDouble(_cursorIndexOfAccuracy));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable is garbage collected.
        _statement.release();
      }
    });
  }
}
