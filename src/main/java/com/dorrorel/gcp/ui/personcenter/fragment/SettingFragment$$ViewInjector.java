/*
 * Binds SettingFragment's layout to the fragment. inject looks up each required view by id in the
 * source through the finder, and casts and stores the ones the fragment keeps as fields. Clickable
 * views get a debouncing listener that calls the matching fragment method with the clicked view.
 * reset clears only the stored fields, so it belongs after the view hierarchy is gone, and inject
 * must run again before those fields are used.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.SetItemNormalView;

/**
 * Generic over T so a subclass of SettingFragment can be bound by the same code, since every
 * access goes through SettingFragment members.
 */
public class SettingFragment$$ViewInjector<T extends SettingFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each block finishes with it before the next lookup
        // overwrites it.
        View view;
        // findRequiredView fails at bind time if the id is absent from the source, and the quoted
        // text names the field or method so that failure points at the binding that broke.
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
        target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
        // This id both fills a field and gets a click handler, which is why the description names
        // both.
        view = finder.findRequiredView(source, R.id.layout_bound, "field 'mLayoutBound' and method 'onClickBound'");
        target.mLayoutBound = finder.castView(view, R.id.layout_bound, "field 'mLayoutBound'");
        // The debouncing listener ignores a second click that comes before the first has been
        // handled, so a fast double tap reaches onClickBound once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBound(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_check_version, "field 'mLayoutCheckVersion' and method 'onClickCheckVersion'");
        target.mLayoutCheckVersion = finder.castView(view, R.id.layout_check_version, "field 'mLayoutCheckVersion'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCheckVersion(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_clear, "field 'mLayoutClear' and method 'onClickClear'");
        target.mLayoutClear = finder.castView(view, R.id.layout_clear, "field 'mLayoutClear'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClear(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_push, "field 'mImagePush'");
        target.mImagePush = finder.castView(view, R.id.image_push, "field 'mImagePush'");
        view = finder.findRequiredView(source, R.id.text_log_out, "field 'mTextLogOut' and method 'onClickLogOut'");
        target.mTextLogOut = finder.castView(view, R.id.text_log_out, "field 'mTextLogOut'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogOut(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.switch_maa, "field 'mSwitchMaa'");
        target.mSwitchMaa = finder.castView(view, R.id.switch_maa, "field 'mSwitchMaa'");
        // From here on, ids are bound only for clicks, so nothing is stored on the target and
        // reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_push, "method 'onClickPush'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPush(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_recommend, "method 'onClickRecommend'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRecommend(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_idea, "method 'onClickIdea'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickIdea(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_give_point, "method 'onClickGivePoint'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGivePoint(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_about, "method 'onClickAbout'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAbout(p0);
            }
        });
    }

    /**
     * Nulls the seven view fields; the listeners set in inject stay on the views themselves.
     */
    @Override
    public void reset(T target) {
        target.mTextTitle = null;
        target.mLayoutBound = null;
        target.mLayoutCheckVersion = null;
        target.mLayoutClear = null;
        target.mImagePush = null;
        target.mTextLogOut = null;
        target.mSwitchMaa = null;
    }
}
