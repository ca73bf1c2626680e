/*
 * Contract for an action that can be started with action() and cancelled.
 */
package com.dorrorel.gcp.request.action;

public interface ResumeAction {
    void action();

    void cancel();
}
