/*
 * Callback contract with one no-argument method, fired after a save completes.
 */
package com.dorrorel.gcp.ui.browsehistory.db;

/**
 * 数据保存成功时调用该接口
 */
public interface DbSaveListener {
    void onSaveData();
}
