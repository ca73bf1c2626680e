/*
 * Creates the Retrofit BreakRulesService when the presenter is created. uploadImage then checks
 * that the file exists, builds a multipart JPEG part and runs the request through
 * RxProcessorKt.process with a callback. The callback drives the view: loading is shown at start
 * and hidden at finish, and in between comes either an error message or the returned image
 * address. Every view call is guarded because the view may be detached while the request runs.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.uploadLicense;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.tools.breakrules.BreakRulesService;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.uploadLicense.entiry.UploadImageResp;
import com.dorrorel.gcp.utils.AppUtil;
import com.dorrorel.gcp.utils.TextUtil;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

import nucleus5.presenter.Presenter;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * Uploads the driving-licence photo the camera saved and hands its address on the server back to
 * the view.
 */
public class BreakRulesUploadLicensePresenter extends Presenter<BreakRulesUploadLicenseInteractor> {

    private BreakRulesService mService;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // uploadImage uses this service, so it must not be called before onCreate has run.
        mService = RetrofitManager.INSTANCE.getRetrofit().create(BreakRulesService.class);
    }

    /**
     * Sends the picture at the path as the part "userfile"; a missing file is reported at once.
     */
    public void uploadImage(String picPath) {
        // A null or empty path, a path to a missing file, or a path to a directory all end here
        // with the generic submit-fail message and no request.
        File file = TextUtil.isEmpty(picPath) ? null : new File(picPath);
        if (file == null || !file.isFile()) {
            if (getView() != null) {
                getView().showFailure(AppUtils.getContext().getString(R.string.text_break_rules_submit_fail));
            }
            return;
        }
        // The file is always labelled image/jpeg, whatever its real type, and is sent under the
        // form field name userfile.
        MultipartBody.Part part = MultipartBody.Part.createFormData("userfile", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        RxProcessorKt.process(mService.uploadImage(part), new NetworkCallBack<Result<UploadImageResp>>() {
            @Override
            public void onStart(@NonNull @NotNull Disposable disposable) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onFinish(@NonNull @NotNull Disposable disposable) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onSuccess(Result<UploadImageResp> result) {
                // A reply the server marks unsuccessful is routed through onFailure, so the view
                // gets the server's message converted by AppUtil.convertMessage, like any network
                // error.
                if (!result.isSuccessful()) {
                    onFailure(new IOException(result.getMessage()));
                    return;
                }
                if (getView() == null) {
                    return;
                }
                UploadImageResp resp = result.getResult();
                // A successful reply without an address still counts as a failure for the view and
                // is shown with the generic message.
                if (resp == null || TextUtil.isEmpty(resp.imageUrl)) {
                    getView().showFailure(AppUtils.getContext().getString(R.string.text_break_rules_submit_fail));
                } else {
                    getView().ShowSuccess(resp.imageUrl);
                }
            }

            @Override
            public void onFailure(@NonNull @NotNull Throwable e) {
                if (getView() != null) {
                    getView().showFailure(AppUtil.convertMessage(e));
                }
            }
        });
    }
}
