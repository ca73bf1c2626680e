package com.dorrorel.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.db.DBUtil;
import com.dorrorel.gcp.model.AreaModel;
import com.dorrorel.gcp.model.CityModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The city picker's data, stored in gcp.db the way CityInitJob stores it and read back from the
 * database by letter group and by search; a table check in the ORM's database leaves that shared
 * database open.
 */
@RunWith(RobolectricTestRunner.class)
public class CityDaoTest {

    @Before
    public void setUp() {
        DaoUtils.dispose();
    }

    @Test
    public void citiesStoredByLetterGroupAreReadBackPerGroupAndFoundOnceBySearch() {
        // The same city is filed under the hot group and under its letter, as the job does.
        List<AreaModel> areas = Arrays.asList(
                area("热门", city("475", "北京", "1", "beijing", "bj", "热门")),
                area("B", city("475", "北京", "1", "beijing", "bj", "B")),
                area("G", city("347", "广州", "2", "guangzhou", "gz", "G")));
        AreaModel.insertInTx(areas);
        List<CityModel> cities = new ArrayList<>();
        for (AreaModel area : areas) {
            for (CityModel city : area.getAlCityDbModel()) {
                city.setArea(area);
                cities.add(city);
            }
        }
        CityModel.insertInTx(cities);
        // Drop the cached entities so everything below comes from the database.
        DaoUtils.clear();

        List<CityModel> inB = CityModel.getAll(areas.get(1));
        assertEquals(1, inB.size());
        assertEquals("475", inB.get(0).getCityId());
        assertEquals("北京", inB.get(0).getCityName());
        assertEquals("1", inB.get(0).getProvinceId());
        assertEquals("bj", inB.get(0).getCityNameSimplified());

        List<CityModel> found = CityModel.getAllLike("b");
        assertEquals(1, found.size());
        assertEquals("B", found.get(0).getLetter());
        assertEquals("广州", CityModel.getById("347").getCityName());
    }

    @Test
    public void checkingForATableLeavesTheSharedOrmDatabaseOpen() {
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        assertTrue(DBUtil.isTableExist("collect_push"));
        assertTrue(db.isOpen());
    }

    private static AreaModel area(String letter, CityModel city) {
        AreaModel area = new AreaModel();
        area.setLetter(letter);
        area.setAlCityDbModel(Arrays.asList(city));
        return area;
    }

    private static CityModel city(String id, String name, String provinceId, String full,
                                  String simplified, String letter) {
        CityModel city = new CityModel();
        city.setCityId(id);
        city.setCityName(name);
        city.setProvinceId(provinceId);
        city.setCityNameFull(full);
        city.setCityNameSimplified(simplified);
        city.setLetter(letter);
        return city;
    }
}
