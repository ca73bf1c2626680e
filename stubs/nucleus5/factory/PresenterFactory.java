/*
 * Replacement for the Nucleus 5 presenter library (nucleus5), which no registry serves; written from its callers in this
 * app (com/dorrorel/core/app/*.kt, com/dorrorel/lib/rx/BasePresenter.kt and the presenters).
 */
package nucleus5.factory;

import nucleus5.presenter.Presenter;

/**
 * Creates the presenter of a view.
 */
public interface PresenterFactory<P extends Presenter> {
    P createPresenter();
}
