package com.belvirex.jp2p

/**
 * RTC 引擎(JaRTC)的事件回调，handle 为 startP2P 返回的连接句柄。
 */
interface RtcEventCallback {
    fun onCameraFind(cid: Int, name: String, guid: String, width: Int, height: Int, maxFPS: Int)
    fun onCaptureFrame(handle: Int, picture_width: Int, picture_height: Int, data_y: ByteArray, data_u: ByteArray, data_v: ByteArray, timestamp: Int)
    fun onClientNatType(handle: Int, type: Int)
    fun onDeviceNatType(handle: Int, type: Int)
    fun onError(handle: Int, errCode: Int, errInfo: String?)
    fun onMicrophoneFind(rid: Int, name: String, guid: String)
    fun onReceiveFrame(handle: Int, streamId: Int, picture_width: Int, picture_height: Int, data_y: ByteArray, data_u: ByteArray, data_v: ByteArray, timestamp: Int, absoluteTimestamp: Long)
    fun onReceiveUserData(handle: Int, data: ByteArray?, len: Int)
    fun onRecordingClose(handle: Int, chn: Int, filename: String)
    fun onSignallingStateChanged(handle: Int, state: Int)
    fun onSnipVideoFrame(handle: Int, channel: Int, filepath: String?, success: Boolean)
    fun onSpeakerFind(pid: Int, name: String, guid: String)
    fun onStreamRestarted(handle: Int)
    fun onStreamRestarting(handle: Int)
    fun onTransModeChange(handle: Int, mode: Int)
    fun onTransmitBegin(handle: Int, numOfStreams: Int)
    fun onTransmitEnd(handle: Int)
}
