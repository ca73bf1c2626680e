/*
 * Replacement for the Nucleus 5 presenter library (nucleus5), which no registry serves; written from its callers in this
 * app (com/dorrorel/core/app/*.kt, com/dorrorel/lib/rx/BasePresenter.kt and the presenters).
 */
package nucleus5.factory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import nucleus5.presenter.Presenter;

/**
 * Names the presenter class that a view (activity or fragment) creates through {@link ReflectionPresenterFactory}.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequiresPresenter {
    Class<? extends Presenter> value();
}
