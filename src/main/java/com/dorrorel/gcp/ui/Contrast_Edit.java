/*
 * Shows the shared compare list (CarContrastData.contrastDataList) as checkable rows and lets the
 * user delete the chosen cars. Tapping a row flips the isSelected flag on the shared ContrastInfo
 * object, recounts the selected rows, and lets allOrNot set the label and next action of the
 * select-all button. The delete button collects the car ids of the selected rows and, if there are
 * any, asks for confirmation; confirming passes them to CarContrastData.deleteData and returns
 * through ContrastActivity. The adapter is only built in onResume, so the click handlers depend on
 * that having run first.
 */
package com.dorrorel.gcp.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.bean.ContrastInfo;
import com.dorrorel.gcp.common.CarContrastData;

import java.util.ArrayList;
import java.util.List;

public class Contrast_Edit extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "Contrast_Edit";

    public CompareEditListAdapter adapter;

    public ListView editListView;

    public Button deleteBtn;
    public Button allBtn;
    public Button cancelBtn;

    /**
     * Number of selected rows, recomputed from the whole list after each row tap so it always
     * matches the adapter.
     */
    public int count;

    /**
     * Car ids gathered for the pending delete. It is replaced by a new list on each delete press
     * and when the dialog is cancelled.
     */
    public List<String> deleteList;

    public Contrast_Edit() {
        count = 0;
        deleteList = new ArrayList<String>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.contrast_fragment_edit,
                container, false);
        cancelBtn = (Button) currentView.findViewById(R.id.btn_header_right);
        allBtn = (Button) currentView.findViewById(R.id.btn_edit_all);
        TextView addTetx = (TextView) currentView
                .findViewById(R.id.tv_header_name);
        addTetx.setPressed(false);
        addTetx.setEnabled(false);
        deleteBtn = (Button) currentView.findViewById(R.id.btn_edit_del);
        editListView = (ListView) currentView
                .findViewById(R.id.compare_edit_list);
        allBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        editListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                // Toggles the row, so a second tap on the same row undoes the first.
                if (adapter.getItem(position).isSelected) {
                    adapter.setItemSelected(position, false);

                } else {
                    adapter.setItemSelected(position, true);
                }
                // Counting from zero over every row keeps count correct even after the select-all
                // button changed many rows at once; with 4 rows of which 2 are selected, count
                // ends at 2.
                count = 0;
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.getItem(i).isSelected) {
                        count++;
                    }
                }
                allOrNot();
            }
        });
        return currentView;
    }

    /**
     * True means the next press of the select-all button selects every row; false means it clears
     * every row.
     */
    boolean flag = true;

    /**
     * Compares the selected count with the row count: with 3 rows all selected, count 3 equals
     * getCount 3, so flag becomes false and the button offers to clear all; any smaller count sets
     * flag back to true.
     */
    public void allOrNot() {

        if (count == adapter.getCount()) {
            flag = false;
            // getResources needs the fragment to be attached, so the label is only changed while
            // isAdded is true.
            if (isAdded())
                allBtn.setText(getResources().getString(
                        R.string.comm_text_quanbuxuan));
        } else {
            flag = true;
            if (isAdded())
                allBtn.setText(getResources().getString(
                        R.string.comm_text_quanxuan));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            // The adapter wraps the shared list itself, so selection flags are written straight
            // onto the shared ContrastInfo objects.
            adapter = new CompareEditListAdapter(CarContrastData.contrastDataList);
            editListView.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onClick(View v) {

        if (v == cancelBtn) {
            Contrast_ContentList.isDeleted = true;
            // Clears every selection before leaving, so the flags left on the shared objects do
            // not appear checked next time.
            adapter.selectAll(false);
            ((ContrastActivity) getActivity()).goBackAndShowPreView(null);
        } else if (v == allBtn) {
            // Applies the current flag first and then inverts it: with flag true every row is
            // selected and the button then offers to clear all.
            adapter.selectAll(flag);
            if (flag) {
                flag = false;
                allBtn.clearComposingText();
                allBtn.setText(getResources().getString(
                        R.string.comm_text_quanbuxuan));// 全不选
            } else {
                flag = true;
                allBtn.clearComposingText();
                allBtn.setText(getResources().getString(
                        R.string.comm_text_quanxuan));// 全选
            }
        } else if (v == deleteBtn) {
            // Each press starts from an empty list, so only the rows selected now are collected.
            deleteList = new ArrayList<String>();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).isSelected) {
                    ContrastInfo contrastInfo = adapter.getItem(i);
                    deleteList.add(contrastInfo.getCarId());
                }

            }
            // The dialog only opens when at least one row is selected; pressing delete with
            // nothing selected does nothing.
            if (deleteList.size() > 0) {
                showDialog("确定删除吗？");
            }

        }
    }

    public void showDialog(String upgrade_info) {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(getActivity());
        mDialog.setMessage(upgrade_info);
        mDialog.setTitle("提示");
        mDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the field when the button is pressed, so it deletes the ids
                        // gathered by the most recent delete press.
                        CarContrastData.deleteData(deleteList);
                        ((ContrastActivity) getActivity())
                                .goBackAndShowPreView(null);
                    }
                });
        mDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = deleteList.size() - 1; i > deleteList
                                .size(); i--) {
                            deleteList.remove(i);
                        }
                        // Dropping the gathered ids on cancel means a later confirm cannot reuse
                        // them; the selections themselves stay checked.
                        deleteList = new ArrayList<String>();
                    }
                });

        mDialog.create().show();
    }

    @Override
    public void onReLoad(Intent intent) {
        System.out.println("edit--onReLoad----");

    }

    public class ViewHolder {
        public CheckBox checkBox;
        public ImageView pointImg;
        public TextView textView;
    }

    /**
     * Binds each ContrastInfo to a row whose checkbox mirrors its isSelected flag and offers
     * helpers that change those flags and redraw the list.
     */
    class CompareEditListAdapter extends BaseAdapter {

        private List<ContrastInfo> list;

        public CompareEditListAdapter(List<ContrastInfo> list) {
            this.list = list;
        }

        public void setItemSelected(int position, boolean isSelected) {
            list.get(position).isSelected = isSelected;
            // Redraws the list so the row's checkbox shows the new state.
            notifyDataSetChanged();
        }

        public void selectAll(boolean isChecked) {

            for (int i = 0; i < list.size(); i++) {
                list.get(i).isSelected = isChecked;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ContrastInfo getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates the row and its holder only when no recycled view is given; recycled rows
            // reuse the holder stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.contrast_edit_item, null);
                holder.textView = (TextView) convertView
                        .findViewById(R.id.drag_list_item_text);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(list.get(position).getCarTitle());
            // The checkbox is set from the model on every bind, so a recycled row never keeps the
            // previous row's check state.
            holder.checkBox.setChecked(list.get(position).isSelected);

            return convertView;
        }

    }

}
