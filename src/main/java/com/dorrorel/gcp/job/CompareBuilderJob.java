/*
 * Builds, for each car in a ParamsModel, its parameters grouped by section (simple), and the same
 * grouping kept only for parameters whose values differ between cars (diff). It then posts both,
 * together with the source data, as a ComparePairsModel on CacheBusProvider. simple must be filled
 * before diff, because all the position helpers that buildDifferent uses read simple. Positions
 * count parameters across a car's groups in order, and the first car's groups define the sections
 * and positions for every car. Any exception is printed and nothing is posted.
 */
package com.dorrorel.gcp.job;

import com.dorrorel.gcp.job.cache.CacheBusProvider;
import com.dorrorel.gcp.model.CarParameterModel;
import com.dorrorel.gcp.model.CustomPair;
import com.dorrorel.gcp.model.ParamsModel;
import com.dorrorel.gcp.ui.car.adapter.CompareLeftAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 核心比较类
 * <p>
 * 主要比较算法
 **/

public class CompareBuilderJob extends BaseJob {
    private ParamsModel mData;
    private final List<CarParameterModel> params;
    /**
     * One entry per car: a list of (group name, parameters) pairs in that car's group order.
     */
    private final List<List<CustomPair<String, List<CarParameterModel.ParameterModel>>>> simple;
    private final List<List<CustomPair<String, List<CarParameterModel.ParameterModel>>>> diff;

    public CompareBuilderJob(ParamsModel data) {
        mData = data;
        // A null ParamsModel leaves params null, so build throws inside onRun's try and no event
        // is posted.
        params = data == null ? null : data.getParamModels();
        simple = new ArrayList<>();
        diff = new ArrayList<>();
    }

    @Override
    public void onRun() throws Throwable {
        try {
            build();
            CompareLeftAdapter.ComparePairsModel model = new CompareLeftAdapter.ComparePairsModel();
            model.setSimple(simple);
            model.setDifferent(diff);
            model.setParamsModel(mData);
            CacheBusProvider.getInstance().post(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void build() {
        simple.addAll(buildSimple());
        diff.addAll(buildDifferent());
    }

    /**
     * 对数据进行类型转换与分组
     * <p>
     * 主要需要按类型(相同分组会重复)分组
     */
    private List<List<CustomPair<String, List<CarParameterModel.ParameterModel>>>> buildSimple() {
        List<List<CustomPair<String, List<CarParameterModel.ParameterModel>>>> res = new ArrayList<>();
        for (int i = 0; i < params.size(); i++) {
            res.add(buildPairs(params, i));
        }
        return res;
    }

    /**
     * 按照相同的项目分组,去除所有车型取值都相同的参数项目,取余下的参数项目
     */
    protected List<List<CustomPair<String, List<CarParameterModel.ParameterModel>>>> buildDifferent() {
        List<List<CustomPair<String, List<CarParameterModel.ParameterModel>>>> res = new ArrayList<>();
        int paramSize = params.size();
        for (int param = 0; param < paramSize; param++) {
            List<CustomPair<String, List<CarParameterModel.ParameterModel>>> items = new ArrayList<>();
            // Sections are matched by name, ignoring case, so two groups with the same name each
            // collect the differing parameters of both.
            for (String section : getSections()) {
                List<CarParameterModel.ParameterModel> groups = new ArrayList<>();
                int size = getCount();
                for (int i = 0; i < size; i++) {
                    String cur = getSections()[getSectionForPosition(i)];
                    CarParameterModel.ParameterModel model = getItemForIndex(i, param);
                    if (section.equalsIgnoreCase(cur)) {
                        // equals(i) does not depend on the car, so every car's diff keeps the same
                        // positions.
                        if (!equals(i)) {
                            groups.add(model);
                        }
                    }
                }
                // Sections with no differing parameter are left out.
                if (groups.size() > 0) {
                    items.add(new CustomPair<String, List<CarParameterModel.ParameterModel>>(section, groups));
                }
            }
            res.add(items);
        }
        return res;
    }

    /**
     * 依照不同车型分组
     *
     * @param params
     * @param index
     * @return
     */
    private List<CustomPair<String, List<CarParameterModel.ParameterModel>>> buildPairs(List<CarParameterModel> params, int index) {
        List<CarParameterModel.GroupModel> groupModels = params.get(index).getGroups();
        List<CustomPair<String, List<CarParameterModel.ParameterModel>>> res = new ArrayList<>();
        for (CarParameterModel.GroupModel group : groupModels) {
            res.add(new CustomPair<String, List<CarParameterModel.ParameterModel>>(group.getGroupName(), group.getParameters()));
        }
        return res;
    }

    /**
     * 返回某个车型在指定位置的参数项目
     *
     * @param position
     * @param type
     * @return
     */
    protected CarParameterModel.ParameterModel getItemForIndex(int position, int type) {
        //判断类型
        int pre = 0;
        // Walks the car's groups, with pre as the first position of the current group: for group
        // sizes 3 and 2, position 4 misses the range 0–2, pre becomes 3, and index 1 of the second
        // group is returned; positions past the end give null.
        for (CustomPair<String, List<CarParameterModel.ParameterModel>> pair : simple.get(type)) {
            if (position >= pre && position < pair.second.size() + pre) {
                return pair.second.get(position - pre);
            }
            pre += pair.second.size();

        }
        return null;
    }

    /**
     * 返回parameter项目的个数
     *
     * @return 返回parameter项目的个数
     */
    public int getCount() {
        // Counts only the first car's parameters, and returns 0 before build has filled simple.
        if (simple.size() == 0) return 0;
        int res = 0;
        for (CustomPair<String, List<CarParameterModel.ParameterModel>> pair : simple.get(0)) {
            res += pair.second.size();
        }
        return res;
    }

    /**
     * 通过栏目的索引获取以某个项目为起点的位置
     */
    public int getPositionForSection(int section) {

        List<CustomPair<String, List<CarParameterModel.ParameterModel>>> cur = simple.get(0);
        // The section is clamped to 0..groups-1: with sizes 3, 2 and 4, section 2 returns 5, and
        // section 9 is clamped to 2 and also returns 5; with no groups the loop never runs and 0
        // is returned.
        if (section < 0)
            section = 0;
        if (section >= cur.size() - 1) {
            section = cur.size() - 1;
        }
        int pre = 0;
        for (int i = 0; i < cur.size(); i++) {
            if (section == i) {
                return pre;
            }
            pre += cur.get(i).second.size();
        }
        return 0;
    }

    /**
     * 通过项目的索引获取该项目所属栏目的索引
     */
    public int getSectionForPosition(int i) {
        List<CustomPair<String, List<CarParameterModel.ParameterModel>>> cur = simple.get(0);
        int pre = 0;
        for (int j = 0; j < cur.size(); j++) {
            // With sizes 3, 2 and 4, position 4 falls in 3..4 and gives 1; a position outside
            // every range gives 0.
            if (i >= pre && i < pre + cur.get(j).second.size()) {
                return j;
            }
            pre += cur.get(j).second.size();
        }
        return 0;
    }

    /**
     * 获取所有栏目名字的列表
     */
    public String[] getSections() {
        // Section names come only from the first car.
        List<CustomPair<String, List<CarParameterModel.ParameterModel>>> cur = simple.get(0);
        String[] temp = new String[cur.size()];
        for (int i = 0; i < cur.size(); i++) {
            temp[i] = cur.get(i).first;
        }
        return temp;
    }

    /**
     * 判断所有车型在该位置的参数值是否都相同(忽略大小写)
     *
     * @param position 参数项目位置
     * @return 是否相同
     */
    protected boolean equals(int position) {
        ArrayList<String> values = new ArrayList<>();
        // Each car's groups are flattened, so position indexes the same parameter as it does in
        // getItemForIndex.
        for (CarParameterModel p : params) {
            List<CarParameterModel.GroupModel> groupModels = p.getGroups();
            //合并所有parameter项目
            ArrayList<CarParameterModel.ParameterModel> parameterModels = new ArrayList<>();

            for (CarParameterModel.GroupModel g : groupModels) {
                parameterModels.addAll(g.getParameters());
            }
            values.add(parameterModels.get(position).getValue());
        }
        int size = values.size();
        boolean equals = true;
        // Adjacent values are compared ignoring case, so "Auto", "auto", "manual" fails at the
        // second pair; with one car the loop never runs and the result is true, so buildDifferent
        // keeps nothing.
        for (int i = 0; i < size - 1; i++) {
            if (!values.get(i).equalsIgnoreCase(values.get(i + 1))) {
                equals = false;
                break;
            }
        }
        return equals;
    }

}
