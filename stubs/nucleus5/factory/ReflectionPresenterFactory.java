/*
 * Replacement for the Nucleus 5 presenter library (nucleus5), which no registry serves; written from its callers in this
 * app (com/dorrorel/core/app/*.kt, com/dorrorel/lib/rx/BasePresenter.kt and the presenters).
 */
package nucleus5.factory;

import nucleus5.presenter.Presenter;

/**
 * Creates the presenter that the view class names with {@link RequiresPresenter}, through its no-argument
 * constructor. For a view class without the annotation the factory creates no presenter (createPresenter() gives
 * null), so that views without a presenter can share the same base classes.
 */
public class ReflectionPresenterFactory<P extends Presenter> implements PresenterFactory<P> {

    private final Class<P> presenterClass;

    public ReflectionPresenterFactory(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ReflectionPresenterFactory fromViewClass(Class<?> viewClass) {
        RequiresPresenter annotation = null;
        for (Class<?> c = viewClass; c != null && annotation == null; c = c.getSuperclass()) {
            annotation = c.getAnnotation(RequiresPresenter.class);
        }
        // Without the annotation Nucleus returns null; this stub returns a factory that creates
        // null.
        return new ReflectionPresenterFactory(annotation == null ? null : annotation.value());
    }

    @Override
    public P createPresenter() {
        if (presenterClass == null) {
            return null;
        }
        try {
            return presenterClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create " + presenterClass.getName(), e);
        }
    }
}
