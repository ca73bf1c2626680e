/*
 * Shows a cancelable full-screen dialog that lists five API hosts. When the view is created, the
 * entry whose address equals Apis.BASE_URL is coloured blue. Tapping an entry writes that host to
 * shared preferences under "KEY_BASE_URL" and shows a long toast. show stores the calling
 * SettingFragment before displaying the dialog and swallows any exception from displaying it.
 */
package com.dorrorel.gcp.ui.fragment

import android.app.DialogFragment
import android.app.FragmentManager
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.dorrorel.gcp.AppUtils
import com.dorrorel.gcp.R
import com.dorrorel.gcp.request.Apis
import com.dorrorel.gcp.ui.personcenter.Setting.SettingFragment
import com.dorrorel.gcp.ui.util.bindView
import com.dorrorel.gcp.utils.SharePreferenceUtil

/**
 * 切换接口域名的弹窗
 */
class ChangeNetDialog : DialogFragment(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_change_net_dialog, container)
    }

    /**
     * Assigned by show before the dialog is displayed.
     */
    private var mFragment: SettingFragment? = null

    private val mTvTest: TextView by bindView(R.id.tv_m_test)
    private val mTvBetamApi: TextView by bindView(R.id.tv_betam_api)
    private val mTvMApi:TextView by bindView(R.id.tv_m_api)
    private val mTvMBbs: TextView by bindView(R.id.tv_m_bbs)
    private val mTvBetamBbs: TextView by bindView(R.id.tv_betam_bbs)

    fun show(fragmentManager: FragmentManager?, tag: String?, fragment: SettingFragment) {
        try {
            mFragment = fragment
            super.show(fragmentManager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initView() {
        // Unlike the privacy dialog, back presses and outside taps can dismiss this one.
        isCancelable = true

        mTvTest.setOnClickListener(this)
        mTvBetamApi.setOnClickListener(this)
        mTvMApi.setOnClickListener(this)
        mTvMBbs.setOnClickListener(this)
        mTvBetamBbs.setOnClickListener(this)

        // The comparison is exact, so a BASE_URL that matches none of these strings (for example,
        // one without the trailing slash) leaves every entry uncoloured.
        when (Apis.BASE_URL) {
            "https://m-api.portal.example/" -> mTvMApi.setTextColorBlue()
            "https://m-test.portal.example/" -> mTvTest.setTextColorBlue()
            "https://betam-bbs.portal.example/" -> mTvBetamBbs.setTextColorBlue()
            "https://betam-api.portal.example/" -> mTvBetamApi.setTextColorBlue()
            "https://m-bbs.portal.example/" -> mTvMBbs.setTextColorBlue()
        }
    }

    override fun onClick(v: View?) {
        // v is compared with each bound TextView by equality; a click from any other view falls
        // through and does nothing.
        when (v) {
            mTvTest -> {
                // Only the stored preference changes here; Apis.BASE_URL is not modified by this
                // dialog.
                SharePreferenceUtil.setValue(AppUtils.getContext(), "KEY_BASE_URL", "https://m-test.portal.example/")
                mTvTest.restartApp()
            }
            mTvBetamApi -> {
                SharePreferenceUtil.setValue(AppUtils.getContext(), "KEY_BASE_URL", "https://betam-api.portal.example/")
                mTvBetamApi.restartApp()
            }
            mTvMApi -> {
                SharePreferenceUtil.setValue(AppUtils.getContext(), "KEY_BASE_URL", "https://m-api.portal.example/")
                mTvMApi.restartApp()
            }
            mTvMBbs -> {
                SharePreferenceUtil.setValue(AppUtils.getContext(), "KEY_BASE_URL", "https://m-bbs.portal.example/")
                mTvMBbs.restartApp()
            }
            mTvBetamBbs -> {
                SharePreferenceUtil.setValue(AppUtils.getContext(), "KEY_BASE_URL", "https://betam-bbs.portal.example/")
                mTvBetamBbs.restartApp()
            }
        }
    }

    /**
     * Only shows a long toast; tag resolves to the TextView's tag, because the extension receiver
     * takes precedence over the fragment's own tag, and a null tag prints as "null".
     */
    private fun <T : TextView> T.restartApp() {
        Toast.makeText(activity, "重启App进程，将域名更换为:${tag.toString()}", Toast.LENGTH_LONG).show()
    }

    /**
     * Marks the entry matching the current host.
     */
    private fun <T : TextView> T.setTextColorBlue() {
        setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_blue_normal))
    }

}
