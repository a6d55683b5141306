package com.belvirex.jp2p

/**
 * RtcCamera 的事件：连接(Connected)、断开(Disconnected)、设备端事件(RemoteEvents)和本地录制等事件
 * (LocalEvents)。
 */
sealed class RtcEvent {
    object Connected : RtcEvent()

    data class Disconnected(val errCode: Int) : RtcEvent()

    sealed class RemoteEvents : RtcEvent() {
        object StartVideoFrame : RemoteEvents()
        object StartAudioFrame : RemoteEvents()
        object StopVideoFrame : RemoteEvents()
        data class StopAudioFrame(val channel: Int) : RemoteEvents()
        object StartSpeak : RemoteEvents()
        object ReturnSetTimeZone : RemoteEvents()
        object ReturnStartLive : RemoteEvents()
        object ReturnStartReplay : RemoteEvents()
        object ReturnReplayNoRecord : RemoteEvents()
        object ReturnReplayNotSupportChannel : RemoteEvents()
        object ReturnDevStatsList : RemoteEvents()
        data class ReturnGetTimeZone(val errCode: Int, val isDST: Int, val tzHours: Int, val tzMinutes: Int) : RemoteEvents()
    }

    sealed class LocalEvents : RtcEvent() {
        object ReturnDevicePortListUpdate : LocalEvents()
        object ReturnUpdateEvents : LocalEvents()
        object ReturnFoundWifiList : LocalEvents()
        class ReturnRecordingFileName(val errCode: Int, val channel: Int, val fileName: ByteArray) : LocalEvents()
        data class ReturnRecordingStatus(val channel: Int, val isRecording: Boolean) : LocalEvents()
    }
}
