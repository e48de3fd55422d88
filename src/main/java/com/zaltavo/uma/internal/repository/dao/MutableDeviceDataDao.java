/*
 * Room contract for the mutabledevicedata table, with each operation returned as an RxJava Single:
 * an insert-or-replace of one entity that emits its row id, a delete of every row that emits how
 * many went, and a read of them all; MutableDeviceDataDao_Impl supplies the bodies.
 */
package com.zaltavo.uma.internal.repository.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.zaltavo.uma.internal.repository.model.MutableDeviceData;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface MutableDeviceDataDao {
    @Insert(onConflict = REPLACE)
    Single<Long> addOrUpdateDeviceData(MutableDeviceData mutableDeviceData);

    @Query("DELETE FROM mutabledevicedata")
    Single<Integer> removeAllDeviceData();

    @Query("SELECT * FROM mutabledevicedata")
    Single<List<MutableDeviceData>> getAllDeviceData();
}
