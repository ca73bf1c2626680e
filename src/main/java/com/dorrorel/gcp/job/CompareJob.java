/*
 * Runs one action on the stored Comparision rows, chosen by the constructor's action code, and
 * posts a CompareEvent on BusProvider. Add, delete and update write the model and/or list given to
 * the constructor in one transaction, then post the full list read back from storage. Read-data
 * posts the list, and read-count posts only its size. An unknown action code does nothing and
 * posts nothing.
 */
package com.dorrorel.gcp.job;

import com.dorrorel.gcp.ui.car.data.comparision.Comparision;
import com.dorrorel.gcp.utils.BusProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 对比JOB类
 */

public class CompareJob extends BaseJob {
    private static final String TAG = "CompareJob";
    /**
     * Action codes passed to the constructor and echoed back in CompareEvent.
     */
    public static final int ACTION_READ_COUNT = 1;
    public static final int ACTION_READ_DATA = 2;
    public static final int ACTION_ADD = 3;
    public static final int ACTION_DELETE = 4;
    public static final int ACTION_UPDATE = 5;
    private Comparision model;
    private List<Comparision> data;
    private int action;

    public CompareJob(int action) {
        this.action = action;
    }

    public CompareJob(int action, Comparision model) {
        this.action = action;
        this.model = model;
    }

    public CompareJob(int action, List<Comparision> data) {
        this.action = action;
        this.data = data;
    }

    @Override
    public void onRun() throws Throwable {
        List<Comparision> list;
        int number;
        switch (action) {
            case ACTION_ADD:
                // Throwing ends the run, and BaseJob's shouldReRunOnThrowable keeps the job from
                // being retried.
                if (model == null && data == null) {
                    throw new IllegalArgumentException("数据不能为空!");
                }
                // A single model is appended to the given list, or to a new one, so the list and
                // the model are written together; a list passed in by the caller is changed by
                // this.
                if (model != null) {
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    data.add(model);
                }
                if (data != null) {
                    Comparision.insertOrReplaceInTx(data);
                }
                list = Comparision.getAll();
                BusProvider.getInstance().post(new CompareEvent(action, list));
                break;
            case ACTION_DELETE:
                if (model != null) {
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    data.add(model);
                }
                Comparision.deleteInTx(data);
                list = Comparision.getAll();
                BusProvider.getInstance().post(new CompareEvent(action, list));
                break;
            case ACTION_UPDATE:
                if (model == null && data == null) {
                    throw new IllegalArgumentException("数据不能为空!");
                }
                if (model != null) {
                    // When the stored row has an index, it is copied onto the model, so the update
                    // keeps the stored index instead of whatever the model carries.
                    Comparision comparision = Comparision.getById(model.getId());
                    if (comparision.getIndex() != null) {
                        model.setIndex(comparision.getIndex());
                    }
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    data.add(model);
                }
                if (data != null) {
                    Comparision.updateInTx(data);
                }
                list = Comparision.getAll();
                BusProvider.getInstance().post(new CompareEvent(action, list));
                break;
            case ACTION_READ_COUNT:
            case ACTION_READ_DATA:
                list = Comparision.getAll();
                if (action == ACTION_READ_DATA) {
                    BusProvider.getInstance().post(new CompareEvent(action, list));
                } else if (action == ACTION_READ_COUNT) {
                    // Only the count is posted, through the constructor that leaves the event's
                    // data null.
                    number = list.size();
                    BusProvider.getInstance().post(new CompareEvent(action, number));
                    if (number > 0) {
                        list.clear();
                    }
                }
                break;
            default:
                break;
        }
    }

    public static class CompareEvent {
        private int action;
        private int number;
        /**
         * The rows read back after the action; null for count events.
         */
        private List<Comparision> data;

        public CompareEvent(int action, int number) {
            this.action = action;
            this.number = number;
        }

        public CompareEvent(int action, List<Comparision> data) {
            this.action = action;
            this.data = data;
            // number is the list size, or 0 for a null list.
            this.number = data == null ? 0 : data.size();
        }

        public int getAction() {
            return action;
        }

        public int getNumber() {
            return number;
        }

        public List<Comparision> getData() {
            return data;
        }
    }
}
