package com.dorrorel.core.app

import android.os.Bundle
import android.view.ViewGroup

interface IUIBinder {

    /**
     * 当前fragment的UI视图绑定。
     *
     * 目前仅实现了第一种 布局视图`Layout`绑定
     *
     *
     * 1.bindContentViewWithLayoutId { override fun onContentViewBind(parent: ViewGroup?) = ${layout_id}}
     *
     * 2.bindContentViewWithLayout  {override fun onContentViewBind(parent: ViewGroup?)= ${binding_root_view}
     * }
     *
     * 3. bindContentViewWithDataBinding{ ...... }
     *
     */
    fun onContentViewBind(parent: ViewGroup?, savedInstanceState: Bundle?): Any

    /**
     * 是否复写默认的布局绑定
     * 
     */
    fun isOnContentViewBindIgnored()=false
}
