/*
 * Connects a BreakRulesEditFragment to the views of its layout and routes their taps to the
 * fragment's handler methods. The constructor looks up each view under source by id and stores it
 * in a fragment field. For views that get a click listener, it also keeps the view in this
 * object's own fields so unbind can detach the listener later. unbind may run only once: it nulls
 * the fragment's view fields and the kept views, and a second call throws IllegalStateException.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.KeyboardRelativeLayout;

public class BreakRulesEditFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it becomes null in unbind, which is how a repeated unbind is
     * detected.
     */
    private BreakRulesEditFragment target;

    /**
     * Views that carry a click listener, kept only so unbind can remove it; the last four stay
     * null when their optional view is absent from the layout.
     */
    private View imageSwitchView;
    private View tvAlterPhoneView;
    private View buttonVerifyCodeView;
    private View tvAreaView;
    private View textRightView;
    private View rlSaveView;
    private View rlSelectCarView;
    private View ivEngineArrowView;
    private View ivFrameArrowView;
    private View layoutTitleBackView;

    /**
     * Must run on the UI thread. Required views are fetched through Utils, which throws if an id
     * is missing or the view has the wrong type; the quoted description names the field in that
     * error.
     */
    @UiThread
    public BreakRulesEditFragment_ViewBinding(final BreakRulesEditFragment target, View source) {
        this.target = target;

        target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.layout_background, "field 'mKeyboardLayout'", KeyboardRelativeLayout.class);
        target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mTvSelectCar = Utils.findRequiredViewAsType(source, R.id.tv_select_car, "field 'mTvSelectCar'", TextView.class);
        target.mEtPlateNumber = Utils.findRequiredViewAsType(source, R.id.et_plate_number, "field 'mEtPlateNumber'", EditText.class);
        target.mEtEngineNumber = Utils.findRequiredViewAsType(source, R.id.et_engine_num, "field 'mEtEngineNumber'", EditText.class);
        target.mEtFrameNumber = Utils.findRequiredViewAsType(source, R.id.et_frame_num, "field 'mEtFrameNumber'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
        // view is reused for each clickable view: it is found, cast into the fragment field,
        // remembered here, then given a debouncing listener so taps in quick succession reach the
        // handler only once.
        View view;
        view = Utils.findRequiredView(source, R.id.image_switch, "field 'mImageSwitch'");
        target.mImageSwitch = Utils.castView(view, R.id.image_switch, "field 'mImageSwitch'", ImageButton.class);
        imageSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSwitchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_alter_phone, "field 'mTvAlterPhone'");
        target.mTvAlterPhone = Utils.castView(view, R.id.tv_alter_phone, "field 'mTvAlterPhone'", TextView.class);
        tvAlterPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAlterPhoneClick();
            }
        });
        target.mRlPhoneCode = Utils.findRequiredViewAsType(source, R.id.rl_phone_code, "field 'mRlPhoneCode'", RelativeLayout.class);
        target.mRlVerificationCode = Utils.findRequiredViewAsType(source, R.id.rl_verification_code, "field 'mRlVerificationCode'", RelativeLayout.class);
        // This lookup's description also names the handler method, so a missing button is reported
        // against both the field and onVerifyCodeClick.
        view = Utils.findRequiredView(source, R.id.button_verifycode, "field 'mButtonVerifyCode' and method 'onVerifyCodeClick'");
        target.mButtonVerifyCode = Utils.castView(view, R.id.button_verifycode, "field 'mButtonVerifyCode'", Button.class);
        buttonVerifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVerifyCodeClick();
            }
        });
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
        target.mRbSmallCar = Utils.findRequiredViewAsType(source, R.id.rb_small_car, "field 'mRbSmallCar'", RadioButton.class);
        target.mRbBigCar = Utils.findRequiredViewAsType(source, R.id.rb_big_car, "field 'mRbBigCar'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'mTvArea'");
        target.mTvArea = Utils.castView(view, R.id.tv_area, "field 'mTvArea'", TextView.class);
        tvAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAreaClick();
            }
        });
        // A tap on text_right goes to onDeleteClick.
        view = Utils.findRequiredView(source, R.id.text_right, "field 'mTextRight'");
        target.mTextRight = Utils.castView(view, R.id.text_right, "field 'mTextRight'", TextView.class);
        textRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_save, "field 'mRlSave'");
        target.mRlSave = Utils.castView(view, R.id.rl_save, "field 'mRlSave'", RelativeLayout.class);
        rlSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
        target.mProgressBarSave = Utils.findRequiredViewAsType(source, R.id.progress_bar_save, "field 'mProgressBarSave'", ProgressBar.class);
        // mViewTransparency is kept as a plain View, so no cast is done.
        target.mViewTransparency = Utils.findRequiredView(source, R.id.view_transparency, "field 'mViewTransparency'");
        // The remaining four views are optional: findViewById returns null when the layout lacks
        // the id, and then no listener is attached and the kept field stays null.
        view = source.findViewById(R.id.rl_select_car);
        if (view != null) {
            rlSelectCarView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onSelectCarClick();
                }
            });
        }
        // The engine arrow and the frame arrow both call the same onQuestionMarkClick handler.
        view = source.findViewById(R.id.iv_engine_arrow);
        if (view != null) {
            ivEngineArrowView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onQuestionMarkClick();
                }
            });
        }
        view = source.findViewById(R.id.iv_frame_arrow);
        if (view != null) {
            ivFrameArrowView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onQuestionMarkClick();
                }
            });
        }
        view = source.findViewById(R.id.layout_title_back);
        if (view != null) {
            layoutTitleBackView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onBackClick();
                }
            });
        }
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is read and cleared first, so a second unbind sees null and throws instead of
        // running the clearing again.
        BreakRulesEditFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the fragment stop holding views after the bindings are
        // cleared.
        target.mKeyboardLayout = null;
        target.mLayoutLoading = null;
        target.mTextTitle = null;
        target.mTvSelectCar = null;
        target.mEtPlateNumber = null;
        target.mEtEngineNumber = null;
        target.mEtFrameNumber = null;
        target.mEtPhone = null;
        target.mEtVerificationCode = null;
        target.mImageSwitch = null;
        target.mTvAlterPhone = null;
        target.mRlPhoneCode = null;
        target.mRlVerificationCode = null;
        target.mButtonVerifyCode = null;
        target.mTvSave = null;
        target.mRadioGroup = null;
        target.mRbSmallCar = null;
        target.mRbBigCar = null;
        target.mTvArea = null;
        target.mTextRight = null;
        target.mRlSave = null;
        target.mProgressBarSave = null;
        target.mViewTransparency = null;

        // Each listener is an anonymous class holding target, so removing it breaks the link from
        // the view back to the fragment.
        imageSwitchView.setOnClickListener(null);
        imageSwitchView = null;
        tvAlterPhoneView.setOnClickListener(null);
        tvAlterPhoneView = null;
        buttonVerifyCodeView.setOnClickListener(null);
        buttonVerifyCodeView = null;
        tvAreaView.setOnClickListener(null);
        tvAreaView = null;
        textRightView.setOnClickListener(null);
        textRightView = null;
        rlSaveView.setOnClickListener(null);
        rlSaveView = null;
        // Optional views need a null check because the constructor may never have found them.
        if (rlSelectCarView != null) {
            rlSelectCarView.setOnClickListener(null);
            rlSelectCarView = null;
        }
        if (ivEngineArrowView != null) {
            ivEngineArrowView.setOnClickListener(null);
            ivEngineArrowView = null;
        }
        if (ivFrameArrowView != null) {
            ivFrameArrowView.setOnClickListener(null);
            ivFrameArrowView = null;
        }
        if (layoutTitleBackView != null) {
            layoutTitleBackView.setOnClickListener(null);
            layoutTitleBackView = null;
        }
    }
}
