/*
 * Stand-in for the old Sina Weibo SDK v1 single-sign-on handler (com.weibo.sdk.android.sso), which
 * no registry here serves. The app only declares fields of this type and never signs in with it.
 */
package com.weibo.sdk.android.sso;

public class SsoHandler {
}
