/*
 * Toggles a favorite on the server and mirrors the result in a view. action() reads the current
 * state through isFavorite() and sends a FavoriteRequest to add or delete for the logged-in user.
 * On reply it updates the view, shows a message and informs the Listener. Subclasses change where
 * the state lives by overriding isFavorite and updateViewCollectState. Requests are tagged with
 * this object, which is what lets cancel() drop them.
 */
package com.dorrorel.gcp.request.action;

import android.widget.ImageView;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.request.volley.FavoriteRequest;
import com.dorrorel.gcp.request.volley.RequestManager;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

/**
 * 收藏/取消收藏
 * <p/>
 * 取消与新增
 */
public class FavoriteAction implements ResumeAction {

    protected FavoriteRequest.Type type;

    private ImageView image;

    protected Listener listener;

    protected SnackUtil snackUtil;

    protected int[] ids;

    public FavoriteAction(Listener l, ImageView iv, FavoriteRequest.Type type, int... args) {
        this.listener = l;
        this.image = iv;
        this.type = type;
        this.ids = args;
    }

    public FavoriteAction setSnackUtil(SnackUtil snackUtil) {
        this.snackUtil = snackUtil;
        return this;
    }

    @Override
    public void action() {
        if (null != listener)
            listener.start();

        // Chosen once and captured, so the reply is handled as the operation that was actually
        // sent: a selected view sends DELETE, otherwise ADD.
        final FavoriteRequest.Action action = isFavorite() ? FavoriteRequest.Action.DELETE : FavoriteRequest.Action.ADD;

        RequestManager.addRequest(new FavoriteRequest(new CallBack<BaseModel>() {

            @Override
            public void onResponse(BaseModel fb) {
                // Only status 1 counts as success; any other status leaves the view as it was and
                // shows the server's message instead.
                if (fb.getStatus() == 1) {

                    if (action == FavoriteRequest.Action.ADD) {
                        updateViewCollectState(true);
                        show(R.string.text_favorite_success);
                        if (null != listener)
                            listener.collectSuccess(true);
                    } else {
                        updateViewCollectState(false);
                        show(R.string.text_cancel_favorite_success);
                        if (null != listener)
                            listener.collectSuccess(false);
                    }
                } else {
                    show(fb.getMsg());
                }
                // finish() runs after both outcomes of a reply, and also in onErrorResponse, so it
                // pairs with each start().
                if (null != listener)
                    listener.finish();
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                show(e);
                if (null != listener)
                    listener.finish();
            }
        }, type, action, LoginPreferences.getInstance(AppUtils.getContext()).getUid(), ids), this);
    }

    @Override
    public void cancel() {
        RequestManager.cancelAll(this);
    }

    protected void updateViewCollectState(boolean isCollect) {
        if (null != image)
            image.setSelected(isCollect);
    }

    protected boolean isFavorite() {
        // Requires a non-null image, unlike updateViewCollectState; a subclass built without an
        // image must override this.
        return image.isSelected();
    }

    public interface Listener {
        void collectSuccess(boolean isCollect);

        void finish();

        void start();
    }

    /**
     * All three show methods do nothing until setSnackUtil has supplied a SnackUtil.
     */
    public void show(int stringId) {
        if (snackUtil != null) {
            snackUtil.show(stringId);
        }
    }

    public void show(String msg) {
        if (snackUtil != null) {
            snackUtil.show(msg);
        }
    }

    public void show(VolleyError error) {
        if (snackUtil != null) {
            snackUtil.show(error);
        }
    }
}
