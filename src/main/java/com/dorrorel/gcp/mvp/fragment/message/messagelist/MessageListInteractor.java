/*
 * Declares the callbacks that MessageListFragment implements to show loading, full and page
 * failures, empty results, a page with its append and end flags, and an unread count.
 */
package com.dorrorel.gcp.mvp.fragment.message.messagelist;

import com.dorrorel.gcp.mvp.fragment.message.messagelist.entity.MsgItem;

import java.util.List;

public interface MessageListInteractor {
    void hideLoading();

    void showLoading();

    void showSwipeRefreshLoading();

    void showFailure(String msg);

    void showMoreFailure(String msg);

    void renderEmptyData(boolean isLoadMore);

    void renderList(List<MsgItem> list, boolean isLoadMore, boolean reachEnd);

    void renderUnreadMsg(int n);
}
