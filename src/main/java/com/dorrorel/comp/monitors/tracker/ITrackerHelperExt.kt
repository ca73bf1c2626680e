package com.dorrorel.comp.monitors.tracker

import android.content.Context

/**
 * 属性补充说明
 */
interface ITrackerHelperExt {

    /**
     * 获取事件的名称
     */
    fun getTrackName(context: Context, bean: Any): String?

    /**
     * 获取事件携带的属性
     */
    fun getTrackProperties(context: Context, bean: Any): Map<String, Any>
}
