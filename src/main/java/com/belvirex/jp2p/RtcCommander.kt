/*
 * Turns app-level camera requests into binary command messages and hands each one to
 * RtcCamera.sendUserData together with a numeric command code. Most methods build a payload with a
 * parseContent helper from the imported control-definition classes. The rest send an empty or
 * four-zero-byte body. None of them wait for or read a reply. The companion object repeats live
 * start/stop, pan-tilt moves and the stream-quality query as static functions that take the camera
 * as an argument, while the instance methods use the camera given to the constructor. Live viewing
 * pairs a receive flag on the camera with the start and stop commands, and pan-tilt moves swap
 * opposite direction values when the caller reports a flipped or mirrored image.
 */
package com.belvirex.jp2p

import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.AVIOCTRLDEFs
import com.tutk.IOTC.Packet
import com.tutk.camera.AVIOCtrlDefine
import com.tutk.camera.P2PPacket
import java.util.Calendar

/**
 * Holds only the camera it sends through and keeps no other state, so calls can be made in any
 * order and each method results in exactly one sendUserData call.
 */
class RtcCommander(private val camera: RtcCamera) {

    companion object {


        @JvmStatic
        fun playLive(camera: RtcCamera) {
            // The receive flag is switched on before the start command (code 511, empty body) is
            // sent; stopLive does the reverse, sending code 767 first and clearing the flag
            // afterwards.
            camera.setShouldReceive(true)
            camera.sendUserData(511, ByteArray(0))
        }

        @JvmStatic
        fun stopLive(camera: RtcCamera?) {
            // A null camera makes this call a no-op instead of throwing.
            if (camera == null) return
            camera.sendUserData(767, ByteArray(0))
            camera.setShouldReceive(false)
        }

        @JvmStatic
        fun ptzTurnTop(camera: RtcCamera, isFlipMirror: Boolean) {
            // Direction values come in pairs that swap when the image is flipped: up sends 1 when
            // flipped and 2 otherwise, and down does the opposite, so ptzTurnTop with true sends
            // the same payload as ptzTurnBottom with false. The second argument, 1, is the same in
            // every move and in ptzStop.
            if (isFlipMirror) {
                val turnTop =
                    AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(1, 1)
                camera.sendUserData(69633, turnTop)
                return
            }
            val turnTop =
                AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(2, 1)
            camera.sendUserData(69633, turnTop)
        }

        @JvmStatic
        fun ptzTurnBottom(camera: RtcCamera, isFlipMirror: Boolean) {
            if (isFlipMirror) {
                val turnBottom =
                    AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(2, 1)
                camera.sendUserData(69633, turnBottom )
                return
            }
            val turnBottom =
                AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(1, 1)
            camera.sendUserData(69633, turnBottom)
        }

        @JvmStatic
        fun ptzTurnLeft(camera: RtcCamera, isFlipMirror: Boolean) {
            // Left and right use the pair 3 and 6: flipped left sends 3, unflipped left sends 6,
            // and ptzTurnRight mirrors this.
            if (isFlipMirror) {
                val turnLeft =
                    AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(3, 1)
                camera.sendUserData(69633, turnLeft)
                return
            }
            val turnLeft =
                AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(6, 1)
            camera.sendUserData(69633, turnLeft)
        }

        @JvmStatic
        fun ptzTurnRight(camera: RtcCamera, isFlipMirror: Boolean) {
            if (isFlipMirror) {
                val turnRight =
                    AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(6, 1)
                camera.sendUserData(69633, turnRight)
                return
            }
            val turnRight =
                AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(3, 1)
            camera.sendUserData(69633, turnRight)
        }

        @JvmStatic
        fun ptzStop(camera: RtcCamera) {
            // Sends direction value 0 under the same command code 69633 the turn methods use; none
            // of the turn methods sends it themselves.
            val stop =
                AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(0, 1)
            camera.sendUserData(69633, stop)
        }

        //获取qvga
        @JvmStatic
        fun getQVGA(camera: RtcCamera) {
            // Same request as the instance getQVGA: a stream-control query for argument 0 under
            // code 66338.
            val data =  AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(0)
            camera.sendUserData(66338,data)
        }
    }

    //视频通话  开始
    fun setVideoCallStart(
        channel: Int,
        gop: Int,
        fps: Int,
        bps: Int,
        res: Int,
        format: Int,
        devOrApp: Int
    ) {
        // Every setting except channel is narrowed with toByte, which keeps only the low 8 bits:
        // fps 300 becomes 44 and 200 becomes -56, so values outside -128..127 do not arrive as
        // given.
        val data = AVIOCtrlDefine.SMsgAVIoctrlGetVideoCallStartReq
            .parseContent(
                channel,
                gop.toByte(),
                fps.toByte(),
                bps.toByte(),
                res.toByte(),
                format.toByte(),
                devOrApp.toByte()
            )
        camera.sendUserData(850, data)
    }

    //视频通话停止
    fun setVideoCallStop() {
        // The stop command carries four zero bytes rather than the empty body used by startSpeak
        // and stopSpeak.
        camera.sendUserData(852, ByteArray(4))
    }

    //视频通话信息
    fun getVideoCallInfo(useid: String, keyNo: Int, messageId: String) {
        val data =
            AVIOCtrlDefine.SMsgAVIoctrlGetVideocallInfoReg.parseContent(0, useid, keyNo, messageId)
        camera.sendUserData(854, data)
    }

    //视频通话结束说话
    fun stopSpeak() {
        // Starting and stopping talk are only commands 848 and 849 with empty bodies; no audio is
        // sent from this class.
        camera.sendUserData(849,
        ByteArray(0))
    }

    //视频通话开始说话
    fun startSpeak() {
        camera.sendUserData(848,
        ByteArray(0))
    }

    //获取运营商和信号信息
    fun getOperatorsAndSignals() {
        camera.sendUserData(805306424,
            ByteArray(4))
    }

    //获取SD卡状态
    fun getSDCardState() {
        camera.sendUserData(66352,
            ByteArray(4))
    }

    //获取设备信息
    fun getDeviceInfo() {
        val req = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent()
        // Uses the same command code, 66352, as getSDCardState; only the body differs, a
        // device-info request here instead of four zero bytes.
        camera.sendUserData(66352, req)
    }

    //获取网络状态
    fun getInternetStatus() {
        val req = AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent()
        camera.sendUserData(327698, req)
    }

    //获取网络配置
    fun getNetworkConfig() {
        val req = AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent()
        camera.sendUserData(262199, req)
    }

    //闪光灯 设置
    fun setLedStatus(ledInt: Int) {
        // The value is carried in a record-request structure; getLedStatus, getBuzzerStatus and
        // getRecordEffect send that same structure with 0, and setAutoTrack fills it with its own
        // value.
        val linkages = AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(ledInt)
        camera.sendUserData(262274, linkages)
    }

    //闪光灯 查询
    fun getLedStatus() {
        val linkages = AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0)
        camera.sendUserData(262276, linkages)
    }

    //蜂鸣器 设置
    fun setBuzzerStatus(buzzerStatus: Int) {
        // Unlike setLedStatus, the buzzer value goes out as the raw array from
        // Packet.intToByteArray_Little, with no request structure around it.
        val linkages = Packet.intToByteArray_Little(buzzerStatus)
        camera.sendUserData(262278, linkages)
    }

    //蜂鸣器 查询
    fun getBuzzerStatus() {
        val linkages = AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0)
        camera.sendUserData(262280, linkages)
    }

    //音量 申请
    fun getVolume() {
        camera.sendUserData(805306379,
        ByteArray(4))
    }

    //音量   设置
    fun setVolume(ai_volume: Int, ao_volume: Int) {
        // The first field is fixed at 0; ai_volume and ao_volume are passed in as given, with no
        // range check here.
        val data = AVIOCtrlDefine.SMsgAVIoctrlSetVolumeReq.parseConent(0, ai_volume, ao_volume)
        camera.sendUserData(805306377, data)
    }

    //联动
    fun setLinkageReq(x: Int, y: Int, cameraNumber: Int) {
        LogUtils.i("P2PCommander", "x = $x,y = $y, cameraNumber = $cameraNumber")
        val data = AVIOCtrlDefine.SMsgAVIoctrlSetLinkageReq.parseContent(x, y, cameraNumber)
        camera.sendUserData(32796, data)
    }

    //声控 状态设置
    fun setCry(cryValue: Int) {
        val data = AVIOCTRLDEFs.SMsgAVIoctrlSetCryDetectReq.parseContent(cryValue)
        camera.sendUserData(32771, data)
    }


    //PIR状态查询
    fun getPirStatus() {
        val req = AVIOCtrlDefine.SMsgAVIoctrlListPirApReq.parseContent()
        camera.sendUserData(5120, req)
    }

    //开启屏幕翻转
    fun setLcdRotation(isSupport: Boolean) {
        // Enabling sends 0x03 and disabling sends 0, the same pair setFlip uses.
        val rotation = if (isSupport) 0x03 else 0

        val flip = AVIOCTRLDEFs.SMsgAVIoctrlSetLCDRotationReq.parseContent(0, rotation)
        camera.sendUserData(805306442, flip)
    }


    //Wifi相关
    fun getWifi() {
        val req = AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent()
        camera.sendUserData(66372, req)
    }

    //查询SD卡信息
    fun getSDCardInfo() {
        val req = AVIOCtrlDefine.SMsgAVIoctrlGetSDCardInfoReq.parseContent()
        camera.sendUserData(2134, req)
    }

    fun setIpCam() {
        val req = AVIOCTRLDEFs.SMsgAVIoctrlGetIDRFrameReq.parseContent(0)
        camera.sendUserData(805306375, req)
    }

    //同步手机时间
    fun syncPhoneTime() {
        val calendar = Calendar.getInstance()
        // The local UTC offset for the current moment, including daylight saving via getOffset, is
        // added to the epoch time, then a fixed 8 hours (28,800,000 ms) is subtracted before
        // dividing down to seconds. In a zone at UTC+2 the offset is 7,200,000 ms, so times equals
        // the epoch seconds minus 21,600.
        val offset = calendar.timeZone.getOffset(calendar.timeInMillis).toLong()
        val times = (System.currentTimeMillis() + offset - 8 * 60 * 60 * 1000) / 1000

        // toInt keeps the low 32 bits of the seconds count, so the value stays exact only while it
        // fits in Int, up to 2,147,483,647.
        val data = Packet.intToByteArray_Little(times.toInt())
        camera.sendUserData(32777, data)
        LogUtils.i("IOTCamera", "同步手机时间:$times")
    }

    //云台  变焦
    //获取变焦变倍
    fun getZoom() {
        camera.sendUserData(69635,
            ByteArray(4))
        LogUtils.i("IOTCamera", "获取变焦变倍:69635")
    }

    //获取三目变焦变倍
    fun getZoomThree() {
        LogUtils.i("IOTCamera", "获取三目变焦变倍 倍数")
        camera.sendUserData(805306381, ByteArray(4))
    }

    //设置三目变焦变倍
    fun setZoomThree(value: Int) {
        LogUtils.i("IOTCamera", "设置三目变焦变倍")
        // The zoom value is passed through unchanged; getZoomThree queries with four zero bytes
        // under its own code, 805306381.
        val data = AVIOCTRLDEFs.SMsgAVIoctrlSetZoomReq.parseContent(value)
        camera.sendUserData(805306383, data)
    }

    //开启设备由应用打开摄像头
    fun setAppCamera(app_camera: Int) {
        val data = AVIOCtrlDefine.SMsgAVIoctrlCloseAppCameraReq.parseContent(0, app_camera)
        camera.sendUserData(805306444, data)
    }

    //开启高动态范围
    fun openHdr(supportHdr: Boolean) {
        // The Boolean is sent as 1 or 0, after a fixed first field of 0.
        val data = AVIOCTRLDEFs.SMsgAVIoctrlHdrReq.parseContent(0, if (supportHdr) 1 else 0)
        camera.sendUserData(805306409, data)
    }

    //超曝
    fun getOverexposure() {
        camera.sendUserData(262290,
            ByteArray(4))
    }


    //获取自动追踪状态
    fun getAutoTrackStatus() {
        // The query body is the int 0 from Packet.intToByteArray_Little rather than a request
        // structure.
        camera.sendUserData(327683, Packet.intToByteArray_Little(0))
    }

    //设置自动追踪开设置
    fun setAutoTrack(autoTrack: Int) {
        val autoTracking = AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(autoTrack)
        camera.sendUserData(327681, autoTracking)
    }

    //人形 状态申请
    fun getPersonArea() {
        // This and getMotionArea send an identical video-mode request for 0; only the command code
        // differs, 32794 here and 262264 there.
        val req = AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(0)
        camera.sendUserData(32794, req)
    }

    //人行联动
    fun setPersonDetect(humanValue: Int, personSensitivityValue: Int) {
        val data =
            AVIOCtrlDefine.SMsgAVIoctrlSetPersonCfgResp.parseConent(
                0,
                humanValue,
                personSensitivityValue
            )
        camera.sendUserData(805306387, data)
    }


    //人行区域配置
    fun setPersonArea(data: ByteArray) {
        // The area bytes are sent exactly as the caller built them, with no length or layout check
        // here; setPetArea and setMotionArea do the same.
        camera.sendUserData(32792, data)
    }

    //宠物区域 查询
    fun getPetsArea() {
        camera.sendUserData(805306405, ByteArray(4))
    }

    //宠物区域配置
    fun setPetArea(data: ByteArray) {
        camera.sendUserData(805306407, data)
    }

    //宠物侦测 设置
    fun setPetsDetect(petValue: Int) {
        val data = AVIOCTRLDEFs.SMsgAVIoctrlSetPetsCfgReq.parseContent(petValue)
        camera.sendUserData(805306399, data)
    }

    //移动侦测状态 申请
    fun getMotionDetect() {
        val req = AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(0)
        camera.sendUserData(66342, req)
    }

    //移动侦测 灵敏度
    fun setMotionDetect(moveSensitivityValue: Int) {
        val data = AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(0, moveSensitivityValue)
        camera.sendUserData(66340, data)
    }

    //移动侦测 留影时间
    fun getRecordEffect() {
        val req = AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent(0)
        camera.sendUserData(327685, req)
    }



    //移动侦测 查询状态
    fun getMotionArea() {
        val req = AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(0)
        camera.sendUserData(262264, req)
    }

    //移动侦测 区域设置
    fun setMotionArea(req: ByteArray) {
        camera.sendUserData(262266, req)
    }

    /**
     * 翻转镜像 设置
    */
    fun setFlip(isFlip: Boolean) {
        val s = if (isFlip) 0x03 else 0x00
        // Sends 0x03 when flipping and 0x00 otherwise, narrowed to a byte; getFlip and
        // getVideoMode both query with the same request under code 66418.
        val flip = AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(0, s.toByte())
        camera.sendUserData(66416, flip)
    }


    /**
     * 翻转镜像 查询
     */
    fun getFlip(){
        // The local val shadows the property but refers to the same camera object.
        val camera = this.camera
        val s = AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(0)
        camera.sendUserData(66418,s)
        LogUtils.i("IOTCamera", "翻转模式:66418")
    }

    //获取视频模式
    fun getVideoMode() {
            val videoMode = AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(0)
            camera.sendUserData(66418,videoMode
            )
    }

    //视频音频  视频质量 申请
    fun getQVGA() {
        val data = AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(0)
        camera.sendUserData(66338, data)
    }

    //音视频质量设置
    fun setVideoQuality(channel: Int, level: Int) {
        val data = AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(channel, level.toByte())
        camera.sendUserData(66336, data)
    }

    //线上录像时区和夏令时设置 申请
    fun getTimeZone(isNewTimeZome: Boolean, supportIsDls : Boolean) {
        // If either flag is set, the query goes out as code 5042 with four zero bytes; only when
        // both are false is the time-zone structure sent under code 5024.
        if (isNewTimeZome || supportIsDls ) {
            camera.sendUserData(5042, ByteArray(4))
            LogUtils.i("IOTCamera", "获取设备时区11:5042")
        } else {
            val data = AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent()
            camera.sendUserData(5024, data)
            LogUtils.i("IOTCamera", "获取设备时区22:5024")
        }
    }


    //雨刷清洁
    fun cleanWipers(wiperType: Int) {
        val data = AVIOCtrlDefine.SMsgWiperCleanReq.parseContent(wiperType)
        camera.sendUserData(805306421, data)
    }

    //录像文件列表获取
    fun getPlaybackList(startTime: Long, eventType: Int) {
        // eventType is narrowed to a byte, so only its low 8 bits reach the request; the first and
        // last fields are fixed at 0.
        val data = AVIOCtrlDefine.SMsgAVIoctrlListEventReq.parseConent(
            0, startTime,
            eventType.toByte(), 0.toByte()
        )
        camera.sendUserData(66328, data)
    }

    //录像文件列表获取(时间区间)
    fun getPlaybackListByTimeRange(startTime: Long, endTime: Long) {
        val data = AVIOCtrlDefine.SMsgAVIoctrlListEventByTimeInt.parseContent(
            0, startTime,
            endTime, 0.toByte(), 0.toByte()
        )
        camera.sendUserData(805306448, data)
        LogUtils.i("IOTCamera", "获取录像列表(时间区间):805306448")
    }

    //线上录像，按时间录像，回放录像
    fun sendPlaybackCommandSameChannel(subCommand: Int, startTimeMillis: Long) {
        // Both playback senders build the same payload from subCommand and the start time
        // converted by P2PPacket.LongToBytes; they differ only in command code, 66332 here and
        // 66330 in sendPlaybackCommandNotSameChannel.
        val data: ByteArray =
            AVIOCtrlDefine.SMsgAVIoctrlPlayRecord.parseContent(subCommand, P2PPacket.LongToBytes(startTimeMillis))
        camera.sendUserData(66332, data)
    }

    fun sendPlaybackCommandNotSameChannel(subCommand: Int, startTimeMillis: Long) {
        val data: ByteArray =
            AVIOCtrlDefine.SMsgAVIoctrlPlayRecord.parseContent(subCommand, P2PPacket.LongToBytes(startTimeMillis))
        camera.sendUserData(66330, data)
    }

    //获取报警录像时间列表
    fun getAlarmRecordTimeList(channel: Int, startTime: Long) {
        val data =
            AVIOCtrlDefine.SMsgAVIoctrlAlarmRecordReq.parseContent(channel, startTime)
        camera.sendUserData(327696, data)
        LogUtils.i("IOTCamera", "获取回放录像报警时间列表:327696")
    }

    //获取侦测事件录像
    fun getDetectEventsVideoList(startTime: Long, eventType: Int,isSendSupportListMode: Boolean) {
        // isSendSupportListMode is handed to the request builder along with the time and type; the
        // command code stays 805306373 either way.
        val data = AVIOCtrlDefine.SMsgAVIoctrlEventRecordListReq.parseConent(
            0, startTime,
            eventType,
            0.toByte(), isSendSupportListMode
        )
        camera.sendUserData(805306373, data)
        LogUtils.i("IOTCamera", "获取侦测事件录像:805306373")
    }

    //获取侦测事件录像(时间区间)
    fun getDetectEventsVideoListByTimeRange(startTime: Long, endTime: Long, eventType: Int,isSendSupportListMode: Boolean) {
        // The argument order differs from getDetectEventsVideoList: eventType comes first, then a
        // fixed 0, then both times and the mode flag.
        val data = AVIOCtrlDefine.SMsgAVIoctrlEventRecordListByTime.parseContent(
            eventType, 0,
            startTime, endTime, isSendSupportListMode
        )
        camera.sendUserData(805306450, data)
        LogUtils.i("IOTCamera", "获取侦测事件录像(时间区间):805306450")
    }

    //事件录像列表 Event records  Capability query
    fun getEventIncQueryCap(){
        camera.sendUserData(805306446,ByteArray(4))
    }

    //侦测事件录像列表
    fun sendPlaybackCommandEventListMode(subCommand: Int, startBackTime: Long, startEventListTime: Long, endEventListTime: Long) {
        // All three times pass through P2PPacket.convertToCustomFormat before packing, and a fixed
        // 1 follows subCommand; the command code 66332 is shared with
        // sendPlaybackCommandSameChannel.
        val data =
            AVIOCtrlDefine.SMsgAVIoctrlPlayRecordEventList.parseContent(
                subCommand, 1,
                P2PPacket.convertToCustomFormat(startBackTime),
                P2PPacket.convertToCustomFormat(startEventListTime),
                P2PPacket.convertToCustomFormat(endEventListTime)
            )
        camera.sendUserData(66332, data)
    }

    fun getDetectType() {
        // getDetectType and getRecordMode send the same motion-detect request for 0 as
        // getMotionDetect, each under its own code.
        val req = AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(0)
        camera.sendUserData(32790, req)
    }

    fun getRecordMode() {
        val req = AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(0)
        camera.sendUserData(66322, req)
    }

    //开始直播
    fun playLive() {
        // Instance form of the companion playLive, with the same order: receive flag first, then
        // the start command.
        camera.setShouldReceive(true)
        camera.sendUserData(511, ByteArray(0))
    }

    //云台 停止
    fun ptzStop() {
        val stop = AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(0, 1)
        camera.sendUserData(69633, stop)
    }

    //云台 向下
    fun ptzTurnBottom(flipMirror: Boolean) {
        // Same direction mapping as the companion functions: flipped down sends 2, unflipped down
        // sends 1.
        if (flipMirror) {
            val turnBottom = AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(2, 1)
            camera.sendUserData(69633, turnBottom)
            return
        }
        val turnBottom = AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(1, 1)
        camera.sendUserData(69633, turnBottom)
    }

    //云台 向左
    fun ptzTurnLeft(flipMirror: Boolean) {
        if (flipMirror) {
            val turnLeft = AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(3, 1)
            camera.sendUserData(69633, turnLeft)
            return
        }
        val turnLeft = AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(6, 1)
        camera.sendUserData(69633, turnLeft)
    }

    //云台 向右
    fun ptzTurnRight(flipMirror: Boolean) {
        if (flipMirror) {
            val turnRight = AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(6, 1)
            camera.sendUserData(69633, turnRight)
            return
        }
        val turnRight = AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(3, 1)
        camera.sendUserData(69633, turnRight)
    }

    //云台 向上
    fun ptzTurnTop(flipMirror: Boolean) {
        if (flipMirror) {
            val turnTop = AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(1, 1)
            camera.sendUserData(69633, turnTop)
            return
        }
        val turnTop = AVIOCtrlDefine.SMsgAVIoctrlPtzCmd.parseContent(2, 1)
        camera.sendUserData(69633, turnTop)
    }

    //停止直播
    fun stopLive() {
        // The stop command goes out while receiving is still on; the flag is cleared only after
        // the send call returns.
        camera.sendUserData(767, ByteArray(0))
        camera.setShouldReceive(false)
    }
}
