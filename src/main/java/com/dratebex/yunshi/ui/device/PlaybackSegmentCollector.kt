/*
 * Shows each emitted string as the player hint and hides the loading spinner, so the message
 * replaces it.
 */
package com.dratebex.yunshi.ui.device

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackSegmentCollector(
    private val activity: QiaoAnCardPlaybackActivity,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.binding.progressLoading.visibility = View.GONE
        activity.binding.tvPlayerHint.text = value
        activity.binding.tvPlayerHint.visibility = View.VISIBLE
    }
}
