/*
 * Stand-in for the Kotlin Android Extensions synthetic properties of layout fragment_user_privacy_protocol_dialog
 * (kotlinx.android.synthetic.main.fragment_user_privacy_protocol_dialog), which only the removed compiler plugin could
 * generate; written from its one user, ui/activity/UserPrivacyProtocolDialog.kt. Each property looks its view up by id.
 */
@file:Suppress("UNUSED")

package kotlinx.android.synthetic.main.fragment_user_privacy_protocol_dialog

import android.app.Activity
import android.app.Dialog
import android.app.Fragment
import android.view.View
import android.widget.TextView
import com.dorrorel.gcp.R

val View.iv_close: View get() = findViewById(R.id.iv_close)
val View.tv_agree: View get() = findViewById(R.id.tv_agree)
val View.tv_check_privacy: TextView get() = findViewById(R.id.tv_check_privacy)

val Activity.iv_close: View get() = findViewById(R.id.iv_close)
val Activity.tv_agree: View get() = findViewById(R.id.tv_agree)
val Activity.tv_check_privacy: TextView get() = findViewById(R.id.tv_check_privacy)

val Dialog.iv_close: View get() = findViewById(R.id.iv_close)
val Dialog.tv_agree: View get() = findViewById(R.id.tv_agree)
val Dialog.tv_check_privacy: TextView get() = findViewById(R.id.tv_check_privacy)

/** In a (framework) fragment, the views of its view. */
@Suppress("DEPRECATION")
val Fragment.iv_close: View get() = view!!.findViewById(R.id.iv_close)
/**
 * These fragment properties throw while the fragment has no view; the plugin's own lookup gives
 * null instead.
 */
@Suppress("DEPRECATION")
val Fragment.tv_agree: View get() = view!!.findViewById(R.id.tv_agree)
@Suppress("DEPRECATION")
val Fragment.tv_check_privacy: TextView get() = view!!.findViewById(R.id.tv_check_privacy)
