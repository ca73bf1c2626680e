/*
 * Adds the Serializable marker to Android's Pair without changing its behavior.
 */
package com.dorrorel.gcp.model;

import android.util.Pair;

import java.io.Serializable;

public class CustomPair<F, S> extends Pair<F, S> implements Serializable{

    public CustomPair(F first, S second) {
        super(first, second);
    }
}
