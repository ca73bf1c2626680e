/*
 * View callback that the result presenter calls after its conditions change or are cleared.
 */
package com.dorrorel.gcp.ui.condition.view;

public interface CarConditionResultInteractor {

    void reload();
}
