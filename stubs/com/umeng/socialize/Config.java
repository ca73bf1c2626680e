/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry here serves. Written
 * from the app's callers only: whether the SDK would show its own toasts.
 */
package com.umeng.socialize;

public class Config {

    public static boolean IsToastTip = true;
}
