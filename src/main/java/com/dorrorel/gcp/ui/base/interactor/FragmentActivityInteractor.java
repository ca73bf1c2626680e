/*
 * Lets a presenter ask its view for the hosting Activity.
 */
package com.dorrorel.gcp.ui.base.interactor;

import android.app.Activity;

public interface FragmentActivityInteractor {

    /**
     * 获取activity
     *
     * @return 返回activity
     */
    Activity getActivity();

}
