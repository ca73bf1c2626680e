/*
 * Shows a full-screen privacy-protocol dialog that cannot be cancelled. The caller passes a
 * listener through show, which stores it before the fragment is displayed. Once the view exists,
 * initView reads the "showClose" argument, turns part of the prompt text into a link and wires the
 * close and agree buttons. Each button calls the listener (refuse or agree) and then dismisses.
 * Tapping the link asks the listener to open PRIVACY_URL with the current time appended.
 */
package com.dorrorel.gcp.ui.activity

import android.app.DialogFragment
import android.app.FragmentManager
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorrorel.gcp.R
import kotlinx.android.synthetic.main.fragment_user_privacy_protocol_dialog.*

class UserPrivacyProtocolDialog : DialogFragment() {
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val ivClose = iv_close
        // arguments must be non-null here, and showPrivacyProtocolDialog always sets them; without
        // a "showClose" entry the close button stays hidden.
        ivClose.visibility = if (arguments.getBoolean("showClose", false)) View.VISIBLE else View.GONE
        // Back presses and outside taps do nothing, so only the close or agree button can end the
        // dialog.
        isCancelable = false
        val spannableStringBuilder = SpannableStringBuilder(getString(R.string.text_check_all_protocol))
        spannableStringBuilder.clearSpans()
        // Characters from index 9 up to but not including 15 become the link, so rewording the
        // string resource means moving these indices; a string shorter than 15 characters makes
        // setSpan throw.
        spannableStringBuilder.setSpan(UserProtocolClick(), 9, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        tv_check_privacy.text = spannableStringBuilder
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tv_check_privacy.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight keeps the link text from being tinted while pressed.
        tv_check_privacy.highlightColor = resources.getColor(android.R.color.transparent)
        iv_close.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The listener is optional; with none set, both buttons only dismiss.
                if (mListener != null) {
                    mListener!!.onRefuse()
                }
                dismiss()
            }
        })
        tv_agree.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (mListener != null) {
                    mListener!!.onAgree()
                }
                dismiss()
            }
        })
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_user_privacy_protocol_dialog, container)
    }

    // Kept in a plain field assigned by show, and every callback checks it for null before use.
    private var mListener: OnUserProtocolListener? = null

    // The listener is stored before super.show so it is in place when initView runs; any exception
    // from showing is printed and swallowed, so the dialog may silently not appear.
    fun show(fragmentManager: FragmentManager?, tag: String?, listener: OnUserProtocolListener?) {
        try {
            mListener = listener
            super.show(fragmentManager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Declared inner so it can reach mListener and the fragment's resources.
    private inner class UserProtocolClick : ClickableSpan() {
        override fun onClick(widget: View) {
            if (mListener != null) {
                // Appending the millisecond clock makes the URL differ on each tap.
                mListener!!.onOpenUrl(PRIVACY_URL + System.currentTimeMillis())
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            // super is not called, so only the colour is set and the default link underline is not
            // applied.
            ds.color = resources.getColor(R.color.text_color_normal_blue)
        }
    }

    interface OnUserProtocolListener {
        fun onAgree()
        fun onOpenUrl(url: String)
        fun onRefuse()
    }

}
