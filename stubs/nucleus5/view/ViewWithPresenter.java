/*
 * Replacement for the Nucleus 5 presenter library (nucleus5), which no registry serves; written from its callers in this
 * app (com/dorrorel/core/app/*.kt, com/dorrorel/lib/rx/BasePresenter.kt and the presenters).
 */
package nucleus5.view;

import nucleus5.factory.PresenterFactory;
import nucleus5.presenter.Presenter;

/**
 * A view (activity or fragment) that has a presenter.
 */
public interface ViewWithPresenter<P extends Presenter> {

    PresenterFactory<P> getPresenterFactory();

    void setPresenterFactory(PresenterFactory<P> presenterFactory);

    P getPresenter();
}
