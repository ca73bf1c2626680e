/*
 * Replacement for the Nucleus 5 presenter library (nucleus5), which no registry serves; written from its callers in this
 * app (com/dorrorel/core/app/*.kt, com/dorrorel/lib/rx/BasePresenter.kt and the presenters).
 */
package nucleus5.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

/**
 * A presenter with restartable tasks: a task is registered under an id ({@link #restartableFirst},
 * {@link #restartableLatestCache}, {@link #restartableReplay}), run with {@link #start} and stopped with
 * {@link #stop}. Its results are handed to the view on the main thread, only while a view is attached; results
 * that arrive with no view wait for the next one. Tasks still started when the presenter is saved are started
 * again when it is re-created from that state. Disposables added with {@link #add} are disposed when the presenter
 * is destroyed.
 */
public class RxPresenter<View> extends Presenter<View> {
    private static final String REQUESTED_KEY = RxPresenter.class.getName() + "#requested";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Map<Integer, Restartable<?>> restartables = new HashMap<>();
    private final Map<Integer, Disposable> running = new HashMap<>();
    private final Set<Integer> requested = new LinkedHashSet<>();

    /** How a task hands its results to the view. */
    private final class Restartable<T> {
        final Factory<Observable<T>> factory;
        final BiConsumer<View, T> onNext;
        final BiConsumer<View, Throwable> onError;
        /** true: only the first result, once; false (and not replay): the latest result, again on every attach. */
        final boolean first;
        /** true: every result in order, and all of them again on every attach. */
        final boolean replay;
        final List<T> results = new ArrayList<>();
        /** How many of the results the attached view has had. */
        int sent;
        boolean hasResult;
        T result;
        Throwable error;
        boolean delivered;

        Restartable(Factory<Observable<T>> factory, BiConsumer<View, T> onNext, BiConsumer<View, Throwable> onError,
                    boolean first, boolean replay) {
            this.factory = factory;
            this.onNext = onNext;
            this.onError = onError;
            this.first = first;
            this.replay = replay;
        }

        void reset() {
            hasResult = false;
            result = null;
            error = null;
            delivered = false;
            results.clear();
            sent = 0;
        }

        boolean deliverTo(View view) {
            if (replay) {
                return replayTo(view);
            }
            if (view == null || (!hasResult && error == null) || delivered && first) {
                return false;
            }
            delivered = true;
            try {
                if (error != null) {
                    if (onError != null) {
                        onError.accept(view, error);
                    }
                } else if (onNext != null) {
                    onNext.accept(view, result);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return true;
        }

        /** A view just attached has had none of a replayed task's results. */
        void rewind() {
            if (replay) {
                sent = 0;
                delivered = false;
            }
        }

        /** Hands the view the results it has not had, then the error once. */
        boolean replayTo(View view) {
            if (view == null) {
                return false;
            }
            try {
                for (; sent < results.size(); sent++) {
                    if (onNext != null) {
                        onNext.accept(view, results.get(sent));
                    }
                }
                if (error != null && !delivered) {
                    delivered = true;
                    if (onError != null) {
                        onError.accept(view, error);
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return true;
        }
    }

    /**
     * Registers a task whose first result (or error) is delivered once, to the first view attached.
     */
    public <T> void restartableFirst(int restartableId, Factory<Observable<T>> observableFactory,
                                     BiConsumer<View, T> onNext, @Nullable BiConsumer<View, Throwable> onError) {
        restartables.put(restartableId, new Restartable<>(observableFactory, onNext, onError, true, false));
        if (requested.contains(restartableId)) {
            start(restartableId);
        }
    }

    /**
     * Registers a task whose latest result (or error) is delivered to the view, and again to each view attached
     * later.
     */
    public <T> void restartableLatestCache(int restartableId, Factory<Observable<T>> observableFactory,
                                           BiConsumer<View, T> onNext, @Nullable BiConsumer<View, Throwable> onError) {
        restartables.put(restartableId, new Restartable<>(observableFactory, onNext, onError, false, false));
        if (requested.contains(restartableId)) {
            start(restartableId);
        }
    }

    /**
     * Registers a task whose results (and error) are all delivered to the view in order, and all again to each view
     * attached later.
     */
    public <T> void restartableReplay(int restartableId, Factory<Observable<T>> observableFactory,
                                      BiConsumer<View, T> onNext, @Nullable BiConsumer<View, Throwable> onError) {
        restartables.put(restartableId, new Restartable<>(observableFactory, onNext, onError, false, true));
        if (requested.contains(restartableId)) {
            start(restartableId);
        }
    }

    /**
     * Runs the task registered under the id (stopping a run of it still going).
     */
    public void start(int restartableId) {
        stop(restartableId);
        requested.add(restartableId);
        Restartable<?> restartable = restartables.get(restartableId);
        if (restartable != null) {
            running.put(restartableId, subscribe(restartableId, restartable));
        }
    }

    /**
     * Stops the task registered under the id; its undelivered results are dropped.
     */
    public void stop(int restartableId) {
        requested.remove(restartableId);
        Disposable disposable = running.remove(restartableId);
        if (disposable != null) {
            disposable.dispose();
        }
        Restartable<?> restartable = restartables.get(restartableId);
        if (restartable != null) {
            restartable.reset();
        }
    }

    /**
     * Whether the task under the id is not running.
     */
    public boolean isDisposed(int restartableId) {
        Disposable disposable = running.get(restartableId);
        return disposable == null || disposable.isDisposed();
    }

    /** Disposed when the presenter is destroyed. */
    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void remove(Disposable disposable) {
        disposables.remove(disposable);
    }

    private <T> Disposable subscribe(final int restartableId, final Restartable<T> restartable) {
        restartable.reset();
        Observable<T> observable = restartable.factory.create();
        if (restartable.first) {
            observable = observable.take(1);
        }
        return observable.subscribe(new Consumer<T>() {
            @Override
            public void accept(final T value) {
                post(restartableId, restartable, new Runnable() {
                    @Override
                    public void run() {
                        if (restartable.replay) {
                            restartable.results.add(value);
                        }
                        restartable.hasResult = true;
                        restartable.result = value;
                        restartable.error = null;
                        restartable.delivered = false;
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) {
                post(restartableId, restartable, new Runnable() {
                    @Override
                    public void run() {
                        restartable.error = throwable;
                        restartable.delivered = false;
                    }
                });
            }
        });
    }

    /** Records a result on the main thread and hands it to the view if one is attached. */
    private void post(final int restartableId, final Restartable<?> restartable, final Runnable record) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (restartables.get(restartableId) != restartable || !requested.contains(restartableId)) {
                    return;
                }
                record.run();
                deliver(restartableId, restartable, getView());
            }
        });
    }

    @Override
    public void create(@Nullable Bundle savedState) {
        if (savedState != null) {
            ArrayList<Integer> ids = savedState.getIntegerArrayList(REQUESTED_KEY);
            if (ids != null) {
                requested.addAll(ids);
            }
        }
        super.create(savedState);
        for (Integer id : new ArrayList<>(requested)) {
            if (restartables.containsKey(id) && !running.containsKey(id)) {
                start(id);
            }
        }
    }

    @Override
    public void save(Bundle state) {
        super.save(state);
        state.putIntegerArrayList(REQUESTED_KEY, new ArrayList<>(requested));
    }

    @Override
    public void takeView(View view) {
        super.takeView(view);
        for (Map.Entry<Integer, Restartable<?>> entry : restartables.entrySet()) {
            entry.getValue().rewind();
            deliver(entry.getKey(), entry.getValue(), view);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        for (Disposable disposable : running.values()) {
            disposable.dispose();
        }
        running.clear();
        disposables.dispose();
    }

    /** Hands a waiting result to the view; a "first" task is then done and is not started again on restore. */
    private void deliver(int restartableId, Restartable<?> restartable, View view) {
        if (restartable.deliverTo(view) && restartable.first) {
            requested.remove(restartableId);
        }
    }
}
