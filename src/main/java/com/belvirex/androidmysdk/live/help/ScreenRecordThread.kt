/*
 * Runs TK_startRecording for one channel into recordPath on a thread named after the channel, such
 * as "screen-record-1". It then hands whether recording started to the listener.
 */
package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.sdk.logger.LogUtils

/**
 * 录屏：在后台线程把通道收到的码流录进 [recordPath]，结果交给监听；录到 TK_stopRecording 为止。
 */
class ScreenRecordThread(
    private val recordPath: String,
    private val hasAudio: Boolean,
    private val camera: MYCamera,
    private val avChannel: Int,
    private val listener: MYScreenRecordListener?
) : Thread("screen-record-$avChannel") {

    override fun run() {
        // This runs on the recording thread, so the listener is called off the thread that started
        // it.
        val started = camera.TK_startRecording(avChannel, recordPath)
        LogUtils.i("MYSDK-ScreenRecordThread", "录屏开始 = $started ,path = $recordPath ,hasAudio = $hasAudio")
        listener?.recordResult(started)
    }
}
