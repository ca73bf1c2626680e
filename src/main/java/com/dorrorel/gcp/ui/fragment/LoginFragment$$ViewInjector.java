/*
 * Binds the login screen's views and event handlers onto a LoginFragment through ButterKnife's
 * Finder. inject looks up each view by id in source, stores nine of them in the fragment's fields,
 * and routes focus, text and click events to fragment methods. The user and password edits share
 * one focus handler but each has its own text handler. reset clears only the nine stored fields,
 * and the listeners set here stay on their views.
 */
package com.dorrorel.gcp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class LoginFragment$$ViewInjector<T extends LoginFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup; after each block it still points at the view whose listeners
        // were just attached.
        View view;
        view = finder.findRequiredView(source, R.id.layout_snack, "field 'mLayoutSnack'");
        target.mLayoutSnack = finder.castView(view, R.id.layout_snack, "field 'mLayoutSnack'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.text_title, "field 'mTitle'");
        // The description names all three bindings on this view, so a missing edit_user reports
        // every dependent member at once.
        view = finder.findRequiredView(source, R.id.edit_user, "field 'mEditUser', method 'focusChangeEdit', and method 'textChangedUser'");
        target.mEditUser = finder.castView(view, R.id.edit_user, "field 'mEditUser'");
        // Same handler as the password field; the view argument tells focusChangeEdit which field
        // gained or lost focus.
        view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View p0, boolean p1) {
                target.focusChangeEdit(p0, p1);
            }
        });
        ((TextView) view).addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void onTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(android.text.Editable p0) {
                target.textChangedUser(p0);
            }
        });
        // Mirrors the user field: same focus handler, but text changes go to textChangedPassword.
        view = finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword', method 'focusChangeEdit', and method 'textChangedPassword'");
        target.mEditPassword = finder.castView(view, R.id.edit_password, "field 'mEditPassword'");
        view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View p0, boolean p1) {
                target.focusChangeEdit(p0, p1);
            }
        });
        ((TextView) view).addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void onTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(android.text.Editable p0) {
                target.textChangedPassword(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_user_delete, "field 'mUserDelete' and method 'clearUser'");
        target.mUserDelete = finder.castView(view, R.id.image_user_delete, "field 'mUserDelete'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on the delete icon calls clearUser once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clearUser(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_password_delete, "field 'mPasswordDelete' and method 'clearPassword'");
        target.mPasswordDelete = finder.castView(view, R.id.image_password_delete, "field 'mPasswordDelete'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clearPassword(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.progress_bar_login, "field 'mPbLogin'");
        target.mPbLogin = finder.castView(view, R.id.progress_bar_login, "field 'mPbLogin'");
        view = finder.findRequiredView(source, R.id.text_login, "field 'mTvLogin'");
        target.mTvLogin = finder.castView(view, R.id.text_login, "field 'mTvLogin'");
        view = finder.findRequiredView(source, R.id.layout_login, "field 'mLayoutLogin' and method 'login'");
        target.mLayoutLogin = finder.castView(view, R.id.layout_login, "field 'mLayoutLogin'");
        // Debounced like the other clicks, so a burst of taps on the login area triggers a single
        // login call.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.login(p0);
            }
        });
        // This view and the ones after it have no field; they are looked up only to carry click
        // handlers, so reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickBack(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_register, "method 'register'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.register(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_third_login_weibo, "method 'loginWeibo'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.loginWeibo(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_forgot_password, "method 'forgotPassword'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.forgotPassword(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_third_login_qq, "method 'loginQQ'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.loginQQ(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mLayoutSnack = null;
        target.mTitle = null;
        target.mEditUser = null;
        target.mEditPassword = null;
        target.mUserDelete = null;
        target.mPasswordDelete = null;
        target.mPbLogin = null;
        target.mTvLogin = null;
        target.mLayoutLogin = null;
    }
}
