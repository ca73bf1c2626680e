/*
 * Issues the same brand-series request in several ways, each bound to a button click. The variants
 * are a blocking call inside an AsyncTask, an enqueued Retrofit Call with callbacks, an RxJava
 * chain with its own listener, a call handed to a process helper, and an Rx variant that passes a
 * flag chosen by which of two buttons was clicked. Every path shows one shared, non-cancelable
 * progress dialog while it runs and hides it when done. The service is built in onCreate and used
 * by all click handlers. The task, call and disposable fields keep in-flight work so that
 * onDestroy can stop it.
 */
package com.dorrorel.gcp.experimental;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.ObservableListener;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.experimental.apiservice.Test;
import com.dorrorel.gcp.model.CarSubBrandListModel;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.network.RetrofitManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitActivity extends BaseActivity {

    private static final String TAG = "RetrofitActivity";
    /**
     * Retrofit implementation of the Test interface, built once in createService; each request
     * builds a fresh Call or Observable from it.
     */
    private Test mService;

    @BindView(R.id.btn_sync)
    Button mBtnSync;
    @BindView(R.id.btn_async)
    Button mBtnAsync;
    @BindView(R.id.btn_rxjava)
    Button mBtnRxjava;

    /**
     * Held only so dispose can cancel it; each sync click replaces it, so it tracks the latest
     * task.
     */
    private AsyncTask<Void, Void, Result<CarSubBrandListModel>> mAsyncTask;
    private Call<Result<CarSubBrandListModel>> mCall;
    private ProgressDialog mProgressDialog;
    /**
     * Overwritten by whichever Rx handler subscribed most recently; dispose stops that
     * subscription.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrofit);

        // Must run here, before any click can arrive, since every handler calls through mService.
        createService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending task, call and subscription and releases the dialog once the activity
        // is torn down.
        dispose();
    }

    @OnClick(R.id.btn_sync)
    public void syncRequest(final Button view) {
        // onPreExecute and onPostExecute run on the main thread and doInBackground on a worker, so
        // the blocking execute() never stalls the UI.
        mAsyncTask = new AsyncTask<Void, Void, Result<CarSubBrandListModel>>() {

            @Override
            protected void onPreExecute() {
                showProgress();
                // The dialog is non-null here because showProgress has just created or reused it.
                mProgressDialog.setMessage(view.getText());
            }

            @Override
            protected Result<CarSubBrandListModel> doInBackground(Void... params) {
                // A Retrofit Call can be executed only once, so each task builds its own.
                Call<Result<CarSubBrandListModel>> call = mService.findSeriesByBrandId(1);
                Result<CarSubBrandListModel> result;
                try {
                    // A non-2xx reply has no body, so it is turned into a failed Result carrying
                    // the HTTP status message.
                    Response<Result<CarSubBrandListModel>> response = call.execute();
                    result = response.body();
                    if (result == null) {
                        result = new Result<>();
                        result.setStatus(0);
                        result.setMessage(response.message());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // I/O failures such as no connection or a timeout become the same status-0
                    // Result, carrying the exception message, so onPostExecute always receives a
                    // non-null Result.
                    result = new Result<>();
                    result.setStatus(0);
                    result.setMessage(e.getMessage());
                }

                return result;
            }

            @Override
            protected void onPostExecute(Result<CarSubBrandListModel> result) {
                hideProgress();

                if (result.isSuccessful()) {
                    Log.d(TAG, "result:" + result.getResult());
                } else {
                    Log.d(TAG, result.getMessage());
                }
            }
        };

        mAsyncTask.execute();

    }

    @OnClick(R.id.btn_async)
    public void asyncRequest(Button btn) {
        showProgress();
        mProgressDialog.setMessage(btn.getText());
        // Stored so dispose can cancel it if the activity is destroyed while the request is in
        // flight.
        mCall = mService.findSeriesByBrandId(1);
        // enqueue returns immediately; on Android, Retrofit delivers onResponse and onFailure on
        // the main thread, where the dialog may be touched.
        mCall.enqueue(new Callback<Result<CarSubBrandListModel>>() {
            @Override
            public void onResponse(Call<Result<CarSubBrandListModel>> call, Response<Result<CarSubBrandListModel>> response) {
                hideProgress();
                Result<CarSubBrandListModel> body = response.body();
                // A null body means a non-2xx reply or an empty body, so the HTTP code is logged
                // instead.
                if (body != null) {
                    Log.d(TAG, "result.getResult():" + body.getResult());
                } else {
                    Log.d(TAG, "code:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<Result<CarSubBrandListModel>> call, Throwable t) {
                // Only the dialog is hidden; the throwable itself is not logged.
                hideProgress();
            }
        });
    }

    @OnClick(R.id.btn_rxjava)
    public void rxRequest(final Button btn) {

        // subscribeOn(io) runs the request and the map step off the main thread; the last
        // observeOn delivers the listener callbacks on the main thread so they can touch the
        // dialog.
        mService.rxRequest(1)
            .subscribeOn(Schedulers.io())
            .map(new Function<Result<CarSubBrandListModel>, CarSubBrandListModel>() {
                @Override
                public CarSubBrandListModel apply(@io.reactivex.annotations.NonNull Result<CarSubBrandListModel> model) throws Exception {
                    // This five-second pause happens before the switch to the main thread, so the
                    // dialog stays up that long without freezing the UI; the Result is then
                    // unwrapped to its model.
                    SystemClock.sleep(5000);
                    return model.getResult();
                }
            })
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ObservableListener<CarSubBrandListModel>() {
                @Override
                public void onStart(@NonNull Disposable disposable) {
                    // Keeping the Disposable lets dispose stop the chain, pause included, when the
                    // activity ends.
                    mDisposable = disposable;
                    showProgress();
                    mProgressDialog.setMessage(btn.getText());
                }

                @Override
                public void onFinish(@NotNull Disposable disposable) {
                    hideProgress();
                }

                @Override
                public void onFailure(@NonNull Throwable t) {
                    Log.d(TAG, "failure:" + t);
                }

                @Override
                public void onSuccess(CarSubBrandListModel carSubBrandListModel) {
                    Log.d(TAG, "result:" + carSubBrandListModel);
                }
            });
    }

    @OnClick(R.id.btn_simple_rxjava)
    public void simpleRxRequest(final Button btn) {
        // Same request as rxRequest, but the threading and subscription are left to the process
        // helper, and the callback receives the whole Result rather than the unwrapped model.
        RxProcessorKt.process(mService.rxRequest(1), new NetworkCallBack<Result<CarSubBrandListModel>>() {
            @Override
            public void onSuccess(Result<CarSubBrandListModel> result) {
                Log.d(TAG, "result:" + result);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                Log.d(TAG, "failure:" + t);
            }

            @Override
            public void onStart(@NonNull Disposable disposable) {
                mDisposable = disposable;
                showProgress();
                mProgressDialog.setMessage(btn.getText());
            }

            @Override
            public void onFinish(@NotNull Disposable disposable) {
                hideProgress();
            }
        });

    }

    @OnClick({R.id.btn_network, R.id.btn_cache})
    public void cacheControlRequest(Button btn) {
        // Both buttons share this handler, and the clicked id sets the flag: tapping btn_cache
        // gives true, btn_network gives false.
        final boolean cacheOnly = btn.getId() == R.id.btn_cache;

        mService.rxRequest(1, cacheOnly)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ObservableListener<Result<CarSubBrandListModel>>() {
                @Override
                public void onStart(@NonNull Disposable disposable) {
                    mDisposable = disposable;
                    showProgress();
                    // The dialog text follows the flag rather than the button label.
                    mProgressDialog.setMessage(cacheOnly ? "读取缓存数据" : "读取网络数据");
                }

                @Override
                public void onFinish(@NotNull Disposable disposable) {
                    hideProgress();
                }

                @Override
                public void onFailure(@NonNull Throwable t) {
                    Toast.makeText(RetrofitActivity.this, "读取数据失败:" + t.getMessage(), Toast.LENGTH_LONG).show();
                    // This also hides the dialog, as onFinish does; hideProgress only null-checks
                    // before cancelling, so a second call just repeats the cancel.
                    hideProgress();
                }

                @Override
                public void onSuccess(Result<CarSubBrandListModel> carSubBrandListModel) {
                    // Reports the source and whether the payload was null; a network reply with a
                    // body gives the network, not-empty text.
                    String str = (cacheOnly ? "缓存" : "网络") + "数据" + (carSubBrandListModel == null ? "为空" : "不为空");
                    Toast.makeText(RetrofitActivity.this, str, Toast.LENGTH_LONG).show();
                }
            });

    }

    private void createService() {
        // Retrofit creates the implementation of Test from the configuration of the shared
        // instance.
        mService = RetrofitManager.INSTANCE.getRetrofit().create(Test.class);
    }

    private void dispose() {
        // The dialog is cancelled before its reference is dropped, so no dialog window stays
        // attached to the destroyed activity.
        hideProgress();
        mProgressDialog = null;
        // Each cancel is guarded by a null check and an already-cancelled check; cancel(true) also
        // interrupts the worker if doInBackground is blocked in execute().
        if (mAsyncTask != null && !mAsyncTask.isCancelled()) {
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
        if (mCall != null && !mCall.isCanceled()) {
            // Cancelling a pending enqueued Call makes Retrofit report onFailure instead of
            // onResponse.
            mCall.cancel();
            mCall = null;
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    private void showProgress() {
        // Cancelling first means a request started while the dialog is up reuses it instead of
        // stacking a second window.
        hideProgress();
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // Not cancelable, so the back key cannot dismiss it; only hideProgress closes it.
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    private void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }
}
