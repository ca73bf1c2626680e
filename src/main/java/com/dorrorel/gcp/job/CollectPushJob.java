/*
 * Job that runs one ActiveAndroid operation on the collect_push table, chosen by the action code
 * given to its constructor. Each constructor fits a group of actions: the action alone for read
 * and the two bulk flag clears, a series id for delete, and a model for add. onRun clears the
 * ActiveAndroid cache and then switches on mAction. Only the read and add cases post a
 * CollectPushJobEvent on the bus, carrying the action and the resulting list. The bulk clears run
 * inside one transaction.
 */
package com.dorrorel.gcp.job;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.dorrorel.gcp.db.DBUtil;
import com.dorrorel.gcp.model.CollectPushDbModel;
import com.dorrorel.gcp.utils.BusProvider;

import java.util.List;

/**
 * The five action codes below are the only values onRun handles; any other value matches no case,
 * changes nothing and posts nothing.
 */
public class CollectPushJob extends BaseJob {
    public static final int ACTION_READ_DATA = 1;
    public static final int ACTION_ADD_DATA = 2;
    public static final int ACTION_UPDATE_DATA_ALL_HAVE_READ = 3;
    public static final int ACTION_UPDATE_DATA_ALL_HAVE_PRICE_REDUCTION = 4;
    public static final int ACTION_DELETE_DATA = 5;
    /**
     * 1：读取。2：新增。
     */
    private int mAction;
    /**
     * Row to insert or merge for ACTION_ADD_DATA; when it is null, that action does nothing and
     * posts no event.
     */
    private CollectPushDbModel mCollectPushDbModel;
    /**
     * Series id compared with series_id; only ACTION_DELETE_DATA uses it.
     */
    private String mCarSeriesId;
    public CollectPushJob(int action) {
        mAction = action;
    }

    public CollectPushJob(int action, String carSeriesId) {
        mAction = action;
        mCarSeriesId = carSeriesId;
    }

    public CollectPushJob(int action, CollectPushDbModel collectPushDbModel) {
        mAction = action;
        mCollectPushDbModel = collectPushDbModel;
    }

    /**
     * Logging is switched on for the duration of the switch and turned off after it.
     */
    @Override
    public void onRun() throws Throwable {
        ActiveAndroid.setLoggingEnabled(true);
        // Drops ActiveAndroid's cached model instances, so the selects below build rows from what
        // is stored rather than reusing objects loaded earlier.
        ActiveAndroid.clearCache();
        switch (mAction) {
            case ACTION_READ_DATA:
                // Stays null when the table is missing, so subscribers can receive a null list
                // instead of an empty one and must check for it.
                List<CollectPushDbModel> listModelRead = null;
                if (DBUtil.isTableExist("collect_push")) {
                    listModelRead = new Select().from(CollectPushDbModel.class).execute();
                }
                BusProvider.getInstance().post(new CollectPushJobEvent(mAction, listModelRead));
                break;
            case ACTION_ADD_DATA:
                if (mCollectPushDbModel != null) {
                    if (DBUtil.isTableExist("collect_push")) {
                        // Looks up a row with the same series_id, so adding a series twice updates
                        // it instead of inserting a duplicate. For example, adding series 12 when
                        // row 12 exists overwrites that row's type, both flags, name and city.
                        CollectPushDbModel collectPushDbModel = new Select().from(CollectPushDbModel.class)
                                .where("series_id = ?", mCollectPushDbModel.getSeriesId()).executeSingle();
                        if (collectPushDbModel != null) {
                            collectPushDbModel.setType(mCollectPushDbModel.getType());
                            collectPushDbModel.setIsShowRedDot(mCollectPushDbModel.isShowRedDot());
                            collectPushDbModel.setIsShowPriceReduction(mCollectPushDbModel.isShowPriceReduction());
                            collectPushDbModel.setSeriesId(mCollectPushDbModel.getSeriesId());
                            collectPushDbModel.setSeriesName(mCollectPushDbModel.getSeriesName());
                            collectPushDbModel.setCityId(mCollectPushDbModel.getCityId());

                            // The loaded row already has its id, so save updates it in place.
                            collectPushDbModel.save();
                        } else {
                            mCollectPushDbModel.save();
                        }
                    } else {
                        // When the table check fails, the model is saved without the duplicate
                        // lookup.
                        mCollectPushDbModel.save();
                    }
                    // Re-reads the whole table after the save, so the event carries every row,
                    // including the one just added or merged.
                    List<CollectPushDbModel> listModels = new Select().from(CollectPushDbModel.class).execute();
                    BusProvider.getInstance().post(new CollectPushJobEvent(mAction, listModels));
                }
                break;
            case ACTION_UPDATE_DATA_ALL_HAVE_READ:
                if (DBUtil.isTableExist("collect_push")) {
                    // Only rows still showing the red dot are loaded, so rows that are already
                    // cleared are not rewritten.
                    List<CollectPushDbModel> listModelAllUpdate = new Select().from(CollectPushDbModel.class)
                            .where("is_show_red_dot = 1").execute();
                    if (listModelAllUpdate != null && listModelAllUpdate.size() > 0) {
                        try {
                            // All saves in the loop share one transaction. endTransaction in
                            // finally commits only if setTransactionSuccessful was reached;
                            // otherwise every change in the loop is rolled back.
                            ActiveAndroid.beginTransaction();
                            for (CollectPushDbModel collectPushDbModel : listModelAllUpdate) {
                                collectPushDbModel.setIsShowRedDot(false);
                                collectPushDbModel.save();
                            }
                            ActiveAndroid.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.getMessage();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }

                    }

                }

                break;
            case ACTION_UPDATE_DATA_ALL_HAVE_PRICE_REDUCTION:
                if (DBUtil.isTableExist("collect_push")) {
                    // Same pattern as the red-dot case, applied to the price reduction flag.
                    List<CollectPushDbModel> listModelAllUpdate = new Select().from(CollectPushDbModel.class)
                            .where("is_show_price_reduction = 1").execute();
                    if (listModelAllUpdate != null && listModelAllUpdate.size() > 0) {
                        try {
                            ActiveAndroid.beginTransaction();
                            for (CollectPushDbModel collectPushDbModel : listModelAllUpdate) {
                                collectPushDbModel.setIsShowPriceReduction(false);
                                collectPushDbModel.save();
                            }
                            ActiveAndroid.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.getMessage();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }

                    }

                }

                break;
            case ACTION_DELETE_DATA:
                if (DBUtil.isTableExist("collect_push")) {
                    // executeSingle loads one row matching series_id, so at most one row is
                    // deleted. An unknown id or a missing table deletes nothing, and no event is
                    // posted either way.
                    CollectPushDbModel collectPushDbModel = new Select().from(CollectPushDbModel.class)
                            .where("series_id = ?", mCarSeriesId).executeSingle();
                    if (collectPushDbModel != null) {
                        collectPushDbModel.delete();
                    }
                }
                break;
        }

        ActiveAndroid.setLoggingEnabled(false);
    }

    /**
     * Subscribers read action to tell whether the list came from a read or an add.
     */
    public class CollectPushJobEvent {
        private int action;
        private List<CollectPushDbModel> listCollectPush;

        public CollectPushJobEvent(int action, List<CollectPushDbModel> listCollectPush) {
            this.action = action;
            this.listCollectPush = listCollectPush;
        }

        public int getAction() {
            return action;
        }

        public List<CollectPushDbModel> getListCollectPush() {
            return listCollectPush;
        }
    }
}
