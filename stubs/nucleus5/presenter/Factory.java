/*
 * Replacement for the Nucleus 5 presenter library (nucleus5), which no registry serves; written from its callers in this
 * app (com/dorrorel/core/app/*.kt, com/dorrorel/lib/rx/BasePresenter.kt and the presenters).
 */
package nucleus5.presenter;

/**
 * Makes a new value each time it is asked (used for the observables of restartable tasks).
 */
public interface Factory<T> {
    T create();
}
