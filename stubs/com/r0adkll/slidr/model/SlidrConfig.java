/*
 * Stand-in for Slidr (com.r0adkll.slidr), replacing the served com.r0adkll:slidableactivity AAR:
 * the app was built against a modified Slidr whose SlidrConfig has setLeftEdge(boolean) (called by
 * ten screens), which no served version has. Written from the app's callers only: how a screen is
 * swiped away, and whether the swipe must start at the left edge (screens whose content scrolls
 * sideways ask for that).
 */
package com.r0adkll.slidr.model;

public class SlidrConfig {

    private SlidrPosition mPosition = SlidrPosition.LEFT;
    private boolean mEdgeOnly;
    private boolean mLeftEdge;
    private SlidrListener mListener;

    private SlidrConfig() {
    }

    public SlidrPosition getPosition() {
        return mPosition;
    }

    public boolean isEdgeOnly() {
        return mEdgeOnly;
    }

    public SlidrListener getListener() {
        return mListener;
    }

    /** Whether the swipe must start at the left edge of the screen. */
    public boolean isLeftEdge() {
        return mLeftEdge;
    }

    public void setLeftEdge(boolean leftEdge) {
        mLeftEdge = leftEdge;
    }

    public static class Builder {
        private final SlidrConfig mConfig = new SlidrConfig();

        public Builder position(SlidrPosition position) {
            mConfig.mPosition = position;
            return this;
        }

        /** Only a swipe starting at the screen's edge counts. */
        public Builder edge(boolean edgeOnly) {
            mConfig.mEdgeOnly = edgeOnly;
            return this;
        }

        public Builder listener(SlidrListener listener) {
            mConfig.mListener = listener;
            return this;
        }

        public SlidrConfig build() {
            return mConfig;
        }
    }
}
