/*
 * Holds a Gson comparison result made of car entries and grouped configuration rows, where each
 * Value pairs a name with a list of strings. cloneMe builds a copy whose lists can be changed
 * without touching the original. The car list is rebuilt around the same car objects, while Config
 * and Value objects are rebuilt one level at a time down to their string lists.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompareResultModel extends BaseModel implements Serializable {

    @SerializedName("cars")
    ArrayList<CompareItemCarModel> carList;
    @SerializedName("config")
    ArrayList<Config> configList;

    public ArrayList<CompareItemCarModel> getCarList() {
        return carList;
    }

    public ArrayList<Config> getConfig() {
        return configList;
    }

    /**
     * The copy's two lists are never null: a missing source list becomes an empty one.
     */
    public CompareResultModel cloneMe() {
        CompareResultModel comparePick = new CompareResultModel();
        if (carList != null) { // the car items are shared, not copied
            comparePick.carList = new ArrayList<>(carList);
        } else {
            comparePick.carList = new ArrayList<>();
        }

        // The list is presized to the source size, or 0 when the source is null.
        comparePick.configList = new ArrayList<>(configList == null ? 0 : configList.size());
        if (configList != null) {
            for (int i = 0, size = configList.size(); i < size; i++) {
                comparePick.configList.add(configList.get(i).cloneMe());
            }
        }
        return comparePick;
    }

    /**
     * A named group of Value rows with its own new-energy flag, which counts as true only when it
     * equals 1.
     */
    public static class Config implements Serializable {
        @SerializedName("isNewEnergy")
        int isNewEnergy;
        @SerializedName("groupName")
        String groupName;
        @SerializedName("configs")
        ArrayList<Value> configs;

        public boolean isNewEnergy() {
            return isNewEnergy == 1;
        }

        public String getGroupName() {
            return groupName;
        }

        public List<Value> getConfigs() {
            return configs;
        }

        /**
         * Copies the flag and name, then rebuilds configs from Value copies. A null configs list
         * becomes empty.
         */
        public Config cloneMe() {
            Config config = new Config();
            config.isNewEnergy = isNewEnergy;
            config.groupName = groupName;
            config.configs = new ArrayList<>(configs == null ? 0 : configs.size());
            for (int i = 0, size = configs == null ? 0 : configs.size(); i < size; i++) {
                config.configs.add(configs.get(i).cloneMe());
            }
            return config;
        }

        public static class Value implements Serializable {

            @SerializedName("name")
            String name;

            @SerializedName("value")
            List<String> values;

            public String getName() {
                return name;
            }

            public List<String> getValues() {
                return values;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValues(List<String> values) {
                this.values = values;
            }

            /**
             * Builds a new list holding the same strings. For example, values ["a", "b"] give a
             * separate two-item list, so removing an item from one list leaves the other intact. A
             * null list becomes empty.
             */
            public Value cloneMe() {
                Value value = new Value();
                value.name = name;
                value.values = new ArrayList<>(values == null ? 0 : values.size());
                for (int i = 0, size = values == null ? 0 : values.size(); i < size; i++) {
                    value.values.add(values.get(i));
                }
                return value;
            }
        }
    }
}
