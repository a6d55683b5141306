package com.belvirex.jp2p.camera

import com.belvirex.jp2p.bean.RtcStatReport

/** RtcCamera 的连接与设备事件 */
interface RtcCameraEventListener {
    fun onError(errCode: Int, errInfo: String?)
    fun onSignallingStateChanged(state: Int)
    fun onTransmitBegin(numOfStreams: Int)
    fun onTransmitEnd()
    fun onClientNatType(type: Int)
    fun onDeviceNatType(type: Int)
    fun onTransModeChange(mode: Int)
    fun onCameraFind(cid: Int, name: String?, guid: String?, width: Int, height: Int, maxFPS: Int)
    fun onMicrophoneFind(rid: Int, name: String?, guid: String?)
    fun onSpeakerFind(pid: Int, name: String?, guid: String?)
    fun onStatReport(stats: RtcStatReport?)
    fun onRecordingClose(chn: Int, filename: String?)
    fun onSnipVideoFrame(channel: Int, filepath: String?, success: Boolean)
    fun onReceiveUserData(cmd: Int, data: ByteArray?)
}
