/*
 * Configures a shared event tracker and keeps app-wide tracking properties. init stores install_id
 * and is_first in SharedPreferences and on the Tracker before it sets service, project and mode
 * and calls Tracker.initialize. An optional ITrackerHelperExt is held in one static slot for other
 * code to fetch, and adjustProperties later lowers is_first to "0" after the first launch.
 */
package com.dorrorel.comp.monitors.tracker

import android.content.Context

import com.foolchen.lib.tracker.Tracker
import com.foolchen.lib.tracker.data.TrackerMode
import com.foolchen.lib.tracker.lifecycle.ITrackerContext

import java.util.LinkedHashMap
import java.util.Random

object TrackerUtil {

    private const val SERVICE_HOST = "https://dw.tracker.example"
    private const val SERVICE_PATH = "dwapp/dwapp.gif"
    private const val PROJECT_NAME = "GCP"

    private const val SP_NAME = "android_tracker"
    private const val INSTALL_ID = "install_id"
    private const val FIRST_TIME = "is_first"

    private var mITrackerHelperExt: ITrackerHelperExt? = null

    /**
     * Value of is_first read by init: "1" only on the launch where the stored flag was "1" or
     * absent, otherwise "0"; null before init runs.
     */
    private var mFirstTime: String? = null

    fun init(iTrackerContext: ITrackerContext, mode: TrackerMode) {
        addGeneralProperties(iTrackerContext)
        Tracker.setService(SERVICE_HOST, SERVICE_PATH)
        Tracker.setProjectName(PROJECT_NAME)
        Tracker.setMode(mode)

        Tracker.initialize(iTrackerContext)
    }

    fun setTrackerHelperExt(ext: ITrackerHelperExt) {
        mITrackerHelperExt = ext
    }

    fun getTrackerHelperExt(): ITrackerHelperExt? {
        return mITrackerHelperExt
    }

    /**
     * Copies entries of oldProperties whose keys are absent from newProperties into it and returns
     * that same mutable map, so keys in both keep the new value; e.g. new {a=1} with old {a=2,
     * b=3} gives {a=1, b=3}.
     */
    fun mergeProperties(newProperties: MutableMap<String, Any>, oldProperties: Map<String, Any>?): MutableMap<String, Any> {
        if (oldProperties != null) {
            val map = LinkedHashMap<String, Any>()
            for ((key, value) in oldProperties) {
                if (!newProperties.containsKey(key)) {
                    map[key] = value
                }
            }
            newProperties.putAll(map)
        }
        return newProperties
    }

    fun login(userId: String) {
        Tracker.login(userId)
    }

    fun logout() {
        Tracker.logout()
    }

    /**
     * Null values are dropped without touching the Tracker.
     */
    fun addProperty(key: String, value: String?) {
        if (value != null)
            Tracker.addProperty(key, value)
    }

    fun adjustProperties(context: Context) {
        // mFirstTime itself stays "1", so each later call repeats both writes.
        if (mFirstTime == "1") {
            Tracker.addProperty(FIRST_TIME, "0")
            context.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putString(FIRST_TIME, "0").apply()
        }
    }


    /**
     * 初始化属性
     */
    private fun addGeneralProperties(iTrackerContext: ITrackerContext) {
        val sp = iTrackerContext.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        var installId: String? = sp.getString(INSTALL_ID, null)

        //install_id：设备重装APP时，这个值会发生变化。同一次安装这个值是不变的。为空则生成一个随机数。
        if (installId == null) {
            installId = Random().nextLong().toString()
            editor.putString(INSTALL_ID, installId)
        }

        //是否首次,1为是,0为否
        mFirstTime = sp.getString(FIRST_TIME, "1")
        when {
            // The stored flag is cleared at once so the next launch reads "0", while mFirstTime
            // keeps "1" for this session.
            mFirstTime == "1" -> editor.putString(FIRST_TIME, "0")
            mFirstTime == "0" -> {
            }
            else -> {
                mFirstTime = "0"
                editor.putString(FIRST_TIME, "0")
            }
        }
        editor.apply()

        Tracker.addProperty(INSTALL_ID, installId)
        Tracker.addProperty(FIRST_TIME, mFirstTime)
    }
}
