/*
 * Creates a new ChangeNetDialog and shows it through the given manager, passing the settings
 * fragment along.
 */
@file:JvmName("ChangeNetDialogFragmentKt")

package com.dorrorel.gcp.ui.fragment

import android.app.FragmentManager
import com.dorrorel.gcp.ui.personcenter.Setting.SettingFragment

fun showChangeNetDialog(sfragment: SettingFragment, fragmentManager: FragmentManager, tag: String?) {
    ChangeNetDialog().show(fragmentManager, tag, sfragment)
}
