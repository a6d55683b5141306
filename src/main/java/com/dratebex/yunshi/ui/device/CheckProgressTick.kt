/*
 * Runs one progress check: it blocks the calling thread for a second, then, if playing, reads the
 * record's total time and current timestamp and either plays the next record or reports progress.
 */
package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.ZtAppSdk
import com.dratebex.yunshi.log.KLog

// 轮询时间戳，获取当前播报的进度
internal suspend fun DeviceBackPlayViewModel.checkProgressTick() {
    Thread.sleep(1000L)
    if (isPlay) {
        // 获取正在播放视频总时长和当前进行的时间戳
        val recordTotalTime = ZtAppSdk.getInstance()
            .getDeviceControlManager(cameraModel!!)
            .vodGetRecordTotalTime()
        val timestamp = ZtAppSdk.getInstance()
            .getDeviceControlManager(cameraModel!!)
            .vodGetCurrentTimestamp()
        // 判断当前时间戳是否超出了总时间，超出了则说明当前视频播放完成
        if (recordTotalTime in 1..timestamp) {
            KLog.i("播放完成，播放下一个视频")
            playNext()
        } else {
            if (recordList.isNotEmpty()) {
                // 通知UI层更新progress
                _notifyCardProgress.trySend(timestamp)
            }
        }
    }
}
