package com.belvirex.jp2p.camera

import com.belvirex.jp2p.bean.RtcVideoFrame

/** 接收 RtcCamera 的视频帧（设备的流与手机采集的帧） */
interface FrameReceiver {
    fun onReceiveFrame(streamId: Int, frame: RtcVideoFrame?)
    fun onCaptureFrame(frame: RtcVideoFrame?)
}
