package com.zaltavo.uma;

import static org.junit.Assert.assertEquals;

import com.zaltavo.uma.internal.repository.GoMetroUmaDatabase;
import com.zaltavo.uma.internal.repository.dao.LocationDao;
import com.zaltavo.uma.internal.repository.model.UserLocation;

import java.util.List;

import org.junit.Test;

public class StorageTest extends StandInHost {

    @Test
    public void locationRowsAreAddedReadAndRemoved() {
        LocationDao dao = GoMetroUmaDatabase.getInstance(app).locationDao();

        assertEquals(1L, (long) read(dao.addOrUpdateLocation(new UserLocation(1L, 2.5, 3.5, null))));
        assertEquals(2L, (long) read(dao.addOrUpdateLocation(new UserLocation(4L, 5.5, 6.5, 7.5))));
        List<UserLocation> rows = read(dao.getAllLocationData());
        assertEquals(2, rows.size());
        assertEquals(null, rows.get(0).getAccuracy());
        assertEquals(6.5, rows.get(1).getLongitude(), 0);

        assertEquals(2, (int) read(dao.removeAllLocationData()));
        assertEquals(0, read(dao.getAllLocationData()).size());
    }
}
