/*
 * Fetches cloud video info for an event for the cloud storage list screen and acts on the result
 * only while its token still matches playRequestToken.
 */
package com.dratebex.yunshi.ui.device

import android.view.View
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.dratebex.yunshi.provider.ToastProvider
import com.belvirex.service.cloudStorage.EventImageInfo

suspend fun QiaoAnCloudStorageListActivity.requestPlayEvent(
    token: Int,
    deviceId: String,
    event: EventImageInfo
) {
    runCatching {
        MyOpenSdkProvider.requestQiaoAnCloudVideoInfo(deviceId, event)
    }.onSuccess { resp ->
        // A newer play request has replaced this one
        if (token != playRequestToken) return@onSuccess
        currentVideoInfo = resp
        startCloudVideo(resp, token)
    }.onFailure { e ->
        if (token != playRequestToken) return@onFailure
        binding.progressBar.visibility = View.GONE
        binding.tvVideoStatus.text = getString(R.string.get_cloud_video_failed)
        binding.tvVideoStatus.visibility = View.VISIBLE
        // The exception message is shown when present, the generic failure text otherwise.
        ToastProvider.showToast(
            this,
            e.message ?: getString(R.string.get_cloud_video_failed)
        )
    }
}
