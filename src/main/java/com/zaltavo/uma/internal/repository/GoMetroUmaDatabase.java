/*
 * Declares the Room database holding the location and device-data tables at schema version 4. A
 * synchronized lazy getter hands out one process-wide instance.
 */
package com.zaltavo.uma.internal.repository;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zaltavo.uma.internal.repository.dao.LocationDao;
import com.zaltavo.uma.internal.repository.dao.MutableDeviceDataDao;
import com.zaltavo.uma.internal.repository.model.MutableDeviceData;
import com.zaltavo.uma.internal.repository.model.UserLocation;

@Database(
        entities = {UserLocation.class, MutableDeviceData.class},
        version = 4,
        exportSchema = false
)
public abstract class GoMetroUmaDatabase extends RoomDatabase {

    private static GoMetroUmaDatabase INSTANCE;
    public abstract LocationDao locationDao();
    public abstract MutableDeviceDataDao mutableDeviceDataDao();

    public static synchronized GoMetroUmaDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            // The application context keeps the database from holding on to a caller's Activity.
            // Destructive fallback means a version change with no migration drops and recreates
            // both tables, losing their rows.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                    GoMetroUmaDatabase.class, "locationDatabase.db")
                    .fallbackToDestructiveMigration()
                    .build();

        }
        return INSTANCE;
    }

    // Only clears the static reference, so the next getInstance call builds a new database object
    // for the same file.
    public void destroyInstance() {
        INSTANCE = null;
    }
}
