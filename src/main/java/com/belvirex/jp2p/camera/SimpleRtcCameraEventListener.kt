/*
 * Implements each shown RtcCameraEventListener callback with an empty body. Since the class is
 * open, a subclass can override only the events it cares about, and the rest do nothing. Several
 * parameters are nullable, so overrides must handle null names, reports and data.
 */
package com.belvirex.jp2p.camera

import com.belvirex.jp2p.bean.RtcStatReport

open class SimpleRtcCameraEventListener : RtcCameraEventListener {
    override fun onError(errCode: Int, errInfo: String?) {

    }

    override fun onSignallingStateChanged(state: Int) {

    }

    override fun onTransmitBegin(numOfStreams: Int) {

    }

    override fun onTransmitEnd() {

    }

    override fun onClientNatType(type: Int) {

    }

    override fun onDeviceNatType(type: Int) {

    }

    override fun onTransModeChange(mode: Int) {

    }

    override fun onCameraFind(
        cid: Int,
        name: String?,
        guid: String?,
        width: Int,
        height: Int,
        maxFPS: Int
    ) {
    }

    override fun onMicrophoneFind(rid: Int, name: String?, guid: String?) {
    }

    override fun onSpeakerFind(pid: Int, name: String?, guid: String?) {
    }

    /**
     * stats can be null, so an override should check it before reading.
     */
    override fun onStatReport(stats: RtcStatReport?) {
    }

    override fun onRecordingClose(chn: Int, filename: String?) {
    }

    override fun onSnipVideoFrame(channel: Int, filepath: String?, success: Boolean) {
    }

    /**
     * data may be null as well as empty.
     */
    override fun onReceiveUserData(cmd: Int, data: ByteArray?) {
    }
}
