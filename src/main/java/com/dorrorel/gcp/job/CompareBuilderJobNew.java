/*
 * Turns a CompareResultModel into section lists for comparison: simple holds every config group
 * with all its values, and diff holds only the values that differ between cars. Both are posted,
 * together with the source model, as a ComparePairsModel on CacheBusProvider. Before posting, a
 * placeholder copy of the first value of the last group is appended. Any exception is printed and
 * nothing is posted.
 */
package com.dorrorel.gcp.job;

import com.dorrorel.gcp.job.cache.CacheBusProvider;
import com.dorrorel.gcp.model.CompareResultModel;
import com.dorrorel.gcp.model.CustomPair;
import com.dorrorel.gcp.ui.car.adapter.CompareLeftAdapterNew;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 核心比较类
 * <p>
 * 主要比较算法
 **/

public class CompareBuilderJobNew extends BaseJob {
    private CompareResultModel mNetResultData;
    private final List<CustomPair<String, List<CompareResultModel.Config.Value>>> simple;
    private final List<CustomPair<String, List<CompareResultModel.Config.Value>>> diff;

    public CompareBuilderJobNew(CompareResultModel resultData) {
        mNetResultData = resultData;
        simple = new ArrayList<>();
        diff = new ArrayList<>();
    }

    @Override
    public void onRun() throws Throwable {
        try {
            simple.addAll(buildSimple());
            diff.addAll(buildDifferent());
            CompareLeftAdapterNew.ComparePairsModel model = new CompareLeftAdapterNew.ComparePairsModel();
            model.setSimple(simple);
            model.setDifferent(diff);

            //在最后一组末尾添加占位数据
            int SimpleSize = simple.size();
            // The placeholder is added only when simple has at least two groups, and to diff only
            // when diff also has at least two; the same Value object goes into both lists.
            int size = SimpleSize - 1;
            if (size > 0) {
                CompareResultModel.Config.Value placeData = simple.get(size).second.get(0).cloneMe();
                placeData.setName("PlaceHolder");
                simple.get(size).second.add(placeData);
                int size1 = diff.size() - 1;
                if (size1 > 0) {
                    diff.get(diff.size() - 1).second.add(placeData);
                }
            }
            model.setCompareResultModel(mNetResultData);
            CacheBusProvider.getInstance().post(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对数据进行类型转换与分组
     * <p>
     * 每个配置项目生成一组,组内为该配置项目下的所有参数项目
     */
    private List<CustomPair<String, List<CompareResultModel.Config.Value>>> buildSimple() {
        List<CustomPair<String, List<CompareResultModel.Config.Value>>> res = new ArrayList<>();
        int i = 0;
        int config_size = mNetResultData.getConfig().size();
        for (; i < config_size; i++) {
            res.add(buildPairs(mNetResultData.getConfig().get(i)));
        }
        return res;
    }

    /**
     * 在数据副本上去除所有车型取值都相同的参数项目,只保留仍有参数项目的配置项目
     */
    private List<CustomPair<String, List<CompareResultModel.Config.Value>>> buildDifferent() {
        List<CustomPair<String, List<CompareResultModel.Config.Value>>> res = new ArrayList<>();
        CompareResultModel clone = mNetResultData.cloneMe();
        int configSize = clone.getConfig().size();
        for (int i = 0; i < configSize; i++) {
            CompareResultModel.Config config = clone.getConfig().get(i);
            List<CompareResultModel.Config.Value> values = config.getConfigs();
            // Iterating from the end keeps the indexes not yet visited valid after a removal.
            for (int j = values.size() - 1; j >= 0; j--) {
                CompareResultModel.Config.Value value = values.get(j);
                if (isAllValueSame(value)) {
                    values.remove(j);
                }
            }
            // Groups left with no values are dropped from diff.
            if (values.size() != 0) {
                res.add(buildPairs(config));
            }
        }
        return res;
    }


    /**
     * 将配置项目封装为 组名 => 参数项目列表 的键值对
     *
     * @return
     */
    private CustomPair<String, List<CompareResultModel.Config.Value>> buildPairs(CompareResultModel.Config config) {
        // Copying into a new list keeps the placeholder, which is added later, out of the config's
        // own list.
        ArrayList<CompareResultModel.Config.Value> values = new ArrayList<>(config.getConfigs());
        return new CustomPair<>(config.getGroupName(), values);
    }


    /**
     * 判断参数项目在所有车型中的取值是否完全相同
     *
     * @return
     */
    private boolean isAllValueSame(CompareResultModel.Config.Value value) {
        List<String> values = value.getValues();
        // True when exactly one distinct string appears, compared case-sensitively: ["2.0T",
        // "2.0T"] gives true and the value is dropped, while an empty list gives 0 and the value
        // is kept.
        HashSet<String> sets = new HashSet<>(values);
        return sets.size() == 1;
    }
}
