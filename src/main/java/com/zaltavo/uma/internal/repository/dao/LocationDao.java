/*
 * Room access to the userlocation table through RxJava Singles: an insert that replaces any
 * conflicting row and emits its row id, a delete of every row that emits their count, and a read
 * of all rows.
 */
package com.zaltavo.uma.internal.repository.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.zaltavo.uma.internal.repository.model.UserLocation;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface LocationDao {
    @Insert(onConflict = REPLACE)
    Single<Long> addOrUpdateLocation(UserLocation userLocation);

    @Query("DELETE FROM userlocation")
    Single<Integer> removeAllLocationData();

    @Query("SELECT * FROM userlocation")
    Single<List<UserLocation>> getAllLocationData();
}
