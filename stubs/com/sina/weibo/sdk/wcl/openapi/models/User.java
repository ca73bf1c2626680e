/*
 * Stand-in for the Sina Weibo SDK user model com.sina.weibo.sdk.wcl.openapi.models.User, which no
 * registry here serves. Written from the app's callers only: the screen name they read.
 */
package com.sina.weibo.sdk.wcl.openapi.models;

public class User {

    public String screen_name;
}
