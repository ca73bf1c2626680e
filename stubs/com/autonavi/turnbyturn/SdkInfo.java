/*
 * Stand-in for the SDK description of the AMap navigation SDK 1.x (com.autonavi.turnbyturn.SdkInfo),
 * which the tree lacks. The compiled callers (SdkActivationCheck A/B) only name it as the element
 * type of the list their buildParams ignores, so it has no members.
 */
package com.autonavi.turnbyturn;

public class SdkInfo {
}
