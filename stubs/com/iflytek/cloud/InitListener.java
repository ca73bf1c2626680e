/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry here serves.
 * Written from the app's callers only: code 0 means the engine started.
 */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
