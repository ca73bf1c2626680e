/*
 * Checks two compare stores under Robolectric. The first test adds twenty distinct cars, a repeat
 * of car 5 and a new car 21 to the CompareUtil singleton, asks for the data and polls until its
 * reading listener has copied a result. The second saves a car with no image through
 * CarContrastData's history cache, drops it from memory and reloads it.
 */
package com.dorrorel.gcp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.content.Context;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.bean.ContrastInfo;
import com.dorrorel.gcp.common.CarContrastData;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.job.CompareJob;
import com.dorrorel.gcp.ui.car.data.comparision.Comparision;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The compare list behind the "add to compare" buttons: one entry per car, twenty cars at most,
 * and each screen gets a list of its own (the screens clear the list they are handed).
 */
@RunWith(RobolectricTestRunner.class)
public class CompareListTest {

    @Before
    public void setUp() {
        DaoUtils.dispose();
    }

    @Test
    public void aStoredCarIsReplacedAndANewCarBeyondTwentyIsNotStored() throws Exception {
        CompareUtil util = CompareUtil.getInstance();
        final List<Comparision> seen = new ArrayList<>();
        // Stands for a screen that empties what it is handed: if it ran first on a list shared
        // with reading, seen would stay empty and the size check would fail.
        CompareUtil.Listener clearing = new CompareUtil.Listener() {
            @Override
            public void onComplete(int action, int number, List<Comparision> data) {
                if (data != null) data.clear();
            }
        };
        CompareUtil.Listener reading = new CompareUtil.Listener() {
            @Override
            public void onComplete(int action, int number, List<Comparision> data) {
                // Only the read result is copied, and seen is cleared first so a later read
                // replaces it instead of appending.
                if (action == CompareJob.ACTION_READ_DATA) {
                    seen.clear();
                    seen.addAll(data);
                }
            }
        };
        util.register(clearing).register(reading);

        for (int carId = 1; carId <= 20; carId++) {
            util.add(new Comparision(carId, "car " + carId, carId, false, false));
        }
        // Car 5 is already stored, so this entry has to replace it rather than add a second one.
        util.add(new Comparision(5, "car 5 again", 100, true, false));
        // A twenty-first distinct id while twenty are stored; the assertions expect it to be
        // dropped.
        util.add(new Comparision(21, "car 21", 101, true, false));
        util.getData();

        // The result comes back asynchronously. The loop ends once seen has data or after 10,000
        // ms, and a timeout shows up as the size check failing with 0.
        long deadline = System.currentTimeMillis() + 10000;
        while (seen.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            Phone.run(16);
        }
        // CompareUtil is a singleton, so both listeners are removed to keep them out of later
        // tests.
        util.unregister(clearing).unregister(reading);

        assertEquals(20, seen.size());
        // Newest first: the re-added car 5 leads, checked and renamed, and is there only once.
        assertEquals(5, seen.get(0).getId());
        assertEquals("car 5 again", seen.get(0).getName());
        assertTrue(seen.get(0).isChecked());
        for (Comparision comparision : seen.subList(1, seen.size())) {
            assertTrue(comparision.getId() != 5 && comparision.getId() != 21);
        }
    }

    @Test
    public void aComparedCarWithoutAPictureIsReadBackAtTheNextStart() {
        Context context = RuntimeEnvironment.getApplication();
        ContrastInfo car = new ContrastInfo();
        car.setCarId("7");
        car.setSeriesId("3");
        car.setCarTitle("car 7");
        car.setSeriesImgUrl("");
        CarContrastData.updataHistory(car);
        CarContrastData.updataHistoryCache(context);
        CarContrastData.deleteData(Collections.singletonList("7")); // memory empty, as after a restart

        CarContrastData.initDataFromCache(context);
        assertEquals("car 7", CarContrastData.contrastDataList.get(0).getCarTitle());
        assertEquals("", CarContrastData.contrastDataList.get(0).getSeriesImgUrl());
        CarContrastData.deleteData(Collections.singletonList("7"));
    }
}
