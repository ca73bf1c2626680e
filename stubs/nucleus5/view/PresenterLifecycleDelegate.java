/*
 * Replacement for the Nucleus 5 presenter library (nucleus5), which no registry serves; written from its callers in this
 * app (com/dorrorel/core/app/*.kt, com/dorrorel/lib/rx/BasePresenter.kt and the presenters).
 */
package nucleus5.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import nucleus5.factory.PresenterFactory;
import nucleus5.presenter.Presenter;

/**
 * Drives a presenter from its view's lifecycle: the presenter is created on first use (from the restored state, if
 * any), takes the view on onResume and drops it on onDropView, and is destroyed by onDestroy(true). A presenter kept
 * through onDestroy(false) (the view being re-created) is found again by the id saved in onSaveInstanceState.
 */
public final class PresenterLifecycleDelegate<P extends Presenter> {
    private static final String PRESENTER_KEY = "presenter";
    private static final String PRESENTER_ID_KEY = "presenter_id";

    /** Presenters that outlive their view, by id, until they are destroyed. */
    private static final Map<String, Presenter> STORAGE = new HashMap<>();

    @Nullable
    private PresenterFactory<P> presenterFactory;
    @Nullable
    private P presenter;
    @Nullable
    private String presenterId;
    @Nullable
    private Bundle bundle;
    private boolean presenterHasView;

    public PresenterLifecycleDelegate(@Nullable PresenterFactory<P> presenterFactory) {
        this.presenterFactory = presenterFactory;
    }

    @Nullable
    public PresenterFactory<P> getPresenterFactory() {
        return presenterFactory;
    }

    public void setPresenterFactory(@Nullable PresenterFactory<P> presenterFactory) {
        if (presenter != null) {
            throw new IllegalArgumentException("setPresenterFactory() must be called before the presenter is used");
        }
        this.presenterFactory = presenterFactory;
    }

    /**
     * The presenter, created on the first call (null when the factory makes none).
     */
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null && presenterFactory != null) {
            if (bundle != null) {
                String id = bundle.getString(PRESENTER_ID_KEY);
                if (id != null) {
                    synchronized (STORAGE) {
                        presenter = (P) STORAGE.get(id);
                    }
                    if (presenter != null) {
                        presenterId = id;
                    }
                }
            }
            if (presenter == null) {
                presenter = presenterFactory.createPresenter();
                // A factory that makes no presenter leaves it null here; Nucleus stores and
                // creates whatever the factory gives, so null fails there.
                if (presenter != null) {
                    presenterId = presenter.getClass().getSimpleName() + "/" + UUID.randomUUID();
                    synchronized (STORAGE) {
                        STORAGE.put(presenterId, presenter);
                    }
                    presenter.create(bundle == null ? null : bundle.getBundle(PRESENTER_KEY));
                }
            }
            bundle = null;
        }
        return presenter;
    }

    public Bundle onSaveInstanceState() {
        Bundle state = new Bundle();
        getPresenter();
        if (presenter != null) {
            Bundle presenterState = new Bundle();
            presenter.save(presenterState);
            state.putBundle(PRESENTER_KEY, presenterState);
            state.putString(PRESENTER_ID_KEY, presenterId);
        }
        return state;
    }

    public void onRestoreInstanceState(@Nullable Bundle presenterState) {
        if (presenter != null) {
            throw new IllegalArgumentException("onRestoreInstanceState() must be called before the presenter is used");
        }
        bundle = presenterState;
    }

    @SuppressWarnings("unchecked")
    public void onResume(Object view) {
        getPresenter();
        if (presenter != null && !presenterHasView) {
            presenter.takeView(view);
            presenterHasView = true;
        }
    }

    public void onDropView() {
        if (presenter != null && presenterHasView) {
            presenter.dropView();
            presenterHasView = false;
        }
    }

    public void onDestroy(boolean isFinal) {
        if (presenter != null && isFinal) {
            synchronized (STORAGE) {
                STORAGE.remove(presenterId);
            }
            presenter.destroy();
            presenter = null;
            presenterId = null;
        }
    }
}
