/*
 * Row holder that shows a comparison group's name. Its text view is bound once at construction,
 * and the context and holder arguments of onBindView are not used.
 */
package com.dorrorel.gcp.ui.car.fragment.comparision;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.base.adapter.RecyclerHolderBinder;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionGroup;

class CategoryHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder<ComparisionGroup> {

    @BindView(R.id.text_name)
    TextView mTextName;

    public CategoryHolder(View itemView) {
        super(itemView);

        // Binds mTextName from the row view here, so the field is set before the first onBindView
        // call.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBindView(Context context, ComparisionGroup item, RecyclerView.ViewHolder holder) {
        mTextName.setText(item.getName());
    }
}
