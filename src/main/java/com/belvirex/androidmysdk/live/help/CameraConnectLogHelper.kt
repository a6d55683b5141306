/*
 * Sends connection and live-view monitoring events through MainMonitorClsLogger, grouping each
 * device's events under one seqNo. A start call (aliStart, preAliStart, tkConnect, preTkConnect or
 * tkCameraConnect) creates a fresh seqNo and stores it in seqNoMaps, keyed by the uid plus this
 * helper's tag. Later status, timing, mode and disconnect calls look that seqNo up, and most of
 * them drop the event when none is stored. The map lives in the companion object, so every
 * instance shares it and only the tag keeps their entries apart. Each event carries the uid in its
 * biz map, plus an error code or measured value where one is given.
 */
package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.cls.MainMonitorClsLogger
import com.belvirex.androidmysdk.util.CommonUtil
import com.belvirex.androidmysdk.util.TimeUtils
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.Camera
import com.tutk.camera.AVIOCtrlDefine

/**
 * p2p连接日志相关
 */
class CameraConnectLogHelper(
    val tag: String? = null
) {

    companion object {
        const val TAG = "CLS"

        /**
         * Shared by all instances. The key is the uid followed by the tag, or the bare uid when
         * the tag is null or empty; uid "A1" with tag "live" is stored under "A1live". The next
         * start for the same key overwrites the entry, and nothing in this class removes it.
         */
        private val seqNoMaps by lazy { mutableMapOf<String, String>() }

        const val SCENE_P2P_CONNECT = "p2p_connect"      //p2p连接
        const val SCENE_LIVE_START = "p2p_live_start"    //视频启动

        /**
         * Same value as SCENE_P2P_CONNECT, so pre-connect events are logged in the p2p_connect
         * scene.
         */
        const val SCENE_PRE_CONNECT = SCENE_P2P_CONNECT  //预连接

    }

    /**
     * Logs a stop event under an existing seqNo, and does nothing when the seqNo is empty or the
     * uid is null or blank. The map entry is left in place, so later events for this key reuse
     * that seqNo until the next start.
     */
    private fun disconnect(scene: String, seqN0: String, method: String, uid: String?) {
        if (seqN0.isNotEmpty()) {
            if (!uid.isNullOrBlank()) {
                val contentMap = mutableMapOf<String, Any>()
                contentMap["uid"] = uid// 序列号
                val monitorLogger = MainMonitorClsLogger.monitor(seqN0, scene, method)
                monitorLogger.setBizMap(contentMap)
                monitorLogger.create()
            }
        }
    }

    private fun getSeqNoByUid(uid: String): String {
        // Uses the same key rule as startConnect. It returns "" when no start was recorded, and
        // callers treat that as a reason to skip the event.
        return seqNoMaps[tag?.takeUnless { it.isEmpty() }?.let { "$uid$it" } ?: uid] ?: ""
    }

    /**
     * 开始连接
     * @param scene 场景值：
     *  p2p_connect； p2p连接日志
     *  p2p_live_start；播放视频日志
     * @param uid 设备的uid
     * @param method 方法值
     */
    private fun startConnect(scene: String, uid: String?, method: String) {
        if (uid != null) {
            // Every start makes a new seqNo and overwrites the earlier one for this key, so events
            // after a reconnect are grouped under the newest start.
            val seqNo = getNewSeqNo()
            seqNoMaps[tag?.takeUnless { it.isEmpty() }?.let { "$uid$it" } ?: uid] = seqNo
            val contentMap = mutableMapOf<String, Any>()
            contentMap["uid"] = uid// 序列号
            val monitorLogger = MainMonitorClsLogger.monitor(seqNo, scene, method)
            monitorLogger.setBizMap(contentMap)
            monitorLogger.create()
        }
    }

    /**
     * 阿里预连接状态
     */
     fun aliCallStatus(uid: String?, errorCode: Int) {
        if (!uid.isNullOrBlank()) {
            val seqN0 = getSeqNoByUid(uid)
            if (seqN0.isEmpty()) return

            val contentMap = mutableMapOf<String, Any>()
            contentMap["uid"] = uid// 序列号
            // Logged in the live-start scene rather than the connect scene, with the int code
            // converted to text.
            val monitorLogger = MainMonitorClsLogger.monitor(seqN0, SCENE_LIVE_START, "ali_call_status")
            monitorLogger.errorCode(errorCode.toString())
            monitorLogger.setBizMap(contentMap)
            monitorLogger.create()
        }
    }

    /**
     * 阿里预连接耗时
     */
    fun aliConnectSpendTime(uid: String?, startConnectTime: Long) {
        // A startConnectTime of 0 or less is treated as unset, and the event is skipped.
        if (!uid.isNullOrBlank() && startConnectTime > 0) {
            val seqN0 = getSeqNoByUid(uid)
            if (seqN0.isEmpty()) return

            val contentMap = mutableMapOf<String, Any>()
            contentMap["uid"] = uid// 序列号
            //计算p2p连接成功时间
            val connectTime = System.currentTimeMillis() - startConnectTime
            // Elapsed wall-clock time since startConnectTime; a current time of 1500 with a start
            // of 1000 gives "500".
            contentMap["connect_time"] = "$connectTime" //连接耗时（毫秒）

            LogUtils.d("CLS"," connectTime==> $connectTime")
            val monitorLogger = MainMonitorClsLogger.monitor(seqN0, SCENE_P2P_CONNECT, "ali_connect_spend_time")
            monitorLogger.setBizMap(contentMap)
            monitorLogger.create()
        }
    }

    /**
     * 阿里开始连接
     */
     fun aliStart(uid: String?) {
        // The method text embeds the tag as it is, so tag "live" gives "start live".
        startConnect(SCENE_P2P_CONNECT, uid, "start $tag")
    }

    /**
     * 阿里停止连接
     */
    fun aliStop(uid: String?) {
        // Applies the getSeqNoByUid key rule inline because uid may be null here. disconnect then
        // skips the log when the seqNo is empty or the uid is blank.
        val seqN0 = seqNoMaps[tag?.takeUnless { it.isEmpty() }?.let { "$uid$it" } ?: uid] ?: ""
        disconnect(SCENE_P2P_CONNECT, seqN0, "stop $tag", uid)
    }

    /**
     * 实时视频延时
     */
    fun frameDelay(uid: String?, delay: Int) {
        if (!uid.isNullOrBlank()) {
            val seqN0 = getSeqNoByUid(uid)
            if (seqN0.isEmpty()) return

            val contentMap = mutableMapOf<String, Any>()
            contentMap["uid"] = uid// 序列号
            contentMap["live_frame_delay"] = "$delay" //视频延时时间（毫秒）
            val monitorLogger = MainMonitorClsLogger.monitor(seqN0, SCENE_P2P_CONNECT, "live_frame_delay")
            monitorLogger.setBizMap(contentMap)
            monitorLogger.create()
        }
    }

    /**
     * 新生成seqNo
     * @return seqNo => 时间戳+3位数随机数
     */
    fun getNewSeqNo(): String {
        // Joins TimeUtils.getDayMillSecond() and CommonUtil.getNumberRandom(3) as text. Nothing
        // checks for uniqueness, so two starts in the same millisecond differ only if their random
        // suffixes differ.
        return "${TimeUtils.getDayMillSecond()}${CommonUtil.getNumberRandom(3)}"
    }

    /**
     * Public overload that puts the tag and a space in front of the method; tag "live" with
     * "receiveSessionInfo" gives "live receiveSessionInfo". A null uid is written to the debug log
     * and then ignored. The private four-argument onConnect does the lookup and the logging.
     */
    fun onConnect(uid: String?, method: String, errorCode: String){
        LogUtils.d(TAG, "onConnect uid $uid")
        if (uid==null) return
        val p2pMethod = if (tag.isNullOrEmpty()) {
            method
        } else {
            tag+" "+method
        }
        onConnect(SCENE_P2P_CONNECT, uid, p2pMethod, errorCode)
    }

    /**
     * 阿里预连接建联
     */
    fun preAliOnConnected(uid: String?, method: String, errorCode: String) {
        // Calls the private overload directly, so the method text gets no tag prefix.
        onConnect(SCENE_PRE_CONNECT, uid, method, errorCode)
    }

    /**
     * 开始预连接
     */
    fun preAliStart(uid: String?) {
        // Unlike aliStart, the method text is a plain "start" without the tag, although the seqNo
        // key still includes the tag.
        startConnect(SCENE_P2P_CONNECT, uid, "start")
    }

    /**
     * 阿里停止连接
     */
    fun preAliStop(uid: String?) {
        val seqN0 = seqNoMaps[tag?.takeUnless { it.isEmpty() }?.let { "$uid$it" } ?: uid] ?: ""
        if (seqN0.isNotEmpty()){
            disconnect(SCENE_P2P_CONNECT, seqN0, "stop", uid)
        }
    }

    /**
     * 开始预连接
     */
    fun preTkConnect(uid: String?) {
        if (uid == null) return
        startConnect(SCENE_P2P_CONNECT, uid, "TK_connect")
    }

    /**
     * TK停止预连接
     */
    fun preTkDisconnect(uid: String?) {
        if (uid == null) return
        disconnect(SCENE_P2P_CONNECT, getSeqNoByUid(uid), "TK_disconnect", uid)
    }

    /**
     * TK预连接建联
     */
    fun preTkOnConnected(uid: String?, camera: Camera?, errorCode: Int){
        if (uid == null) return
        // Goes to the private overload, so unlike tkOnConnect the method text is not prefixed with
        // the tag.
        onConnect(SCENE_P2P_CONNECT, uid, "receiveSessionInfo", errorCode.toString())
        // Error code 2 is the only case that also forwards the seqNo to the camera.
        if (errorCode == 2) {
            tkSentConnectedMessage2Camera(uid, camera)
        }
    }

    fun tkCallStatus(uid: String?, errorCode: Int) {
        if (!uid.isNullOrBlank()) {
            val seqN0 = getSeqNoByUid(uid)
            if (seqN0.isEmpty()) return

            val contentMap = mutableMapOf<String, Any>()
            contentMap["uid"] = uid// 序列号
            val monitorLogger = MainMonitorClsLogger.monitor(seqN0, SCENE_LIVE_START, "tk_call_status")
            monitorLogger.errorCode(errorCode.toString())
            monitorLogger.setBizMap(contentMap)
            monitorLogger.create()
        }
    }

    fun tkCameraConnect(uid: String?, preConnected: Boolean) {
        // Both branches log a TK_connect start with a new seqNo. The pre-connect path only adds an
        // earlier null check.
        if (preConnected) {
            preTkConnect(uid)
        } else {
            tkConnect(uid)
        }
    }

    fun tkChannelStatus(uid: String?, channel: Int, errorCode: Int) {
        if (!uid.isNullOrBlank()) {
            val seqN0 = getSeqNoByUid(uid)
            if (seqN0.isEmpty()) return

            val contentMap = mutableMapOf<String, Any>()
            contentMap["uid"] = uid// 序列号
            contentMap["channel_value"] = "${channel}" // 通道
            val monitorLogger = MainMonitorClsLogger.monitor(seqN0, SCENE_P2P_CONNECT, "receiveChannelInfo")
            monitorLogger.errorCode(errorCode.toString())
            monitorLogger.setBizMap(contentMap)
            monitorLogger.create()
        }
    }

    fun tkConnect(uid: String?) {
        startConnect(SCENE_P2P_CONNECT, uid, "TK_connect")
    }

    fun tkConnectMode(uid: String?, mode: Int) {
        if (!uid.isNullOrBlank()) {
            val seqN0 = getSeqNoByUid(uid)
            if (seqN0.isEmpty()) return

            val contentMap = mutableMapOf<String, Any>()
            contentMap["uid"] = uid// 序列号
            contentMap["connect_mode"] = "${mode}" // 模式
            val monitorLogger = MainMonitorClsLogger.monitor(seqN0, SCENE_P2P_CONNECT, "tk_connect_mode")
            monitorLogger.setBizMap(contentMap)
            monitorLogger.create()
        }
    }

    /**
     * TK连接耗时（毫秒）
     */
    fun tkConnectSpendTime(uid: String?, startConnectTime: Long) {
        if (!uid.isNullOrBlank() && startConnectTime > 0) {
            val seqN0 = getSeqNoByUid(uid)
            if (seqN0.isEmpty()) return

            val contentMap = mutableMapOf<String, Any>()
            contentMap["uid"] = uid// 序列号
            //计算p2p连接成功时间
            val connectTime = System.currentTimeMillis() - startConnectTime
            contentMap["connect_time"] = "$connectTime" //连接耗时（毫秒）
            val monitorLogger = MainMonitorClsLogger.monitor(seqN0, SCENE_P2P_CONNECT, "TK_connect_spend_time")
            monitorLogger.setBizMap(contentMap)
            monitorLogger.create()
        }
    }

    /**
     * 连接类型
     */
    fun tkConnectType(uid: String?, type: String) {
        // Only null is rejected here. A blank uid still goes on to look up a seqNo, unlike the
        // isNullOrBlank checks in the other event methods.
        if (uid == null) return

        val seqN0 = getSeqNoByUid(uid)
        if (seqN0.isEmpty()) return

        val contentMap = mutableMapOf<String, Any>()
        contentMap["uid"] = uid// 序列号
        contentMap["connect_type"] = type // 连接类型

        val monitorLogger = MainMonitorClsLogger.monitor(seqN0, SCENE_P2P_CONNECT, "TK_connect_type")
        monitorLogger.setBizMap(contentMap)
        monitorLogger.create()
    }

    fun tkDisconnect(uid: String?) {
        if (uid == null) return
        disconnect(SCENE_P2P_CONNECT, getSeqNoByUid(uid), "TK_disconnect", uid)
    }

    fun tkGimbalDirection(uid: String?, direction: Int) {
        if (!uid.isNullOrBlank()) {
            val seqN0 = getSeqNoByUid(uid)
            if (seqN0.isEmpty()) return

            val contentMap = mutableMapOf<String, Any>()
            contentMap["uid"] = uid// 序列号
            contentMap["direction"] = "${direction}" // 方向
            val monitorLogger = MainMonitorClsLogger.monitor(seqN0, SCENE_LIVE_START, "tk_gimbal_direction")
            monitorLogger.setBizMap(contentMap)
            monitorLogger.create()
        }
    }

    fun tkOnConnect(uid: String?, camera: Camera?, errorCode: Int){
        // Uses the public overload, so the method text gets the tag prefix.
        // tkSentConnectedMessage2Camera checks uid and camera for null again before it sends
        // anything.
        onConnect(uid,"receiveSessionInfo", errorCode.toString())
        if (errorCode == 2) {
            tkSentConnectedMessage2Camera(uid, camera)
        }
    }

    /**
     * TK发送p2p建联日志
     */
    fun tkSentConnectedMessage2Camera(uid: String?, camera: Camera?) {
        if (camera != null && uid != null){
            val seqN0 = getSeqNoByUid(uid)
            // Passes the stored seqNo to the camera on channel 0, inside a client-info IO control
            // built by AVIOCtrlDefine.SMsgAVIoctrlSendClientInfoReq.parseContent.
            camera.TK_sendIOCtrlToChannel(0, 805306430, AVIOCtrlDefine.SMsgAVIoctrlSendClientInfoReq.parseContent(seqN0))
            LogUtils.d("CLS","发送p2p建联日志：seq_no:" + seqN0)
        }
    }

    /**
     * Shared by every connect-result path. It looks up the seqNo, drops the event when none is
     * stored, and attaches the given errorCode.
     */
    private fun onConnect(scene: String, uid: String?, method: String, errorCode: String) {
        if (uid != null) {
            //从本地缓存获取序列号
            val seqN0 = getSeqNoByUid(uid)
            if (seqN0.isEmpty()) return

            //添加额外属性
            val contentMap = mutableMapOf<String, Any>()
            contentMap["uid"] = uid// 序列号
            val monitorLogger = MainMonitorClsLogger.monitor(seqN0, scene, method)
            monitorLogger.errorCode(errorCode)
            monitorLogger.setBizMap(contentMap)
            monitorLogger.create()
        }
    }

}
