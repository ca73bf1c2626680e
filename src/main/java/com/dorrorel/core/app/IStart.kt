package com.dorrorel.core.app

import android.os.Bundle
import com.dorrorel.core.exception.UnsupportMethodException
import me.yokeyword.fragmentation.ISupportFragment

interface IStart {
    /**
     * 页面跳转
     *
     * @param to : 目的页面
     */
    fun start(to: ISupportFragment)

    /**
     * No default body, so every implementer must decide how to handle launch modes.
     */
    fun start(to: ISupportFragment, launchMode: Int)

    /**
     * 页面跳转，并将当前页面弹出返回栈
     *
     * @param to : 目的页面
     */
    fun startWithPop(to: ISupportFragment)

    /**
     * 页面跳转，并指定页面返回值
     *
     * @param from        : 当前页面
     * @param to          : 目的页面
     * @param requestCode : 指定页面接收结果值的 id
     */
    fun startForResult(from: ISupportFragment, to: ISupportFragment, requestCode: Int)

    /**
     * 单页面多Fragment的跳转方式1：START_SINGLETOP 模式
     *
     * 单页面多Fragment的跳转方式2：START_SINGLETASK 模式
     *
     * @param to :目标Fragment
     * @param launchMode :启动方式 ：默认标准模式, 启动模式SINGLETOP 在Fragment内栈顶复用（类似于Activity)，SINGLETASK 在Fragment内栈内复用（类似于Activity）
     */
    fun startChild(to: ISupportFragment) {
        // 0 is passed as the standard launch mode; an implementer that keeps the throwing
        // two-argument default fails here too.
        startChild(to, 0)
    }

    /**
     * The child-start methods and onFragmentResult throw by default, so only implementers that
     * override them support them.
     */
    fun startChild(to: ISupportFragment, launchMode: Int) {
        throw UnsupportMethodException(javaClass.toString() + "不支持该方法")
    }

    fun startChildWithPop(to: ISupportFragment) {
        throw UnsupportMethodException(javaClass.toString() + "不支持该方法")
    }

    fun startChildForResult(from: ISupportFragment, to: ISupportFragment, requestCode: Int) {
        throw UnsupportMethodException(javaClass.toString() + "不支持该方法")
    }

    /**
     * (启动模式为SingleTop or SingleTask)回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        throw UnsupportMethodException(javaClass.toString() + "不支持该方法")
    }
}
