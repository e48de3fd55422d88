/*
 * Concrete Room database behind GoMetroUmaDatabase. It builds the SQLite open helper whose
 * callback creates, drops, validates and opens the two tables, registers both tables for change
 * tracking, empties them on demand, and lazily creates one DAO of each kind. Room's configuration
 * feeds createOpenHelper. Its RoomOpenHelper delegate runs createAllTables on a fresh file,
 * dropAllTables during destructive migration, and onValidateSchema to confirm the on-disk columns
 * match the entities before the database is used. The DAO fields are volatile and filled under
 * this object's lock, so concurrent callers share a single DAO.
 */
package com.zaltavo.uma.internal.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zaltavo.uma.internal.repository.dao.LocationDao;
import com.zaltavo.uma.internal.repository.dao.LocationDao_Impl;
import com.zaltavo.uma.internal.repository.dao.MutableDeviceDataDao;
import com.zaltavo.uma.internal.repository.dao.MutableDeviceDataDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GoMetroUmaDatabase_Impl extends GoMetroUmaDatabase {
  // Volatile, so the unlocked null check in locationDao only sees a DAO that another thread has
  // fully constructed.
  private volatile LocationDao _locationDao;

  private volatile MutableDeviceDataDao _mutableDeviceDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 is the schema version the open helper compares with the file. An older file with no
    // migration path goes through dropAllTables and then createAllTables, because the builder
    // allows destructive fallback.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // All columns except id are nullable, and AUTOINCREMENT makes SQLite hand out ascending
        // ids that are not reused after deletes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userlocation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER, `latitude` REAL, `longitude` REAL, `accuracy` REAL)");
        // Column names and types here must equal those listed in onValidateSchema, or opening an
        // existing file fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mutabledevicedata` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `wakeLock` INTEGER, `accessNetWorkState` INTEGER, `broadcastSticky` INTEGER, `accessWifiState` INTEGER, `accessCourseLocation` INTEGER, `receiveBootCompleted` INTEGER, `internet` INTEGER, `accessFineLocation` INTEGER, `googleActivityRecognition` INTEGER, `foregroundService` INTEGER, `backgroundLocation` INTEGER, `activityRecognition` INTEGER, `lanbetecUserId` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash in a fixed row; on later opens it is compared with the
        // expected hash to detect a schema change made without a version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad8ea912a42ccf3635c81974ca424668')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays, and createAllTables
        // overwrites its row through INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `userlocation`");
        _db.execSQL("DROP TABLE IF EXISTS `mutabledevicedata`");
        // Registered callbacks are told after the drop, so they can react to the lost data.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new file and only forwards the event to registered
        // callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and change tracking is set up before callbacks run, so any
        // query a callback makes already goes through a tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS content-sync triggers left in the file before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of userlocation and compares it with the file's shape as read
        // by TableInfo.read. The first mismatch returns a failed result listing expected and
        // found, and Room then refuses to open the database.
        final HashMap<String, TableInfo.Column> _columnsUserlocation = new HashMap<String, TableInfo.Column>(5);
        // Arguments are name, type, notNull false, primary key position (1 marks id as the only
        // key column, 0 means not in the key), and no default value.
        _columnsUserlocation.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlocation.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlocation.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlocation.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserlocation.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserlocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserlocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserlocation = new TableInfo("userlocation", _columnsUserlocation, _foreignKeysUserlocation, _indicesUserlocation);
        final TableInfo _existingUserlocation = TableInfo.read(_db, "userlocation");
        if (! _infoUserlocation.equals(_existingUserlocation)) {
          return new RoomOpenHelper.ValidationResult(false, "userlocation(com.zaltavo.uma.internal.repository.model.UserLocation).\n"
                  + " Expected:\n" + _infoUserlocation + "\n"
                  + " Found:\n" + _existingUserlocation);
        }
        // Same check for mutabledevicedata with its 14 columns (id, twelve permission flags and
        // the user id). The order of the put calls does not matter, because the comparison is by
        // map contents.
        final HashMap<String, TableInfo.Column> _columnsMutabledevicedata = new HashMap<String, TableInfo.Column>(14);
        _columnsMutabledevicedata.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutabledevicedata.put("wakeLock", new TableInfo.Column("wakeLock", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutabledevicedata.put("accessNetWorkState", new TableInfo.Column("accessNetWorkState", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutabledevicedata.put("broadcastSticky", new TableInfo.Column("broadcastSticky", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutabledevicedata.put("accessWifiState", new TableInfo.Column("accessWifiState", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutabledevicedata.put("accessCourseLocation", new TableInfo.Column("accessCourseLocation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutabledevicedata.put("receiveBootCompleted", new TableInfo.Column("receiveBootCompleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutabledevicedata.put("internet", new TableInfo.Column("internet", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutabledevicedata.put("accessFineLocation", new TableInfo.Column("accessFineLocation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutabledevicedata.put("googleActivityRecognition", new TableInfo.Column("googleActivityRecognition", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutabledevicedata.put("foregroundService", new TableInfo.Column("foregroundService", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutabledevicedata.put("backgroundLocation", new TableInfo.Column("backgroundLocation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutabledevicedata.put("activityRecognition", new TableInfo.Column("activityRecognition", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMutabledevicedata.put("lanbetecUserId", new TableInfo.Column("lanbetecUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMutabledevicedata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMutabledevicedata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMutabledevicedata = new TableInfo("mutabledevicedata", _columnsMutabledevicedata, _foreignKeysMutabledevicedata, _indicesMutabledevicedata);
        final TableInfo _existingMutabledevicedata = TableInfo.read(_db, "mutabledevicedata");
        if (! _infoMutabledevicedata.equals(_existingMutabledevicedata)) {
          return new RoomOpenHelper.ValidationResult(false, "mutabledevicedata(com.zaltavo.uma.internal.repository.model.MutableDeviceData).\n"
                  + " Expected:\n" + _infoMutabledevicedata + "\n"
                  + " Found:\n" + _existingMutabledevicedata);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ad8ea912a42ccf3635c81974ca424668", "cc687fbe4cfd04c1af033473662ee197");
    // The name comes from the configuration, which here is "locationDatabase.db" as given to
    // Room.databaseBuilder, so the helper opens that file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied through the configuration creates the helper that Room uses for every
    // connection.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and tracking covers just
    // the two named tables. Observers of either table are notified after writes to it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "userlocation","mutabledevicedata");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because the
    // deletes, checkpoint and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so the tables are emptied together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `userlocation`");
      _db.execSQL("DELETE FROM `mutabledevicedata`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the changes into the main file,
      // and VACUUM then shrinks it. VACUUM cannot run inside a transaction, so it is skipped while
      // an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LocationDao locationDao() {
    // Double-checked locking: once the field is set, the fast path returns without locking. The
    // second null check under the lock stops two racing threads from each building a DAO.
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public MutableDeviceDataDao mutableDeviceDataDao() {
    // Same pattern for the device-data DAO, guarded by the same monitor as locationDao.
    if (_mutableDeviceDataDao != null) {
      return _mutableDeviceDataDao;
    } else {
      synchronized(this) {
        if(_mutableDeviceDataDao == null) {
          _mutableDeviceDataDao = new MutableDeviceDataDao_Impl(this);
        }
        return _mutableDeviceDataDao;
      }
    }
  }
}
