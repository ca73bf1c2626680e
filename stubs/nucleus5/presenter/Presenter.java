/*
 * Replacement for the Nucleus 5 presenter library (nucleus5), which no registry serves; written from its callers in this
 * app (com/dorrorel/core/app/*.kt, com/dorrorel/lib/rx/BasePresenter.kt and the presenters).
 */
package nucleus5.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * A presenter that outlives its view: created once ({@link #create}), handed the view while the view is shown
 * ({@link #takeView}/{@link #dropView}), saved with the view's state ({@link #save}) and destroyed when the view goes
 * for good ({@link #destroy}). Subclasses override the on* hooks.
 */
public class Presenter<View> {

    @Nullable
    private View view;

    protected void onCreate(@Nullable Bundle savedState) {
    }

    protected void onDestroy() {
    }

    protected void onSave(Bundle state) {
    }

    protected void onTakeView(View view) {
    }

    protected void onDropView() {
    }

    /**
     * The view while it is attached, null otherwise.
     */
    @Nullable
    public View getView() {
        return view;
    }

    public void create(@Nullable Bundle savedState) {
        onCreate(savedState);
    }

    public void destroy() {
        onDestroy();
    }

    public void save(Bundle state) {
        onSave(state);
    }

    public void takeView(View view) {
        this.view = view;
        onTakeView(view);
    }

    public void dropView() {
        onDropView();
        this.view = null;
    }
}
