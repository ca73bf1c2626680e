/*
 * Stand-in for the MAA (mato) network acceleration SDK (com.mato.sdk), which no registry here
 * serves. A marker annotation; nothing reads it.
 */
package com.mato.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
