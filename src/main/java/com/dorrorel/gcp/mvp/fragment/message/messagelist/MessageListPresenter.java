package com.dorrorel.gcp.mvp.fragment.message.messagelist;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.mvp.fragment.message.MessageService;
import com.dorrorel.gcp.mvp.fragment.message.messagelist.entity.MessageListResp;
import com.dorrorel.gcp.mvp.fragment.message.messagelist.entity.MsgItem;
import com.dorrorel.gcp.mvp.fragment.message.messagelist.entity.StatusModel;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.utils.AppUtil;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import nucleus5.presenter.Presenter;

/**
 * Presenter for the paged message list. It keeps the current page offset and marks isSucceed once
 * a load or a clear-unread call reports success.
 */
public class MessageListPresenter extends Presenter<MessageListInteractor> {
    private int mOffset = 0;
    public static final int REQ_LIMIT = 20;
    private int mLimit = REQ_LIMIT;
    private boolean isSucceed;
    private MessageService mService;
    public static final int REQ_IS_ALL = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mService = RetrofitManager.INSTANCE.getRetrofit().create(MessageService.class);
    }

    /**
     * A refresh resets the offset to 0, and a load-more moves it forward by one page before the
     * request goes out. With mLimit = 20, two load-mores after a refresh ask for offset 40.
     */
    public void getListData(final boolean isLoadMore, final boolean isClick) {
        if (isLoadMore) {
            mOffset += mLimit;
        } else {
            mOffset = 0;
        }
        RxProcessorKt.process(mService.getMsgList(mOffset, mLimit), new NetworkCallBack<Result<MessageListResp>>() {
            @Override
            public void onSuccess(Result<MessageListResp> result) {
                if (getView() != null) {
                    if (!result.isSuccessful()) {
                        onFailure(new IOException(result.getMessage()));
                    } else {
                        // The unread count is shown only on a refresh, and only when it is above
                        // zero.
                        if (!isLoadMore && result.getResult().count > 0) {
                            getView().renderUnreadMsg(result.getResult().count);
                        }
                        // A null or empty list counts as empty data, not as a failure, so the
                        // offset that was already advanced is not rolled back here.
                        if (result.getResult().list != null && result.getResult().list.size() > 0) {
                            // hasMore is an int flag, and only the value 1 means another page
                            // exists.
                            getView().renderList(result.getResult().list, isLoadMore, result.getResult().hasMore == 1);
                            isSucceed = true;
                        } else {
                            getView().renderEmptyData(isLoadMore);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (getView() != null) {
                    if (isLoadMore) {
                        // A failed load-more undoes the advance, so the next attempt asks for the
                        // same page again. A failed refresh leaves the offset at 0.
                        mOffset = mOffset - mLimit;
                        getView().showMoreFailure(AppUtil.convertMessage(t));
                    } else {
                        getView().showFailure(AppUtil.convertMessage(t));
                    }
                }
            }

            @Override
            public void onFinish(Disposable disposable) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onStart(Disposable disposable) {
                // Load-more shows no loading indicator. A click shows the full loading view, and
                // anything else shows the swipe-refresh spinner.
                if (getView() != null && !isLoadMore) {
                    if (!isClick) {
                        getView().showSwipeRefreshLoading();
                    } else {
                        getView().showLoading();
                    }

                }
            }
        });
    }

    /**
     * Fills the given list in place with 20 placeholder items and returns that same list.
     */
    private List<MsgItem> getTextData(List<MsgItem> list) {
        for (int i = 0; i < 20; i++) {
            MsgItem item = new MsgItem();
            item.name = "本次" + i;
            item.content = "1111111111111111";
            item.addTime = "0823";
            list.add(item);
        }
        return list;
    }

    /**
     * The request goes out only when hasUnReadMsg is false. A true value returns before any
     * network call.
     */
    public void clearUnreadMsg(boolean hasUnReadMsg) {
        if (hasUnReadMsg) {
            return;
        }
        RxProcessorKt.process(mService.clearUnreadMsg(REQ_IS_ALL), new NetworkCallBack<Result<StatusModel>>() {
            @Override
            public void onSuccess(Result<StatusModel> result) {
                if (result.isSuccessful()) {
                    // A successful Result is not enough here; the call counts as done only when
                    // errorCode is exactly 1.
                    if (result.getResult().errorCode == 1) {
                        isSucceed = true;
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onFinish(Disposable disposable) {

            }

            @Override
            public void onStart(Disposable disposable) {

            }
        });
    }

    /**
     * The result is ignored, so the caller gets no signal of success or failure.
     */
    public void deleteMsg(int id) {
        RxProcessorKt.process(mService.deleteMsg(id), new NetworkCallBack<Result<StatusModel>>() {
            @Override
            public void onSuccess(Result<StatusModel> result) {

            }

            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onFinish(Disposable disposable) {

            }

            @Override
            public void onStart(Disposable disposable) {

            }
        });
    }

    public boolean isSucceed() {
        return isSucceed;
    }
}
