/*
 * Shows a full-screen splash ad and finishes with RESULT_OK once the ad is dismissed or fails to
 * load. initData starts loadScreenAd, whose listener shows the ad, reports display and click
 * events to AdManager and triggers the exit. onPause, onResume and jumpWhenCanClick share
 * canJumpImmediately, so the activity does not finish while the user is away on a page opened from
 * the ad; it finishes when they return. Back presses are ignored, so the splash can only end
 * through the ad callbacks.
 */
package com.dratebex.yunshi.ui.ad

import android.util.Log
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityAdBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.provider.AdManager
import com.dratebex.yunshi.ui.base.BaseViewActivity
import me.jessyan.autosize.utils.ScreenUtils
import xyz.calretra.amps.ad.splash.AMPSSplashAd
import xyz.calretra.amps.ad.splash.AMPSSplashLoadEventListener
import xyz.calretra.amps.common.AMPSError
import xyz.calretra.amps.config.AMPSRequestParameters
import xyz.calretra.amps.tool.util.AMPSScreenUtil

class AdActivity : BaseViewActivity<AdViewModel, ActivityAdBinding>() {

    var mSplashAd: AMPSSplashAd? = null

    // 开屏广告展示标志，表示是否正在展示开屏广告，避免show协议上报多次
    var adShowed = false

    // 在 onPause 方法中设置为 false，然后在 onResume 方法中根据该标志决定是否执行跳转操作
    var canJumpImmediately = false

    override fun setupView() {}
    override fun initData() {
        loadScreenAd()
    }

    fun loadScreenAd() {
        val adBuilder = AMPSRequestParameters.Builder().setSpaceId(AdManager.splashAdId)
            .setTimeOut(5000)
            .setWidth(AMPSScreenUtil.getScreenWidth(this))
            .setHeight(AMPSScreenUtil.getScreenHeight(this) + ScreenUtils.getStatusBarHeight())
        val adParams = adBuilder.build()

        mSplashAd = AMPSSplashAd(this, adParams, object : AMPSSplashLoadEventListener {
            override fun onAmpsAdLoaded() {
                KLog.e("amps_log_tag", " onSplashAdLoad")
                // 广告加载成功
                if (!adShowed) {
                    // 在容器中展示广告
                    mSplashAd?.show(binding.adsFl)
                    adShowed = true
                }
            }

            override fun onAmpsAdFailed(adError: AMPSError?) {
                KLog.e("amps_log_tag", " onSplashAdFailed")
                // A failed load exits the same way as a normal dismiss, so the caller cannot tell
                // the two cases apart by the result.
                setResult(RESULT_OK)
                finish()
                overridePendingTransition(0, R.anim.fade_out)
            }

            override fun onAmpsAdShow() {
                KLog.e("amps_log_tag", " onSplashAmpsAdShow")
                AdManager.instance.traceAd(AdManager.splashAdId, AdManager.actionDisplay)
                adShowed = true
            }

            override fun onAmpsAdClicked() {
                KLog.e("amps_log_tag", " onSplashAmpsAdClicked")
                AdManager.instance.traceAd(AdManager.splashAdId, AdManager.actionClick)
            }

            override fun onAmpsAdDismiss() {
                KLog.e("amps_log_tag", " onSplashAmpsAdDismiss")
                // 点击跳过，广告关闭时执行跳转
                jumpWhenCanClick()
            }
        })
        mSplashAd?.loadAd()
    }

    override fun onResume() {
        super.onResume()
        Log.d("amps_log_tag", "onResume canJumpImmediately== " + canJumpImmediately)
        if (canJumpImmediately) {
            // 如果是点击了跳过或者倒计时完毕事件，将继续跳转主页面；用户点击跳转到详情页或者其他页面回来，将不跳转
            jumpWhenCanClick()
        }
        // Example trace: the first resume sees false and skips the jump, then sets the flag. If a
        // click on the ad opens a page over this activity, onPause clears the flag. A dismiss
        // during that time only sets the flag again inside jumpWhenCanClick, and the next onResume
        // then finishes the activity.
        canJumpImmediately = true
    }

    override fun onPause() {
        super.onPause()
        Log.d("amps_log_tag", "onPause canJumpImmediately== " + canJumpImmediately)
        canJumpImmediately = false
    }

    /**
     * 可跳转时结束开屏页，否则标记为下次可跳转
     */
    private fun jumpWhenCanClick() {
        Log.d("amps_log_tag", "jumpWhenCanClick canJumpImmediately== " + canJumpImmediately)
        if (canJumpImmediately) {
            setResult(RESULT_OK)
            finish()
            overridePendingTransition(0, R.anim.fade_out)
        } else {
            canJumpImmediately = true
        }
    }

    override fun onDestroy() {
        mSplashAd?.destroy()
        mSplashAd = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // 开屏页不可点击返回
    }

}
