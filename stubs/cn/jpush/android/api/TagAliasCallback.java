/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), which no registry here serves. Written from
 * the app's callers only: the result of setting an alias and tags (code 0 is success).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
