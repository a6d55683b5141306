/*
 * Decides, per ad type, whether an ad may show by combining the user's disable flags, the
 * app-initialized flag and a forced-skip setting, and starts the AMPS SDK. When splash ads are
 * allowed after init, it registers an AppStateObserver on the process lifecycle. That observer
 * reads and writes isFirst, lastAdTime and adInterval here to show the screen ad on returning to
 * the foreground. Interstitials are limited to one per local calendar day through lastAdDate in
 * OtherConfig, and traceAd reports display or click events in the background.
 */
package com.dratebex.yunshi.provider

import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ProcessLifecycleOwner
import com.dratebex.yunshi.App
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.config.OtherConfig
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.ui.ad.AdActivity
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import xyz.calretra.amps.AMPSSDK
import xyz.calretra.amps.common.AMPSError
import xyz.calretra.amps.config.AMPSPrivacyConfig
import xyz.calretra.amps.init.AMPSInitConfig
import xyz.calretra.amps.init.inter.IAMPSInitCallback

class AdManager {

    /**
     * ISO_LOCAL_DATE yields a year-month-day string, so two calls on the same local day produce
     * equal strings for checkInterstitialDate to compare.
     */
    private val dateFormat =
        DateTimeFormatter.ISO_LOCAL_DATE

    companion object {

        @get:JvmName("instance")
        val instance: AdManager get() = getInstance()
        private var sInstance: AdManager? = null

        val actionDisplay = "display"

        val actionClick = "click"

        val adAppId = "YOUR_AMPS_APP_ID"

        val splashAdId = "118266"

        private val splashAdshowInterval = 1

        val showSplashAd = true

        val screenAdId = "118267"

        val interstitialAdShowInterval = 10 * 1000L

        val showInterstitialAd = true

        val bannerAdId = "15348"

        val showBannerAd = false

        val nativeAdId = "118268"

        val showNativeAd = true

        /**
         * Synchronized lazy creation, so concurrent first calls still build a single AdManager;
         * the instance property delegates here.
         */
        @Synchronized
        fun getInstance(): AdManager {
            if (sInstance == null) {
                sInstance = AdManager()
            }
            return sInstance!!
        }
    }

    /**
     * Minimum gap, 10 × 60 × 1000 = 600000 ms, between screen ads shown on return to the
     * foreground; AppStateObserver compares it against lastAdTime.
     */
    internal var adInterval = 10 * 60 * 1000L

    private val _mSplashDismissEvent = MutableSharedFlow<Boolean>()
    val mSplashDismissEvent = _mSplashDismissEvent.asSharedFlow()

    /**
     * Zero means no screen ad has been shown yet, so the first eligible foreground return passes
     * the interval check.
     */
    var lastAdTime = 0L

    /**
     * Cleared by the observer on its first ON_START, which then skips the screen ad for that
     * start.
     */
    var isFirst = true

    /**
     * The scope is not tied to any screen, so launched work keeps running independently of
     * activities.
     */
    var scope = CoroutineScope(Dispatchers.Default)

    var adRewardVideoList: List<Int>? = null

    var netRepository: NetRepository? = null

    init {
        // May be null, in which case traceAd's request call does nothing.
        netRepository = (App.getInstance().netRepository.get() as NetRepository?)
    }

    /**
     * Checks short-circuit left to right, so the feed-ad flag is read first and forceSkipAd only
     * when all earlier checks pass.
     */
    fun showNativeAd(): Boolean {
        return (UserRepository.user.disableFeedAd != 1) && showAd() && App.getInstance().appIsInited && !OtherConfig.getInstance().forceSkipAd
    }

    fun showSplashAd(): Boolean {
        return (UserRepository.user.disableSplashAd != 1) && showAd() && App.getInstance().appIsInited && !OtherConfig.getInstance().forceSkipAd
    }

    fun showInterstitialAd(): Boolean {
        // checkInterstitialDate writes today's date when it passes. It runs last, so the day's
        // slot counts as used only when every other condition is true.
        return (UserRepository.user.disableInterstitialAd != 1) && showAd() && App.getInstance().appIsInited && !OtherConfig.getInstance().forceSkipAd && checkInterstitialDate()
    }

    // Allows the interstitial once per day; a first call on a new day records the date.
    private fun checkInterstitialDate(): Boolean {
        val currentDate = LocalDate.now().format(dateFormat)
        val lastDate = OtherConfig.getInstance().lastAdDate
        return if (currentDate == lastDate) {
            KLog.i("今天已经执行了插屏广告")
            false
        } else {
            KLog.i("今天没有执行插屏广告，记录本次执行")
            OtherConfig.getInstance().lastAdDate = currentDate
            true
        }
    }

    /**
     * Fire-and-forget: the caller does not wait, and a failure is only logged with its code and
     * message.
     */
    fun traceAd(adId: String, action: String) {
        scope.launch {
            requestFlow(
                {
                },
                requestCall = {
                    netRepository?.traceAd(adId, action)
                },
                errorBlock = { code: Int, msg: String? ->
                    KLog.i("code= $code")
                    KLog.i("msg= $msg")
                }) {
                KLog.i("广告上报成功")
            }
        }
    }

    /**
     * Master switch for every ad type: only disableSdkAd == 1 turns ads off, and any other value
     * allows them.
     */
    fun showAd(): Boolean {
        return UserRepository.user.disableSdkAd != 1
    }

    /**
     * With SDK ads off, onSuccess runs at once and the SDK is never initialized; otherwise
     * onSuccess or onFail runs later from the SDK's init callbacks.
     */
    fun init(onSuccess: () -> Unit, onFail: () -> Unit) {
        if (!showAd()) {
            onSuccess()
            return
        }
        scope.launch {
            val manager = this@AdManager
            val block = {
                if (!getInstance().showSplashAd()) {
                    onSuccess()
                } else {
                    // Watch app foreground/background changes to show the screen ad on return
                    manager.scope.launch(Dispatchers.Main) {
                        ProcessLifecycleOwner.get().lifecycle.addObserver(AppStateObserver(manager))
                    }
                    onSuccess()
                }
            }

            val block2 = {
                onFail()
            }

            manager.initAd(block, block2)
        }
    }

    fun initAd(onSuccess: () -> Unit, onFail: () -> Unit) {
        // The privacy override only defers to the base class, so the SDK's default phone-state
        // permission applies.
        val initConfig = AMPSInitConfig.Builder()
            .setAppId(adAppId)
            .setAppName("testAppName")
            .setAMPSPrivacyConfig(object : AMPSPrivacyConfig() {
                override fun isCanUsePhoneState(): Boolean {
                    return super.isCanUsePhoneState()
                }
            })
            .build()
        AMPSSDK.init(ContextProvider.getContext(), initConfig,
            object : IAMPSInitCallback {
                override fun successCallback() {
                    KLog.i("amps_log_tag", "initAMPSSDK successCallback")
                    onSuccess()
                }

                override fun failCallback(ampsError: AMPSError) {
                    KLog.i(
                        "amps_log_tag",
                        "initAMPSSDK failCallback ampsError : $ampsError"
                    )
                    onFail()
                }
            })
    }

    /**
     * Shows the ad unconditionally and does not touch lastAdTime; gating and timestamping are left
     * to the caller.
     */
    fun showScreenAd() {
        val intent = Intent(ContextProvider.getContext(), AdActivity::class.java)
        // The context from ContextProvider is not guaranteed to be an Activity, and starting an
        // activity from a non-Activity context requires a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val options = ActivityOptionsCompat.makeCustomAnimation(
            ContextProvider.getContext(),
            R.anim.fade_in, R.anim.fade_out
        )
        ContextProvider.getContext().startActivity(intent, options.toBundle())
    }

}
