/*
 * Runs one of three actions on the stored car search history, chosen by the constructor's action
 * code. Reading posts all records on the app bus in a SearchCarHistotyEvent, adding saves one
 * record keyed by series id, and clearing deletes every record. Only the read action posts an
 * event, and an unknown code does nothing.
 */
package com.dorrorel.gcp.job;

import com.dorrorel.gcp.model.CarSearchHistoryModel;
import com.dorrorel.gcp.utils.BusProvider;

import java.util.List;

/**
 * @描述 搜索历史的存储和更新
 */
public class SearchCarHistoryJob extends BaseJob {

    private CarSearchHistoryModel mCarSearchHistoryDbModel;
    private int mAction;

    public static final int ACTION_READ_DATA = 1;  //默认读取所有的数据
    public static final int ACTION_ADD_DATA = 2;   //添加一条新的记录
    public static final int ACTION_CLEAR_DATA = 3; //清除数据

    public static final int MAX_HISTORY = 10;   //最大的记录条数

    /**
     * Used for read and clear. With ACTION_ADD_DATA the model stays null and onRun throws
     * IllegalArgumentException.
     */
    public SearchCarHistoryJob(int action) {
        mAction = action;
    }

    public SearchCarHistoryJob(int action, CarSearchHistoryModel carSearchHistoryModel) {
        mAction = action;
        mCarSearchHistoryDbModel = carSearchHistoryModel;
    }

    /**
     * This is a non-static inner class, so each event also holds a reference to the job that
     * created it.
     */
    public class SearchCarHistotyEvent {

        private int action;
        private List<CarSearchHistoryModel> listSearchHistoty;

        public SearchCarHistotyEvent(final int action, final List<CarSearchHistoryModel> listSearchHistoty) {
            this.action = action;
            this.listSearchHistoty = listSearchHistoty;
        }

        public int getAction() {
            return action;
        }

        public List<CarSearchHistoryModel> getListSearchHistoty() {
            return listSearchHistoty;
        }
    }

    @Override
    public void onRun() throws Throwable {
        switch (mAction) {
            case ACTION_READ_DATA:
                List<CarSearchHistoryModel> searchHistotyList = CarSearchHistoryModel.getAll();
                BusProvider.getInstance().post(new SearchCarHistotyEvent(mAction, searchHistotyList));
                break;
            case ACTION_ADD_DATA:
                if (mCarSearchHistoryDbModel == null) {
                    throw new IllegalArgumentException("数据不能为空!");
                }
                //如果插入的数据已经存在，则更新否则插入新的
                CarSearchHistoryModel model = CarSearchHistoryModel.get(mCarSearchHistoryDbModel.getSeriesId());
                // For an existing series the stored row keeps its identity and takes the new name,
                // time, type, price and picture. A repeated search therefore refreshes one record
                // instead of adding a second.
                if (model != null) {
                    model.setSeriesName(mCarSearchHistoryDbModel.getSeriesName());
                    model.setTime(mCarSearchHistoryDbModel.getTime());
                    model.setType(mCarSearchHistoryDbModel.getType());
                    model.setPrice(mCarSearchHistoryDbModel.getPrice());
                    model.setPic(mCarSearchHistoryDbModel.getPic());
                } else {
                    model = mCarSearchHistoryDbModel;
                }
                model.insertOrUpdate();
                break;
            case ACTION_CLEAR_DATA:
                CarSearchHistoryModel.deleteAll();
                break;
        }
    }
}
