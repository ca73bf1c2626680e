/*
 * Stand-in for a class of the norrarel player library (com.norrarel.library.INorraRelPlayerViewUtil),
 * which the tree lacks. Written from its callers (IPlayListNorraRelPlayer, CarVideoFragment): it
 * remembers the player in front (the "first floor": the one playing last, a full-screen copy
 * while it plays) and releases it.
 */
package com.norrarel.library;

public class INorraRelPlayerViewUtil {
    private static IBaseNorraRelPlayer sFirstFloor;

    private INorraRelPlayerViewUtil() {
    }

    public static IBaseNorraRelPlayer getFirstFloor() {
        return sFirstFloor;
    }

    public static void setFirstFloor(IBaseNorraRelPlayer player) {
        sFirstFloor = player;
    }

    /** Stops the player in front, which lets its media go, and forgets it. */
    public static void releaseAllVideos() {
        IBaseNorraRelPlayer player = sFirstFloor;
        sFirstFloor = null;
        if (player != null) {
            player.stopPlay();
        }
    }
}
