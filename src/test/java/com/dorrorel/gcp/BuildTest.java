/*
 * Robolectric tests of the app as built. The first checks the package name the app runs under and
 * that app_name read through the data.local R class gives the same text as through the app's own R
 * class. The second builds a power result and a cost result for one series with empty lists, binds
 * row 0 of each adapter through header and reads the series-name view from that row.
 */
package com.dorrorel.gcp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrorel.gcp.model.CarCostDataModel;
import com.dorrorel.gcp.model.CarCostDisplacementModel;
import com.dorrorel.gcp.model.CarCostLevelModel;
import com.dorrorel.gcp.model.CarPowerDataModel;
import com.dorrorel.gcp.model.CarPowerListModel;
import com.dorrorel.gcp.ui.car.adapter.CarToolCostResultAdapter;
import com.dorrorel.gcp.ui.car.adapter.CarToolResultAdapter;
import com.tonicartos.superslim.LayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The build's resource package is the one Robolectric runs the app with. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void appResourcesResolveUnderTheirPinnedIds() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.dorrorel.gcp", app.getPackageName());
        assertEquals(app.getString(com.dorrorel.gcp.data.local.R.string.app_name), app.getString(R.string.app_name));
    }

    /** The tools' results (power, cost) show the series' header when its speed-up or cost levels are missing. */
    @Test
    public void toolResultHeadersOfASeriesWithoutFigures() {
        Application app = RuntimeEnvironment.getApplication();
        CarPowerDataModel power = new CarPowerDataModel();
        power.setSeriesName("秦PLUS");
        // An empty car list is the power case under test: a series with no speed-up figures must
        // still show its header.
        power.setCarList(new ArrayList<CarPowerListModel>());
        RecyclerView powerList = new RecyclerView(app);
        powerList.setLayoutManager(new LayoutManager(app));
        assertEquals("秦PLUS", header(powerList, new CarToolResultAdapter(power), R.id.tv_car_series_name));

        CarCostDataModel cost = new CarCostDataModel();
        cost.setSeriesName("秦PLUS");
        cost.setCostByYearSmall("8000");
        cost.setCostByYearBig("9000");
        cost.setRanking("3");
        // The yearly costs and ranking are set, but the cost levels and displacements stay empty,
        // so only the header has data to show.
        cost.setCostLevel(new ArrayList<CarCostLevelModel>());
        cost.setDisplacementList(new ArrayList<CarCostDisplacementModel>());
        RecyclerView costList = new RecyclerView(app);
        costList.setLayoutManager(new LinearLayoutManager(app));
        assertEquals("秦PLUS", header(costList, new CarToolCostResultAdapter(cost), R.id.tv_cost_car_series_name));
    }

    @SuppressWarnings("unchecked")
    private static String header(RecyclerView list, RecyclerView.Adapter adapter, int name) {
        // The holder is built for whatever view type row 0 reports and bound at position 0, so the
        // test reads row 0 without laying out the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        // If the bound row has no view with this id, findViewById gives null and getText throws,
        // which fails the test.
        return ((TextView) holder.itemView.findViewById(name)).getText().toString();
    }
}
