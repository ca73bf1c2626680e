/*
 * Stand-in: the one butterknife.ButterKnife that the code needs. ButterKnife 6.1.0 (inject/reset, Finder, Injector,
 * used by the checked-in *$$ViewInjector classes) and 8.8.1 (bind/Unbinder, used by the *_ViewBinding classes) both
 * define this class with different members; this file holds the members of both that the code calls and shadows the
 * two jars, whose other classes stay in use.
 */
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ButterKnife {
  private ButterKnife() {
  }

  /** ButterKnife 6: finds the views that a generated injector binds. */
  public enum Finder {
    VIEW {
      @Override protected View findView(Object source, int id) {
        return ((View) source).findViewById(id);
      }

      @Override protected Context getContext(Object source) {
        return ((View) source).getContext();
      }
    },
    ACTIVITY {
      @Override protected View findView(Object source, int id) {
        return ((Activity) source).findViewById(id);
      }

      @Override protected Context getContext(Object source) {
        return (Activity) source;
      }
    },
    DIALOG {
      @Override protected View findView(Object source, int id) {
        return ((Dialog) source).findViewById(id);
      }

      @Override protected Context getContext(Object source) {
        return ((Dialog) source).getContext();
      }
    };

    protected abstract View findView(Object source, int id);

    protected abstract Context getContext(Object source);

    public View findRequiredView(Object source, int id, String who) {
      View view = findView(source, id);
      if (view == null) {
        throw new IllegalStateException("Required view '" + resourceName(source, id) + "' with ID " + id + " for "
            + who + " was not found. If this view is optional add '@Optional' annotation.");
      }
      return view;
    }

    public View findOptionalView(Object source, int id, String who) {
      return findView(source, id);
    }

    /**
     * A plain unchecked cast here, so a wrong view type surfaces later as a ClassCastException at
     * the caller. The library instead throws IllegalStateException naming the view; castParam
     * below behaves the same way.
     */
    @SuppressWarnings("unchecked")
    public <T> T castView(View view, int id, String who) {
      return (T) view;
    }

    @SuppressWarnings("unchecked")
    public <T> T castParam(Object value, String from, int fromPosition, String to, int toPosition) {
      return (T) value;
    }

    private String resourceName(Object source, int id) {
      try {
        return getContext(source).getResources().getResourceEntryName(id);
      } catch (RuntimeException e) {
        return String.valueOf(id);
      }
    }
  }

  /** ButterKnife 6: the contract of the generated *$$ViewInjector classes. */
  public interface Injector<T> {
    void inject(Finder finder, T target, Object source);

    void reset(T target);
  }

  private static final Map<Class<?>, Object> BINDERS = new LinkedHashMap<>();
  private static final Object NONE = new Object();

  public static Unbinder bind(Activity target) {
    return bind(target, target.getWindow().getDecorView());
  }

  public static Unbinder bind(View target) {
    return bind(target, target);
  }

  public static Unbinder bind(Dialog target) {
    return bind(target, target.getWindow().getDecorView());
  }

  /** ButterKnife 8: runs the target's *_ViewBinding; a target that only has a 6.x injector is injected instead. */
  public static Unbinder bind(Object target, View source) {
    Object binder = binderFor(target.getClass());
    if (binder instanceof Constructor) {
      try {
        return (Unbinder) ((Constructor<?>) binder).newInstance(target, source);
      } catch (ReflectiveOperationException e) {
        Throwable cause = e.getCause() != null ? e.getCause() : e;
        if (cause instanceof RuntimeException) throw (RuntimeException) cause;
        throw new RuntimeException("Unable to bind views for " + target.getClass().getName(), cause);
      }
    }
    // Falls back to a 6.x injector and returns an Unbinder that resets it. The library has no such
    // fallback and returns Unbinder.EMPTY when no _ViewBinding class exists.
    if (binder instanceof Injector) {
      inject(target, source);
      return () -> reset(target);
    }
    return Unbinder.EMPTY;
  }

  public static Unbinder bind(Object target, Activity source) {
    return bind(target, source.getWindow().getDecorView());
  }

  public static void inject(Activity target) {
    inject(target, target, Finder.ACTIVITY);
  }

  public static void inject(View target) {
    inject(target, target, Finder.VIEW);
  }

  public static void inject(Dialog target) {
    inject(target, target, Finder.DIALOG);
  }

  public static void inject(Object target, View source) {
    inject(target, source, Finder.VIEW);
  }

  public static void inject(Object target, Activity source) {
    inject(target, source, Finder.ACTIVITY);
  }

  public static void inject(Object target, Dialog source) {
    inject(target, source, Finder.DIALOG);
  }

  @SuppressWarnings("unchecked")
  private static void inject(Object target, Object source, Finder finder) {
    Object injector = injectorFor(target.getClass());
    if (injector != NONE) {
      ((Injector<Object>) injector).inject(finder, target, source);
    }
  }

  /** ButterKnife 6: clears what inject set. */
  @SuppressWarnings("unchecked")
  public static void reset(Object target) {
    Object injector = injectorFor(target.getClass());
    if (injector != NONE) {
      ((Injector<Object>) injector).reset(target);
    }
  }

  /**
   * Looks up the _ViewBinding class again on every call; the library caches the constructor per
   * class, while here only injectors are cached.
   */
  private static synchronized Object binderFor(Class<?> type) {
    for (Class<?> c = type; c != null && !isFramework(c); c = c.getSuperclass()) {
      try {
        Class<?> binding = Class.forName(c.getName() + "_ViewBinding", true, c.getClassLoader());
        return binding.getConstructor(c, View.class);
      } catch (ClassNotFoundException | NoSuchMethodException ignored) {
        // look further up
      }
    }
    return injectorFor(type);
  }

  private static synchronized Object injectorFor(Class<?> type) {
    Object injector = BINDERS.get(type);
    if (injector != null) {
      return injector;
    }
    injector = NONE;
    if (!isFramework(type)) {
      try {
        injector = Class.forName(type.getName() + "$$ViewInjector", true, type.getClassLoader())
            .getDeclaredConstructor().newInstance();
      } catch (ClassNotFoundException e) {
        injector = injectorFor(type.getSuperclass());
      } catch (ReflectiveOperationException e) {
        throw new RuntimeException("Unable to inject views for " + type.getName(), e);
      }
    }
    BINDERS.put(type, injector);
    return injector;
  }

  private static boolean isFramework(Class<?> type) {
    String name = type.getName();
    return name.startsWith("android.") || name.startsWith("java.");
  }
}
