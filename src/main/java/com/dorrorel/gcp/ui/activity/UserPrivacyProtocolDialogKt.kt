/*
 * Holds the base address of the privacy page and a helper that builds UserPrivacyProtocolDialog,
 * stores its "showClose" argument and shows it.
 */
@file:JvmName("UserPrivacyProtocolDialogKt")

package com.dorrorel.gcp.ui.activity

import android.app.FragmentManager
import android.os.Bundle

const val PRIVACY_URL = "https://asserts.portalimg.example/resource/appWebView/appAbuy/privacy.html?t=";

 fun showPrivacyProtocolDialog(fragmentManager: FragmentManager, tag: String?,
                               showClose: Boolean, listener: UserPrivacyProtocolDialog.OnUserProtocolListener) {
    UserPrivacyProtocolDialog()
            .apply {
                val bundle =  Bundle()
                bundle.putBoolean("showClose", showClose)
                // The bundle is attached before show, so initView can read "showClose".
                arguments = bundle
            }
            .show(fragmentManager, tag, listener)
}
