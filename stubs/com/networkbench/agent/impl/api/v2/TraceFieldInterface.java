/*
 * Stand-in for the Tingyun (NetworkBench) APM agent (com.networkbench.agent), which no registry
 * here serves. A marker the app's base fragment implements; it carries nothing.
 */
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
