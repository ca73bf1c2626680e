package com.dorrorel.gcp.ui.tools.breakrules.event;

/**
 * Event posted on the bus between the violation and payment screens. {@link #action} says what
 * to do (1 refresh, 2 close) and {@link #type} which screens it is meant for (each screen acts
 * when its own number is in the list: 3 confirm pay, 4 car details, 5 payment list, 6 payment
 * list tabs, 7 order detail, 8 car list...).
 */
public class BreakRulesMessageEvent {

    public final int action;
    public final int[] type;

    public BreakRulesMessageEvent(int action, int... type) {
        this.action = action;
        // A null array, as from passing (int[]) null, becomes empty, so receivers can loop over
        // type without a null check.
        this.type = type == null ? new int[0] : type;
    }
}
