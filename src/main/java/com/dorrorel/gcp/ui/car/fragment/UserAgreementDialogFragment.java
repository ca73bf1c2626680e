/*
 * Shows a full-screen agreement dialog that holds a PhoneRecordModel passed in through
 * showUserAgreementDialog. Part of its text is a clickable span that opens a web page in a new
 * activity, and a close button dismisses the dialog. The agree button saves consent in
 * UserAgreePreferences and passes the model to the parent fragment's UserAgreementListener. Views
 * are bound with ButterKnife in onCreateView and unbound in onDestroyView.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.car.interactor.UserAgreementListener;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.web.SimpleWebViewFragment;
import com.dorrorel.gcp.utils.preferences.UserAgreePreferences;
import com.dorrorel.gcp.utils.remote.PhoneRecordModel;

public class UserAgreementDialogFragment extends DialogFragment {

    private static final String USER_AGREEMENT_DIALOG_FRAGMENT_TAG = "UserAgreementDialogFragment";
    private static final String KEY_PHONE_RECORD_MODEL = "phone_record_model";
    private static final String KEY_FROM_TYPE = "from_type";
    private static final int FROM_SERIES_DEALERS = 1;
    @BindView(R.id.tv_check_privacy) TextView mTvCheckPrivacy;
    @BindView(R.id.tv_agree) TextView mTvAgree;
    @BindView(R.id.iv_close) ImageView mIvClose;
    @BindView(R.id.rl_user) RelativeLayout mrlUser;
    private Unbinder mUnbinder;
    private PhoneRecordModel mDealerModel;
    /**
     * Lets the agree action run only once per instance; set true in onCreate and false on the
     * first agree tap.
     */
    private boolean mClickable = false;

    /**
     * The model travels in the arguments bundle, so it survives re-creation, and the fixed tag
     * names the dialog in the fragment manager.
     */
    public static void showUserAgreementDialog(FragmentManager fragmentManager,
                                               PhoneRecordModel model) {
        DialogFragment f = new UserAgreementDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PHONE_RECORD_MODEL, model);
        f.setArguments(bundle);
        f.show(fragmentManager, USER_AGREEMENT_DIALOG_FRAGMENT_TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to come before the dialog is built, which running it in onCreate ensures.
        setStyle(DialogFragment.STYLE_NORMAL,R.style.DialogFullScreen);
        mClickable = true;
        Bundle bundle = getArguments();
        // Without arguments, mDealerModel stays null and is passed as null on agree.
        if (bundle != null) {
            mDealerModel = bundle.getParcelable(KEY_PHONE_RECORD_MODEL);
        }
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_agreement_dialog, container);
        // The Unbinder is kept so onDestroyView can release the bindings.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(getString(R.string.text_check_all_protocol));
        // Removes any styling carried over from the string resource before the link span is added.
        spannableStringBuilder.clearSpans();
        // Characters 9 to 14 of the resource text become the link; the text needs at least 15
        // characters, or setSpan throws.
        spannableStringBuilder.setSpan(new UserProtocolClick(), 9, 15,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvCheckPrivacy.setText(spannableStringBuilder);
        // LinkMovementMethod is needed for the span's onClick to receive touches.
        mTvCheckPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        mIvClose.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        mTvAgree.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Consent is saved before the parent is checked; the dialog closes itself
                        // only when the parent implements UserAgreementListener.
                        if (mClickable) {
                            mClickable = false;
                            UserAgreePreferences.getInstance(getContext()).setUserAgree(true);
                            Fragment fragment = getParentFragment();
                            if (fragment instanceof UserAgreementListener) {
                                ((UserAgreementListener) fragment).onAgreeClick(mDealerModel);
                                dismiss();
                            }
                        }
                    }
                });
    }

    @Override public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override public void dismiss() {
        super.dismiss();
    }

    /**
     * Skips unbinding when onCreateView never ran and mUnbinder is still null.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Link span for the agreement text: it opens the page and draws the link in the app's blue
     * text color.
     */
    private class UserProtocolClick extends ClickableSpan{

        @Override public void onClick(@NonNull View widget) {
            Bundle bundle = new Bundle();
            // The current-time query value makes each tap's address differ from the one before.
            bundle.putString("url",
                    "https://static.example/resource/appWebView/appAbuy/privacy.html?t="+System.currentTimeMillis());
            bundle.putString("title",
                    getString(R.string.text_title_protocol));
            bundle.putBoolean("show_share", false);
            // The url, title and show_share entries reach SimpleWebViewFragment through the intent
            // built by ActivityHelper.createSinaIntent.
            Intent intent = ActivityHelper.createSinaIntent(getContext(), SimpleWebViewFragment.class.getName(),
                    bundle);
            startActivity(intent);
        }

        @Override public void updateDrawState(@NonNull TextPaint ds) {
            // Only the color is set; super.updateDrawState is not called, so ClickableSpan's
            // default underline is not applied.
            ds.setColor(getContext().getResources().getColor(R.color.text_color_normal_blue));
        }
    }
}
