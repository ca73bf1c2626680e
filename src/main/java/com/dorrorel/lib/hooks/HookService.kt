/*
 * Keeps one process-wide map from any tag to an IHook, so callers can register a hook under a tag
 * and others can fetch and call it.
 */
package com.dorrorel.lib.hooks

object HookService {
    private var isDebug = false
    private val mIHooks : HashMap<Any, IHook<*, *>> = HashMap()

    fun setDebug(isDebug: Boolean) {
        this.isDebug = isDebug
    }

    fun register(tag: Any, iHook: IHook<*, *>) {
        // Duplicate tags throw only in debug mode; otherwise the newer hook silently replaces the
        // old one.
        if (isDebug)
            if (mIHooks.containsKey(tag))
                throw IllegalArgumentException("对应的tag已经注册，重复注册会导致调用错误")
        mIHooks[tag] = iHook
    }

    fun unregister(tag: Any) {
        mIHooks.remove(tag)
    }

    operator fun <R, D> get(tag: Any): IHook<R, D>? {
        val hook = mIHooks[tag]
        return if (hook != null) hook as IHook<R, D> else null
    }
}
