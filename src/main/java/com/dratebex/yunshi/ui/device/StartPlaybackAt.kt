package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import kotlinx.coroutines.delay

internal suspend fun QiaoAnCardPlaybackActivity.startPlaybackAt(
    sessionId: Int,
    deviceInfo: MYDeviceInfo,
    secondOfDay: Long,
    startAsNewPlayback: Boolean,
) {
    // Wait briefly, then start only if no newer playback session has begun meanwhile.
    delay(500L)
    if (sessionId != playbackSessionId) return
    // The start position is searchDataZeroTime plus the second offset; the listener is bound to
    // this sessionId.
    liveService.recordReplayStart(
        deviceInfo,
        searchDataZeroTime + secondOfDay,
        startAsNewPlayback,
        true,
        false,
        0L,
        0L,
        playbackListener(sessionId),
    )
}
