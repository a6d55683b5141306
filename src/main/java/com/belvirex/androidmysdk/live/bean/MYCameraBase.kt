/*
 * Extends the TUTK Camera with two private password slots, a service password and a P2P password,
 * plus helpers on top of its IOCtrl and service-type calls. Every TK_connect overload trims the
 * UID through getTutkUid before delegating. The command helpers build request payloads with
 * AVIOCTRLDEFs or AVIOCtrlDefine and send them with TK_sendIOCtrlToChannel, most of them on
 * channel 0. The capability getters test single bits of TK_getServiceTypeOfChannel for a given
 * channel.
 */
package com.belvirex.androidmysdk.live.bean

import com.tutk.IOTC.AVIOCTRLDEFs
import com.tutk.IOTC.Camera
import com.tutk.IOTC.TUTKRegion
import com.tutk.camera.AVIOCtrlDefine

open class MYCameraBase : Camera() {

    /**
     * Read by getServicePassword and getDevicePassword(false), and written by setServicePassword
     * and setDevicePassword(pwd, false).
     */
    private var devicePassword = ""
    /**
     * The no-argument getDevicePassword and the one-argument setDevicePassword default to this P2P
     * slot, not to devicePassword.
     */
    private var p2pPassword = ""

    /**
     * Only the UID argument is rewritten; the password and the other arguments pass to the base
     * Camera unchanged.
     */
    override fun TK_connect(p0: String?, p1: String?, p2: String?) {
        super.TK_connect(getTutkUid(p0), p1, p2)
    }

    override fun TK_connect(p0: String?, p1: String?, p2: String?, p3: String?) {
        super.TK_connect(getTutkUid(p0), p1, p2, p3)
    }

    override fun TK_connect(p0: String?, p1: String?, p2: String?, p3: String?, p4: TUTKRegion?) {
        super.TK_connect(getTutkUid(p0), p1, p2, p3, p4)
    }

    override fun TK_connect(p0: String?, p1: String?, p2: String?, p3: String?, p4: TUTKRegion?, p5: Boolean) {
        super.TK_connect(getTutkUid(p0), p1, p2, p3, p4, p5)
    }

    fun commandCallReq() {
        TK_sendIOCtrlToChannel(0, 1793, AVIOCTRLDEFs.SMsgAVIoctrlCallResp.paraseContent(0.toByte(), 1))
    }

    fun commandDeviceSleepReq() {
        TK_sendIOCtrlToChannel(0, 1824, AVIOCTRLDEFs.SMsgAVIoctrlSetDeviceSleepReq.parseContent(0))
    }

    fun commandGetAudioOutFormatWithChannel(avChannel: Int) {
        TK_sendIOCtrlToChannel(avChannel, 810, AVIOCtrlDefine.SMsgAVIoctrlGetAudioOutFormatReq.parseContent())
    }


    fun commandGetDetectType() {
        TK_sendIOCtrlToChannel(0, 32790, AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(0))
    }

    fun commandGetDeviceInfo() {
        TK_sendIOCtrlToChannel(0, 66352, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent())
    }

    fun commandGetCrySensitive() {
    }

    fun commandGetMotionDetect() {
        TK_sendIOCtrlToChannel(0, 66342, AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(0))
    }

    fun commandGetPetArea() {
        // The request body is four zero bytes.
        val parm = ByteArray(4)
        TK_sendIOCtrlToChannel(0, 805306405, parm)
    }

    fun commandGetPetDetectType() {
        TK_sendIOCtrlToChannel(0, 805306395, AVIOCTRLDEFs.SMsgAVIoctrlGetPetsDetectReq.parseContent(0))
    }

    /**
     * Unlike the other commands here, this one is sent on avChannel itself and also carries that
     * channel in its payload.
     */
    fun commandGetQVGAWithChannel(avChannel: Int) {
        TK_sendIOCtrlToChannel(avChannel, 66338, AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(avChannel))
    }

    fun commandGetRecordMode() {
        TK_sendIOCtrlToChannel(0, 66322, AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(0))
    }

    /**
     * Only the low 8 bits of eventType are sent, so 256 goes out as 0. The request travels on
     * channel 0 while the target channel is carried inside the payload.
     */
    fun commandListEventReq(startTime: Long, stopTime: Long, eventType: Int, channel: Int) {
        TK_sendIOCtrlToChannel(0, 66328, AVIOCtrlDefine.SMsgAVIoctrlListEventReq.parseConent(channel, startTime, stopTime, eventType.toByte(), 0.toByte()))
    }

    fun commandListWifiApReq() {
        TK_sendIOCtrlToChannel(0, 66368, AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent())
    }

    fun commandRecordPlayControl(channel: Int, command: Int, param: Int, time: ByteArray?) {
        TK_sendIOCtrlToChannel(0, 66330, AVIOCtrlDefine.SMsgAVIoctrlPlayRecord.parseContent(channel, command, param, time))
    }

    fun commandSetMotionDetectReq(avChannel: Int, sens: Int) {
        TK_sendIOCtrlToChannel(0, 66340, AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(avChannel, sens))
    }

    fun commandSetRecordReq(avChannel: Int, position: Int) {
        TK_sendIOCtrlToChannel(0, 66320, AVIOCTRLDEFs.SMsgAVIoctrlSetRecordReq.parseContent(avChannel, position))
    }

    /**
     * level is narrowed with toByte, so only its low 8 bits reach the payload.
     */
    fun commandSetStreamReq(avChannel: Int, level: Int) {
        TK_sendIOCtrlToChannel(0, 66336, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(avChannel, level.toByte()))
    }

    fun commandSetWifiReq(ssid: ByteArray?, password: ByteArray?, mode: Byte, enctype: Byte) {
        TK_sendIOCtrlToChannel(0, 66370,
            AVIOCtrlDefine.SMsgAVIoctrlSetWifiReq.parseContent(ssid, password, mode, enctype))
    }

    /**
     * A capability counts as supported when its bit in the channel's service type is clear. With
     * service type 6, audio in (mask 1) is reported supported and audio out (mask 2) is not. The
     * getters below follow the same rule with other masks.
     */
    fun getAudioInSupported(avChannel: Int): Boolean {
        return TK_getServiceTypeOfChannel(avChannel) and 1L == 0L
    }

    fun getAudioOutSupported(avChannel: Int): Boolean {
        return TK_getServiceTypeOfChannel(avChannel) and 2L == 0L
    }

    fun getDeviceInfoSupport(avChannel: Int): Boolean {
        return TK_getServiceTypeOfChannel(avChannel) and 16384L == 0L
    }

    /**
     * Passing true selects the P2P password and false selects the service password.
     */
    fun getDevicePassword(isP2P: Boolean): String {
        return if (isP2P) p2pPassword else devicePassword
    }

    fun getDevicePassword(): String {
        return getDevicePassword(true)
    }

    fun getEnvironmentModeSupported(avChannel: Int): Boolean {
        return TK_getServiceTypeOfChannel(avChannel) and 1024L == 0L
    }

    fun getEventListSupported(avChannel: Int): Boolean {
        return TK_getServiceTypeOfChannel(avChannel) and 8L == 0L
    }

    fun getEventSettingSupported(avChannel: Int): Boolean {
        return TK_getServiceTypeOfChannel(avChannel) and 64L == 0L
    }

    fun getMultiStreamSupported(avChannel: Int): Boolean {
        return TK_getServiceTypeOfChannel(avChannel) and 2048L == 0L
    }

    fun getPanTiltSupported(avChannel: Int): Boolean {
        return TK_getServiceTypeOfChannel(avChannel) and 4L == 0L
    }

    /**
     * Plain accessor pair for p2pPassword, which MYCamera's init uses to store the constructor
     * value.
     */
    fun getP2pPasswordField(): String {
        return p2pPassword
    }

    fun setP2pPasswordField(value: String) {
        this.p2pPassword = value
    }

    fun getPlaybackSupported(avChannel: Int): Boolean {
        return TK_getServiceTypeOfChannel(avChannel) and 16L == 0L
    }

    fun getRecordSettingSupported(avChannel: Int): Boolean {
        return TK_getServiceTypeOfChannel(avChannel) and 128L == 0L
    }

    fun getSDCardFormatSupported(avChannel: Int): Boolean {
        return TK_getServiceTypeOfChannel(avChannel) and 256L == 0L
    }

    fun getServicePassword(): String {
        return devicePassword
    }

    fun getSyncToCloudSupport(avChannel: Int): Boolean {
        return TK_getServiceTypeOfChannel(avChannel) and 32768L == 0L
    }

    /**
     * Returns only the supported flag for mask 65536, not a time zone value.
     */
    fun getTimeZone(avChannel: Int): Boolean {
        return TK_getServiceTypeOfChannel(avChannel) and 65536L == 0L
    }

    // TUTK expects only the last 20 characters of a longer device id
    fun getTutkUid(uid: String?): String? {
        // A 24-character uid keeps the characters at indexes 4 to 23. Null and uids of 20 or fewer
        // characters are returned unchanged.
        return if (uid != null && uid.length > 20) uid.substring(uid.length - 20) else uid
    }

    fun getVideoFlipSupported(avChannel: Int): Boolean {
        return TK_getServiceTypeOfChannel(avChannel) and 512L == 0L
    }

    fun getVideoQualitySettingSupport(avChannel: Int): Boolean {
        return TK_getServiceTypeOfChannel(avChannel) and 8192L == 0L
    }

    fun getWiFiSettingSupported(avChannel: Int): Boolean {
        return TK_getServiceTypeOfChannel(avChannel) and 32L == 0L
    }

    /**
     * Uses the same two slots as getDevicePassword: isP2P picks p2pPassword, and otherwise
     * devicePassword is set.
     */
    fun setDevicePassword(pwd: String, isP2P: Boolean) {
        if (isP2P) {
            p2pPassword = pwd
        } else {
            devicePassword = pwd
        }
    }

    fun setDevicePassword(pwd: String) {
        setDevicePassword(pwd, true)
    }

    /**
     * Writes the same field as setDevicePassword(value, false). MYCamera's init uses it for the
     * constructor's devicePassword.
     */
    fun setServicePassword(value: String) {
        devicePassword = value
    }
}
