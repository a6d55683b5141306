/*
 * Takes the ad SDK's load result for MainFragment: on success it stores the returned ads on the
 * fragment and asks it to render the first one; on failure it logs the error code and message.
 */
package com.dratebex.yunshi.ui.main

import com.dratebex.yunshi.log.KLog
import xyz.calretra.amps.ad.nativead.AMPSNativeLoadEventListener
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo
import xyz.calretra.amps.common.AMPSError

class NativeAdLoadListener(fragment: MainFragment) : AMPSNativeLoadEventListener() {
    private val fragment: MainFragment

    init {
        this.fragment = fragment
    }

    override fun onAmpsAdLoad(resultList: List<AMPSNativeAdExpressInfo>) {
        KLog.e("amps_log_tag", " onNativeAmpsAdLoad")

        fragment.ampsNativeAdExpressInfoList = resultList

        fragment.showNativeAd()
    }

    override fun onAmpsAdFailed(ampsError: AMPSError) {
        KLog.e(
            "amps_log_tag",
            " onNativeAdError code:" + ampsError.code + "; message:" + ampsError.message
        )
    }
}
