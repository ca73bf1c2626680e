/*
 * Binds the title text view and the back button's click handler onto a CarImageForTypeFragment, on
 * top of the bindings the parent injector sets up, and clears the title reference in reset.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class CarImageForTypeFragment$$ViewInjector<T extends CarImageForTypeFragment> extends CarSeriesImageSummaryFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The parent bindings come first, so the inherited fields of CarSeriesImageSummaryFragment
        // are in place before this subclass adds its own.
        super.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
        target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
        // The back image is only a click target and has no field, which is why reset clears
        // nothing for it.
        view = finder.findRequiredView(source, R.id.image_back, "method 'close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.mTextTitle = null;
    }
}
