/*
 * Pushes camera frames into one JaVideoMonitor, keeping only frames whose stream id matches and
 * only while it is not paused. For each frame it updates the monitor's timestamp, hands the frame
 * to the renderer and fires onMonitorReady once after each attach.
 */
package com.belvirex.jp2p.camera

import com.belvirex.jp2p.bean.RtcVideoFrame

class MonitorFrameReceiver(private val monitor: JaVideoMonitor) : FrameReceiver {
    override fun onReceiveFrame(streamId: Int, frame: RtcVideoFrame?) {
        if (streamId == monitor.streamId && !monitor.pause) {
            val absoluteTimestamp = frame?.absoluteTimestamp ?: 0L
            monitor.isAbsoluteTimestamp = absoluteTimestamp != 0L
            // Absolute time wins when nonzero; e.g. absoluteTimestamp 0 with timestamp 1500 gives
            // timeStamp 1500 and marks it relative.
            monitor.timeStamp = if (absoluteTimestamp == 0L) {
                frame?.timestamp?.toLong() ?: 0L
            } else {
                absoluteTimestamp
            }
            monitor.yuv2RgbRender.setFrameData(frame)
            if (monitor.isCallReady.get()) {
                monitor.isCallReady.set(false)
                // Posted, so the callback runs on the view's message queue.
                monitor.post {
                    monitor.onMonitorReady?.invoke()
                }
            }
        }
    }

    override fun onCaptureFrame(frame: RtcVideoFrame?) {
    }
}
