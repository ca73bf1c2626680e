package com.dorrorel.gcp.ui.condition.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.condition.data.Condition;
import com.dorrorel.gcp.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more conditions" drawer: options grouped under titles (intake, energy, displacement, body,
 * gearbox, country, seats, drive, equipment), three to a row, each title across the whole row.
 * Like the level and price pages, the checked list holds every chosen condition, newest first;
 * only this page's options are toggled or reset here, the others stay as they were.
 */
public class CarConditionConfigsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_OPTION = 1;
    private static final int SPAN_COUNT = 3;

    /** Rows in screen order: a String is a group title, a Condition an option. */
    private final List<Object> mRows = new ArrayList<>();
    private final List<Condition> mOptions = new ArrayList<>();
    private final List<Condition> mCheckedConditions = new ArrayList<>();

    public CarConditionConfigsAdapter() {
        // Codes as the find-car search takes them (res/values/arrays.xml names the same codes for
        // energy, displacement, body, gearbox, country, drive and equipment); seats follow the
        // home screen's shortcut, where 7 seats is code 4.
        addGroup("进气形式", 3, "自然吸气", "涡轮增压", "机械增压");
        addGroup("能源", 4, "汽油", "柴油", "油电混合", "插电混合", "纯电动");
        addGroup("排量", 6, "1.0L及以下", "1.1-1.6L", "1.7-2.0L", "2.1-2.5L", "2.6-3.0L", "3.1-4.0L", "4.0L以上");
        addGroup("车身结构", 7, "两厢", "三厢", "掀背", "旅行版", "硬顶敞篷", "软顶敞篷", "硬顶跑车", "客车", "货车");
        addGroup("变速箱", 8, "手动", "自动", "手自一体", "双离合", "无级变速");
        addGroup("国别", 9, "中国", "德国", "日本", "美国", "韩国", "法国", "英国", "其他");
        addGroup("座位数", 10, "2座", "4座", "5座", "7座", "7座以上");
        addGroup("驱动方式", 11, "前驱", "后驱", "四驱");
        addGroup("配置", 12, "天窗", "全景天窗", "真皮座椅", "座椅加热", "座椅通风", "电动座椅", "自动空调",
                "后排出风口", "定速巡航", "自适应巡航", "倒车雷达", "倒车影像", "全景影像", "无钥匙启动",
                "无钥匙进入", "GPS导航", "蓝牙电话", "胎压监测", "自动驻车", "上坡辅助", "车道保持", "自动泊车",
                "LED大灯", "氙气大灯");
    }

    public void updateCheckedConditions(List<Condition> conditions) {
        mCheckedConditions.clear();
        mCheckedConditions.addAll(conditions);
        notifyDataSetChanged();
    }

    /**
     * The live list, not a copy.
     */
    public List<Condition> getCheckedConditions() {
        return mCheckedConditions;
    }

    public int getSpanSize(int position) {
        return getItemViewType(position) == TYPE_TITLE ? SPAN_COUNT : 1;
    }

    /**
     * Unchecks this page's options only; brands, prices and levels chosen elsewhere stay.
     */
    public void reset() {
        mCheckedConditions.removeAll(mOptions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position) instanceof String ? TYPE_TITLE : TYPE_OPTION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            TextView title = new TextView(parent.getContext());
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = UiUtils.dip2px(parent.getContext(), 12);
            title.setPadding(0, padding, 0, padding / 2);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_color_primary));
            return new TitleHolder(title);
        }
        return new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conditions_simple, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = mRows.get(position);
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).mText.setText((String) row);
            return;
        }
        Context context = holder.itemView.getContext();
        Condition condition = (Condition) row;
        boolean checked = mCheckedConditions.contains(condition);
        TextView text = ((OptionHolder) holder).mText;
        text.setText(condition.getName());
        text.setBackgroundColor(ContextCompat.getColor(context, checked ?
                R.color.bg_color_blue_normal : R.color.color_f1f1f1));
        text.setTextColor(ContextCompat.getColor(context, checked ?
                R.color.color_ffffff : R.color.text_color_primary));
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    /**
     * A title and its options; the options' codes are their positions in the group, from 1.
     */
    private void addGroup(String title, @Condition.Type int type, String... names) {
        mRows.add(title);
        for (int i = 0; i < names.length; i++) {
            Condition condition = new Condition(type, names[i], String.valueOf(i + 1));
            mRows.add(condition);
            mOptions.add(condition);
        }
    }

    private static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView mText;

        TitleHolder(TextView itemView) {
            super(itemView);
            mText = itemView;
        }
    }

    private class OptionHolder extends RecyclerView.ViewHolder {
        final TextView mText;

        OptionHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Condition condition = (Condition) mRows.get(position);
                    if (mCheckedConditions.contains(condition)) {
                        mCheckedConditions.remove(condition);
                    } else {
                        mCheckedConditions.add(0, condition);
                    }
                    notifyItemChanged(position);
                }
            });
        }
    }
}
