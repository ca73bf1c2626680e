/*
 * Replacement for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves; written from its
 * callers in this app (com/dorrorel/core/app/*.kt and the fragments built on them).
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts fragments from a {@link SupportFragment}: start* in the container of the fragment itself (its fragment
 * manager), startChild* in the container of its top child fragment (its child fragment manager). A started fragment
 * is added on top, the one below is hidden, and the back stack gets an entry named by the new fragment's tag, so
 * that Back (or a swipe) closes it again.
 */
public class SupportFragmentDelegate {
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private final SupportFragment mFragment;

    SupportFragmentDelegate(SupportFragment fragment) {
        mFragment = fragment;
    }

    public void start(ISupportFragment to) {
        start(to, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment to, int launchMode) {
        startIn(mFragment.getFragmentManager(), mFragment, to, launchMode, -1);
    }

    public void startForResult(ISupportFragment to, int requestCode) {
        startIn(mFragment.getFragmentManager(), mFragment, to, ISupportFragment.STANDARD, requestCode);
    }

    public void startWithPop(ISupportFragment to) {
        startWithPopIn(mFragment.getFragmentManager(), mFragment, to);
    }

    public void startChild(ISupportFragment to) {
        startChild(to, ISupportFragment.STANDARD);
    }

    public void startChild(ISupportFragment to, int launchMode) {
        FragmentManager fm = mFragment.getChildFragmentManager();
        startIn(fm, topChild(fm), to, launchMode, -1);
    }

    public void startChildWithPop(ISupportFragment to) {
        FragmentManager fm = mFragment.getChildFragmentManager();
        startWithPopIn(fm, topChild(fm), to);
    }

    public void startChildForResult(ISupportFragment to, int requestCode) {
        FragmentManager fm = mFragment.getChildFragmentManager();
        startIn(fm, topChild(fm), to, ISupportFragment.STANDARD, requestCode);
    }

    private static Fragment topChild(FragmentManager fm) {
        Fragment top = (Fragment) findTop(fm);
        if (top == null) {
            throw new IllegalStateException("There is no child fragment to start from");
        }
        return top;
    }

    /**
     * The topmost shown fragment of the manager that is an ISupportFragment, or null.
     */
    static ISupportFragment findTop(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded() && !f.isHidden() && f instanceof ISupportFragment) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }

    private static void startIn(FragmentManager fm, Fragment from, ISupportFragment to, int launchMode,
                                int requestCode) {
        Fragment toFragment = (Fragment) to;
        if (launchMode == ISupportFragment.SINGLETOP) {
            ISupportFragment top = findTop(fm);
            // Unlike the library, the fragment already on top gets no onNewBundle with the new
            // fragment's arguments.
            if (top != null && top.getClass() == to.getClass()) {
                return;
            }
        } else if (launchMode == ISupportFragment.SINGLETASK) {
            for (Fragment f : fm.getFragments()) {
                if (f != null && f.getClass() == to.getClass() && f.getTag() != null
                        && fm.popBackStackImmediate(f.getTag(), 0)) {
                    return;
                }
            }
        }
        if (requestCode >= 0) {
            toFragment.setTargetFragment(from, requestCode);
        }
        // Tags carry a running number; the library tags by class name alone.
        String tag = toFragment.getClass().getName() + "#" + SEQUENCE.incrementAndGet();
        FragmentTransaction ft = fm.beginTransaction()
                .add(from.getId(), toFragment, tag)
                .hide(from)
                .addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    private static void startWithPopIn(FragmentManager fm, Fragment from, ISupportFragment to) {
        Fragment toFragment = (Fragment) to;
        int containerId = from.getId();
        int count = fm.getBackStackEntryCount();
        if (count > 0 && from.getTag() != null
                && from.getTag().equals(fm.getBackStackEntryAt(count - 1).getName())) {
            fm.popBackStackImmediate();
            Fragment below = (Fragment) findTop(fm);
            if (below != null) {
                startIn(fm, below, to, ISupportFragment.STANDARD, -1);
                return;
            }
        }
        String tag = toFragment.getClass().getName() + "#" + SEQUENCE.incrementAndGet();
        fm.beginTransaction()
                .remove(from)
                .add(containerId, toFragment, tag)
                .commitAllowingStateLoss();
    }
}
