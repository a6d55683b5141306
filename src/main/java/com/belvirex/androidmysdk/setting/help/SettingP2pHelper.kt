/*
 * Reads and changes camera settings over a peer-to-peer control channel by sending numbered binary
 * commands and decoding their binary replies. Each public method picks a request command and a
 * response command and builds a byte payload, often with a TUTK request struct. It then hands them
 * to the private sendControl, which routes the request through P2PControlHelper.sendControl and
 * forwards only the reply carrying the expected response number. Replies are decoded at fixed byte
 * offsets and reported to the caller's listener, and most methods stay silent when a reply is null
 * or too short. The object holds no state, so calls do not depend on one another.
 */
package com.belvirex.androidmysdk.setting.help

import android.text.TextUtils

import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean
import com.belvirex.androidmysdk.live.help.P2PControlHelper
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYGetTimeZoneListener
import com.belvirex.androidmysdk.live.listener.MYSettingListener
import com.belvirex.androidmysdk.live.playback.PlayBackHelp
import com.belvirex.androidmysdk.setting.bean.NetworkInfo
import com.belvirex.androidmysdk.setting.bean.OldDeviceInfo
import com.belvirex.androidmysdk.setting.bean.RecordModeData
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.GetAutoTrackSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetBuzzerStatusListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionAreaListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionTypeListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDeviceInfoListener
import com.belvirex.androidmysdk.setting.bean.detection.GetNetworkIntoListener
import com.belvirex.androidmysdk.setting.bean.detection.GetPirResultListener
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordModeListener
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordQualityListener
import com.belvirex.androidmysdk.setting.bean.detection.GetWifiSSIDListener
import com.belvirex.androidmysdk.setting.bean.detection.SetBuzzerStatusListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionAreaListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSensitivityListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightBrightnessListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightBrightnessResp
import com.belvirex.androidmysdk.setting.bean.motionType.SetMotionTypeListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecStreamListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecTimeListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBean
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBeanResp
import com.belvirex.androidmysdk.setting.bean.sdCapacity.GetSdCapacityListener
import com.belvirex.androidmysdk.setting.bean.sdCapacity.SDCapacityResp
import com.belvirex.androidmysdk.setting.bean.sdCardFormat.SdCardFormatListener
import com.belvirex.androidmysdk.setting.bean.setting.autoTrack.AutoTrackListener
import com.belvirex.androidmysdk.setting.bean.setting.flipMirror.FlipMirrorListener
import com.belvirex.androidmysdk.setting.bean.setting.hdr.SetWdrModeListener
import com.belvirex.androidmysdk.setting.bean.timeZone.SetTimeZoneListener
import com.belvirex.androidmysdk.setting.bean.timeZone.TimeZoneResp
import com.belvirex.androidmysdk.util.CommonUtil
import com.belvirex.androidmysdk.util.CommonUtil.binaryToInt
import com.belvirex.androidmysdk.util.CommonUtil.byteToBit
import com.belvirex.androidmysdk.util.PlayerUtil
import com.belvirex.androidmysdk.util.TimeZoneClass
import com.belvirex.jp2p.RtcCamera
import com.belvirex.jp2p.utils.toIntLittle
import com.belvirex.sdk.http.toLogString
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.service.device.CommonScheduleBean
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlHdrReq
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlSetCryDetectReq
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlSetCrySensitiveReq
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlSetPetsCfgReq
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlSetPetsSensitiveCfgReq
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlTimeZone
import com.tutk.IOTC.Packet
import com.tutk.IOTC.Packet.byteArrayToInt_Big
import com.tutk.IOTC.Packet.byteArrayToInt_Little
import com.tutk.camera.AVIOCtrlDefine.SMsgAVIoctrlListPirApReq
import com.tutk.camera.AVIOCtrlDefine.SMsgAVIoctrlSetLightBrightingReq
import com.tutk.camera.AVIOCtrlDefine.SMsgAVIoctrlSetPersonCfgResp

import java.util.Calendar
import java.util.TimeZone

/**
 * Methods return nothing. Results arrive only through the listener, called from inside the reply
 * handler that each method registers.
 */
object SettingP2pHelper {

    /**
     * Log tag for every log call in this object except the one in setWdrModeSwitch, which uses its
     * own literal tag.
     */
    const val TAG = "MYSDK-SETTING-SettingP2pHelper"

    fun getAutoTrackSwitch(deviceInfo: MYDeviceInfo?, listener: GetAutoTrackSwitchListener?) {
        // Request 327683 carries a 4-byte int of 0, and the answer is matched on 327684. The state
        // is the int at offset 0, so at least 4 bytes (size > 3) must arrive before it is read.
        sendControl(deviceInfo, 327683, Packet.intToByteArray_Little(0), 327684) { data ->
            if (data == null) return@sendControl
            if (data.size > 3) {
                val autoTrack = byteArrayToInt_Little(data, 0)
                listener?.onResult(autoTrack)
            }
        }
    }

    fun getBuzzerStatus(deviceInfo: MYDeviceInfo?, listener: GetBuzzerStatusListener?) {
        // Same shape as getAutoTrackSwitch, but the payload for value 0 is built by
        // SMsgAVIoctrlGetRecordReq. A reply of 3 bytes or less is dropped without calling the
        // listener.
        sendControl(deviceInfo, 262280, SMsgAVIoctrlGetRecordReq.parseContent(0), 262281) { data ->
            if (data == null) return@sendControl
            if (data.size > 3) {
                val buzzerStatus = byteArrayToInt_Little(data, 0)
                listener?.onResult(buzzerStatus)
            }
        }
    }

    fun getDetectionArea(deviceInfo: MYDeviceInfo?, detectionTypeEnum: DetectionTypeEnum, listener: GetDetectionAreaListener?) {
        // Each supported type maps to a request/response command pair. Any other type returns at
        // once, so no request is sent and the listener is never called.
        val p2pCmdPair = when (detectionTypeEnum) {
            DetectionTypeEnum.MOVE -> Pair(262264, 262265)
            DetectionTypeEnum.PET -> Pair(805306405, 805306406)
            DetectionTypeEnum.HUMAN -> Pair(32794, 32795)
            else -> {
                return
            }
        }

        val getVideoMode = SMsgAVIoctrlGetVideoModeReq.parseContent(0)
        // Calls P2PControlHelper directly so that the reply handler can test two command numbers:
        // the move-detection reply 262265 and the pair's own response. The handler returns true
        // for a reply it consumes and false for any other.
        P2PControlHelper.sendControl(deviceInfo, { camera -> sendUserData(camera, p2pCmdPair.first, getVideoMode) }) { cmdType, cmdSubType, data ->
            // 移动侦测区域的回复按 25 字节区域 + 7 字节保留解析
            if (cmdType == 262265) {
                // The split needs at least 32 bytes. A shorter reply makes arraycopy throw; that
                // is logged below, and true is still returned so the reply counts as handled. The
                // 25 area bytes are reversed before reporting, which undoes the reversal
                // setDetectionArea applies before sending.
                if (data == null) return@sendControl true
                try {
                    val dataArr0 = ByteArray(25)
                    System.arraycopy(data, 0, dataArr0, 0, dataArr0.size)
                    val dataArr1 = ByteArray(7)
                    System.arraycopy(data, 25, dataArr1, 0, dataArr1.size)
                    listener?.onResult(dataArr0.reversedArray(), dataArr1)
                } catch (ex: Exception) {
                    LogUtils.d(TAG, "getDetectionArea ($detectionTypeEnum) result error:${ex.toLogString()}")
                }
                true
            } else if (cmdType == p2pCmdPair.second) {
                if (data == null || data.isEmpty()) return@sendControl true
                // byteToBit expands the first byte, and positions 4 to 7 of its result become the
                // four area entries. There is no reserved block in this reply, so null is passed
                // as the listener's second argument.
                val arr = byteToBit(data[0])
                val area = ByteArray(4)
                System.arraycopy(arr, 4, area, 0, area.size)
                LogUtils.i(TAG, "getDetectionArea $detectionTypeEnum ${area.contentToString()}")
                listener?.onResult(area, null)
                true
            } else {
                false
            }
        }
    }

    fun getDetectionSwitch(deviceInfo: MYDeviceInfo?, detectionTypeEnum: DetectionTypeEnum, listener: GetDetectionSwitchListener?) {
        val getMotionDetect = SMsgAVIoctrlGetMotionDetectReq.parseContent(0)
        // Only MOVE, PET and HUMAN have switch commands here; any other type yields null and
        // returns before sending.
        val p2pCmdPair = when (detectionTypeEnum) {
            DetectionTypeEnum.MOVE -> Pair(66342, 66343)
            DetectionTypeEnum.PET -> Pair(805306395, 805306396)
            DetectionTypeEnum.HUMAN -> Pair(805306385, 805306386)
            else -> null
        }
        if (p2pCmdPair == null) return

        // The switch is the int at offset 4, so the reply must hold at least 8 bytes; the int at
        // offset 0 is not read.
        sendControl(deviceInfo, p2pCmdPair.first, getMotionDetect, p2pCmdPair.second) { data ->
            if (data == null) return@sendControl
            if (data.size > 7) {
                val detectSwitch = byteArrayToInt_Little(data, 4)
                listener?.onResult(detectSwitch)
            }
        }
    }

    fun getDetectionType(deviceInfo: MYDeviceInfo?, listener: GetDetectionTypeListener?) {
        val getMotionDetect = SMsgAVIoctrlGetMotionDetectReq.parseContent(0)
        // Motion type is the int at offset 0 of reply 32791; a reply shorter than 4 bytes is
        // dropped.
        sendControl(deviceInfo, 32790, getMotionDetect, 32791) { data ->
            if (data == null || data.size < 4) return@sendControl
            val motionType = byteArrayToInt_Little(data, 0)
            listener?.onResult(motionType)
        }
    }

    fun getDeviceInfo(deviceInfo: MYDeviceInfo?, listener: GetDeviceInfoListener?) {
        sendControl(deviceInfo, 66352, SMsgAVIoctrlDeviceInfoReq.parseContent(), 66353) { data ->
            if (data == null || data.size < 36) return@sendControl
            val str16 = ByteArray(16)
            System.arraycopy(data, 0, str16, 0, str16.size)
            val modelName = PlayerUtil.getString(str16)
            val version = PlayerUtil.versionFormat(byteArrayToInt_Little(data, 32).toString())
            val sdCardData = parseSDCardData(data)
            listener?.onResult(OldDeviceInfo(modelName, version, sdCardData))
        }
    }

    fun getDevicePirSetting(deviceInfo: MYDeviceInfo?, listener: GetPirResultListener?) {
        sendControl(deviceInfo, 5120, SMsgAVIoctrlListPirApReq.parseContent(), 5122) { data ->
            if (data == null) return@sendControl
            // Reads two ints through one reused 4-byte buffer: trigger from offset 0 and
            // sensitivity from offset 4. Each is converted before the buffer is overwritten, so
            // the copy-then-convert order must stay.
            if (data.size >= 8) {
                val valueData = ByteArray(4)
                System.arraycopy(data, 0, valueData, 0, 4)
                val pirTrigger = byteArrayToInt_Little(valueData)
                System.arraycopy(data, 4, valueData, 0, 4)
                val pirSensitivity = byteArrayToInt_Little(valueData)
                listener?.onResult(pirTrigger, pirSensitivity)
            }
        }
    }

    fun getDeviceVolume(deviceInfo: MYDeviceInfo, listener: GetVolumeListener?) {
        // Unlike most getters here, this one reports failure: a null reply, or one of 7 bytes or
        // less, goes to onGetVolumeFailure with a fixed message.
        sendControl(deviceInfo, 805306379, ByteArray(4), 805306380) { data ->
            if (data != null && data.size > 7) {
                val firstValue = data.toIntLittle(0)
                val secondValue = data.toIntLittle(4)
                // The int at offset 4 is passed as the first argument and the int at offset 0 as
                // the second.
                listener?.onGetVolumeSuccess(secondValue, firstValue)
            } else {
                listener?.onGetVolumeFailure("result data error")
            }
        }
    }

    fun getFlipMirror(deviceInfo: MYDeviceInfo?, listener: FlipMirrorListener?) {
        if (deviceInfo == null) return

        sendControl(deviceInfo, 66418, SMsgAVIoctrlGetVideoModeReq.parseContent(0), 66419) { data ->
            if (data == null) return@sendControl
            // The mirror state is byte 4 alone, so the reply needs at least 5 bytes. Any nonzero
            // value maps to OPEN and zero maps to CLOSE.
            if (data.size > 4) {
                val mirror = data[4] != 0.toByte()
                listener?.getResultData(if (mirror) FlipMirrorEnum.OPEN else FlipMirrorEnum.CLOSE)
            }
        }
    }

    fun getLedStatus(deviceInfo: MYDeviceInfo?, listener: LedStatusListener?) {
        // Request 262276 reuses SMsgAVIoctrlGetRecordReq to carry 0; the LED state is the int at
        // offset 0 of reply 262277.
        sendControl(deviceInfo, 262276, SMsgAVIoctrlGetRecordReq.parseContent(0), 262277) { data ->
            if (data == null || data.isEmpty()) return@sendControl
            val ledStatus: Int = byteArrayToInt_Little(data, 0)
            listener?.getResultData(ledStatus)
        }
    }

    fun getNetworkStatus(deviceInfo: MYDeviceInfo?, listener: GetNetworkIntoListener?) {
        sendControl(deviceInfo, 262199, SMsgAVIoctrlListWifiApReq.parseContent(), 262200) { data ->
            if (data == null) return@sendControl
            if (data.size > 3) {
                // Fields sit at fixed offsets: IP text in bytes 16 to 31, SSID text in bytes 64 to
                // 83, and signal strength in the second-to-last byte, read as a signed value. A
                // reply shorter than 84 bytes makes arraycopy throw; the exception is printed and
                // the listener is not called.
                try {
                    val bytes16 = ByteArray(16)
                    val bytes20 = ByteArray(20)
                    System.arraycopy(data, 16, bytes16, 0, 16)
                    System.arraycopy(data, 64, bytes20, 0, 20)
                    val networkSignal: Int = data[data.size - 2].toInt()

                    val ipAddressInfo = PlayerUtil.getString(bytes16)
                    val ssid = PlayerUtil.getString(bytes20)
                    listener?.onResult(NetworkInfo(ipAddressInfo, ssid, networkSignal))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun getOldDeviceTimeZone(deviceInfo: MYDeviceInfo?, listener: MYGetTimeZoneListener?) {
        sendControl(deviceInfo, 5024, SMsgAVIoctrlTimeZone.parseContent(), 5025) { data ->
            if (data == null || data.isEmpty()) return@sendControl
            // The reply is a 12-byte header (command, check code and size, none of which are used
            // here) followed by a 256-byte zone name. It must hold 268 bytes, or arraycopy throws
            // into the catch below. setTimeZone writes the same 256-byte slot at offset 12.
            try {
                val nCmd = ByteArray(4)
                val checkCode = ByteArray(4)
                val cbSize = ByteArray(4)
                val xor = ByteArray(256)
                System.arraycopy(data, 0, nCmd, 0, nCmd.size)
                System.arraycopy(data, 4, checkCode, 0, checkCode.size)
                System.arraycopy(data, 8, cbSize, 0, cbSize.size)
                System.arraycopy(data, 12, xor, 0, xor.size)
                val tid = PlayerUtil.getString(xor)
                if (TextUtils.isEmpty(tid)) {
                    return@sendControl
                }
                val frequencyList = CommonUtil.getDateEn()
                if (frequencyList.isNullOrEmpty()) {
                    return@sendControl
                }
                var timeZoneClass: TimeZoneClass
                // The first list entry whose name appears anywhere in the device's zone text wins,
                // so list order decides between entries where one name contains another. If no
                // entry matches, the listener is not called.
                for (element in frequencyList) {
                    timeZoneClass = element
                    if (tid!!.contains(timeZoneClass.name!!)) {
                        // TimeZone.getTimeZone returns GMT, rather than failing, when it does not
                        // recognize the ID.
                        val times = TimeZone.getTimeZone(timeZoneClass.time)
                        listener?.onGetTimeZone(times)
                        return@sendControl
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getSDCapacity(deviceInfo: MYDeviceInfo?, listener: GetSdCapacityListener?) {
        if (deviceInfo == null) return
        // Sends the same request and matches the same reply as getDeviceInfo, but reports only the
        // storage part. parseSDCardData returns null for null or short replies, and then nothing
        // is reported.
        sendControl(deviceInfo, 66352, SMsgAVIoctrlDeviceInfoReq.parseContent(), 66353) { data ->
            val Capa = parseSDCardData(data)
            if (Capa == null) return@sendControl
            listener?.getResultData(Capa)
        }
    }

    fun getSdCardRecordMode(deviceInfo: MYDeviceInfo?, listener: GetRecordModeListener?) {
        // Request 66322 reuses the device-info payload. The reply uses the 104-byte layout that
        // setRecParameterExt builds: record mode as the int at offset 4, seven day flags as ints
        // at offsets 12 to 39, start text at 40 and stop text at 72, each text in a 32-byte field.
        sendControl(deviceInfo, 66322, SMsgAVIoctrlDeviceInfoReq.parseContent(), 66323) { data ->
            if (data == null || data.size < 104) return@sendControl
            var scheduleStart: String
            var scheduleEnd: String
            var recMode: Int
            var scheduleWeek: ArrayList<Int>
            //get record parameter
            recMode = byteArrayToInt_Little(data, 4)

            //get schedule recording time after setting
            val scheduleStartArr = ByteArray(32)
            System.arraycopy(data, 40, scheduleStartArr, 0, scheduleStartArr.size)
            // The String is built from all 32 bytes with the platform default charset. Trailing
            // zero bytes therefore become characters until the text is cut to its first 8
            // characters below.
            scheduleStart = String(scheduleStartArr)
            val scheduleEndArr = ByteArray(32)
            System.arraycopy(data, 72, scheduleEndArr, 0, scheduleEndArr.size)
            scheduleEnd = String(scheduleEndArr)

            if (scheduleStart.length > 8) scheduleStart = scheduleStart.substring(0, 8)
            if (scheduleEnd.length > 8) scheduleEnd = scheduleEnd.substring(0, 8)

            scheduleWeek = ArrayList()
            // Day flag i sits at offset 12 + i * 4, and only the value 1 counts. For example, an
            // int of 1 at offset 20 (i = 2) adds day 3, so days are numbered 1 to 7.
            for (i in 0 until 7) {
                if (byteArrayToInt_Little(data, 12 + i * 4) == 1) scheduleWeek.add(
                    i + 1
                )
            }
            val scheduleBean: CommonScheduleBean = CommonScheduleBean().apply {
                start_time = scheduleStart
                stop_time = scheduleEnd
                week = scheduleWeek
            }
            // The whole raw reply is kept in rawByteData alongside the decoded mode and schedule.
            listener?.onResult(RecordModeData(recMode, scheduleBean).apply { rawByteData = data })
        }
    }

    fun getSdCardRecordQuality(deviceInfo: MYDeviceInfo?, listener: GetRecordQualityListener?) {
        sendControl(deviceInfo, 327685, SMsgAVIoctrlGetRecordReq.parseContent(0), 327686) { data ->
            if (data == null || data.isEmpty()) return@sendControl
            // Quality is the first byte only, converted as a signed value, so bytes above 127 come
            // out negative.
            listener?.onResult(data[0].toInt())
        }
    }

    fun getWifiSSID(deviceInfo: MYDeviceInfo?, listener: GetWifiSSIDListener?) {
        sendControl(deviceInfo, 66372, SMsgAVIoctrlListWifiApReq.parseContent(), 66373) { data ->
            if (data == null || data.isEmpty()) return@sendControl
            try {
                // The SSID is the 32-byte field at offset 0. A reply shorter than 32 bytes throws
                // into the catch, and an empty decoded SSID is not reported.
                val dataArray = ByteArray(32)
                System.arraycopy(data, 0, dataArray, 0, dataArray.size)
                val ssID: String = PlayerUtil.byteToSsid(dataArray)
                if (ssID.isEmpty()) return@sendControl
                listener?.onResult(ssID)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Decodes the storage section of the device-info reply (66353): total at offset 40, free at 44
     * and a presence flag at 48. Returns null for null input, for fewer than 49 bytes, or if
     * decoding throws.
     */
    fun parseSDCardData(data: ByteArray?): SDCapacityResp? {
        try {
            if (data == null || data.size < 49) return null
            val ExtraStorage = byteArrayToInt_Little(data, 40)     //外部扩展存储容量大小
            val ExtraStorageAvaible = byteArrayToInt_Little(data, 44);   //外部扩展存储可用容量大小
            val ExtraFlags = data[48].toInt()      //0:无外部扩展存储   1：有外部扩展存储
            val sdCapaCity = SDCapacityResp()
            sdCapaCity.sdcard_total = ExtraStorage
            sdCapaCity.sdcard_free = ExtraStorageAvaible
            // Status and exception reason are filled only when the flag is 1 and bytes 49 and 50
            // exist. Otherwise those fields keep whatever SDCapacityResp starts them with.
            if (ExtraFlags == 1 && data.size >= 51) {
                val sdCardStatus = data[49].toInt()
                val sdCardExcepReason = data[50].toInt()
                sdCapaCity.sdcard_status = sdCardStatus.toByte()
                sdCapaCity.sdcard_excepreason = sdCardExcepReason.toByte()
            }
            return sdCapaCity
        } catch (e: Exception) {
            LogUtils.e(TAG, "获取设备信息回调(p2p) error ")
        }
        return null
    }

    fun sendSDCardFormat(deviceInfo: MYDeviceInfo?, listener: SdCardFormatListener?) {
        if (deviceInfo == null) return
        // The format request is built with argument 1. Byte 4 of the reply is passed on unchanged
        // as value, leaving its meaning to the listener; a reply of 4 bytes or less produces no
        // callback.
        sendControl(deviceInfo, 66432, SMsgAVIoctrlFormatExtStorageReq.parseContent(1), 66433) { data ->
            if (data != null && data.size > 4) {
                val cmdResponse = CommonPublicMqttRespBean().apply { value = data[4].toInt() }
                listener?.getResultData(cmdResponse)
            }
        }
    }

    fun setAutoTrackWithValue(deviceInfo: MYDeviceInfo?, autoTrack: Int, listener: AutoTrackListener?) {
        if (deviceInfo == null) return

        // SMsgAVIoctrlGetRecordReq is used here only to pack autoTrack into the payload. A result
        // int of 0 echoes the requested value to the listener, and any other result reports -1.
        sendControl(deviceInfo, 327681, SMsgAVIoctrlGetRecordReq.parseContent(autoTrack), 327682) { data ->
            if (data == null) return@sendControl
            if (data.size > 3) {
                val result = byteArrayToInt_Little(data, 0)
                if (result == 0) {
                    listener?.getResultData(autoTrack)
                } else {
                    listener?.getResultData(-1)
                }
            }
        }
    }

    fun setBuzzerStatus(deviceInfo: MYDeviceInfo?, buzzerStatus: Int, listener: SetBuzzerStatusListener?) {

        sendControl(deviceInfo, 262278, Packet.intToByteArray_Little(buzzerStatus), 262279) { data ->
            if (data == null) return@sendControl
            if (data.size > 3) {
                // Success is a result int of 0 at offset 0; the listener receives true or false,
                // but a reply of 3 bytes or less gives no callback.
                val result = byteArrayToInt_Little(data, 0) == 0
                listener?.onResult(result)
            }
        }
    }

    fun setDetectType(deviceInfo: MYDeviceInfo?, motionType: Int, listener: SetMotionTypeListener?) {
        if (deviceInfo == null) return
        sendControl(deviceInfo, 32788, Packet.intToByteArray_Little(motionType), 32789) { data ->
            val resultResp = PlayBackHelp.handleMotionDetect(data)
            if (resultResp != null) {
                val detectSwitchResp = CommonPublicMqttRespBean().apply {
                    this.value = motionType
                }
                listener?.getResultData(detectSwitchResp)
            }
        }
    }


    fun setDetectionArea(deviceInfo: MYDeviceInfo?, enableArea: ByteArray?, reserved: ByteArray?, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionAreaListener?) {
        // Both arrays are required; if either is null, the method returns before anything is sent.
        if (enableArea == null || reserved == null) return

        val p2pCmdPair = when (detectionTypeEnum) {
            DetectionTypeEnum.MOVE -> Pair(262266, 262267)
            DetectionTypeEnum.PET -> Pair(805306407, 805306408)
            DetectionTypeEnum.HUMAN -> Pair(32792, 32793)

            else -> null
        } ?: return

        // The payload is the enable bytes in reverse order followed by the reserved bytes. This
        // matches the move-area reply, which getDetectionArea splits into 25 reversed area bytes
        // and 7 reserved bytes.
        val data = (enableArea.reversedArray() + reserved)
        // The lambda parameter data shadows the payload of the same name, so inside the lambda
        // data is the reply.
        sendControl(deviceInfo, p2pCmdPair.first, data, p2pCmdPair.second) { data ->
            if (data == null) return@sendControl
            if (data.size > 3) {
                try {
                    val result = byteArrayToInt_Little(data, 0) == 0
                    if (result) {
                        // On success, the reported value is built from the unreversed arrays,
                        // reserved first. Each byte equal to 1 becomes '1' and any other byte
                        // becomes '0', and the resulting string goes to binaryToInt. For example,
                        // reserved [0,0] and enableArea [1,0,1] give the string "00101".
                        val areaPoint = binaryToInt((reserved + enableArea).joinToString("") { if (it == 1.toByte()) "1" else "0" })
                        listener?.getResultData(areaPoint)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    fun setDetectionSensitivity(deviceInfo: MYDeviceInfo?, value: Int, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionSensitivityListener?) {

        // For MOVE, this sends the same command 66340 with the same payload that
        // setDetectionSwitch sends for MOVE. HUMAN is supported here but not in
        // setDetectionSwitch, and any type not listed returns without sending.
        val p2pCmdTypeData = when (detectionTypeEnum) {
            DetectionTypeEnum.MOVE -> Triple(66340, SMsgAVIoctrlSetMotionDetectReq.parseContent(0, value), 66341)
            DetectionTypeEnum.PET -> {
                val petSensitivityReq = SMsgAVIoctrlSetPetsSensitiveCfgReq.parseContent(value)
                Triple(805306403, petSensitivityReq, 805306404)
            }
            DetectionTypeEnum.CRY -> {
                val cryDetectSensitivityReq = SMsgAVIoctrlSetCrySensitiveReq.parseContent(value)
                Triple(805306415, cryDetectSensitivityReq, 805306416)
            }
            DetectionTypeEnum.HUMAN -> {
                val humanSensitivityReq: ByteArray = SMsgAVIoctrlSetPersonCfgResp.parseConent(0, 1, value)
                Triple(805306387, humanSensitivityReq, 805306388)
            }
            else -> null
        } ?: return

        sendControl(deviceInfo, p2pCmdTypeData.first, p2pCmdTypeData.second, p2pCmdTypeData.third) { data ->
            if (data == null) return@sendControl
            if (data.size > 3) {
                try {
                    // Success is a result int of 0 at offset 0. The listener then gets the
                    // requested value back; on a nonzero result it is not called at all.
                    val result = byteArrayToInt_Little(data, 0) == 0
                    if (result) listener?.getResultData(value)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun setDetectionSwitch(deviceInfo: MYDeviceInfo?, value: Int, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionSwitchListener?) {
        // HUMAN has no entry here, so a HUMAN switch request returns without sending. CRY uses
        // command 32771 with reply 32772.
        val p2pCmdTypeData = when (detectionTypeEnum) {
            DetectionTypeEnum.MOVE -> Triple(66340, SMsgAVIoctrlSetMotionDetectReq.parseContent(0, value), 66341)
            DetectionTypeEnum.PET -> {
                val petSetReq: ByteArray = SMsgAVIoctrlSetPetsCfgReq.parseContent(value)
                Triple(805306399, petSetReq, 805306400)
            }
            DetectionTypeEnum.CRY -> {
                val cryCheckSwitchReq = SMsgAVIoctrlSetCryDetectReq.parseContent(value)
                Triple(32771, cryCheckSwitchReq, 32772)
            }
            else -> null
        } ?: return

        sendControl(deviceInfo, p2pCmdTypeData.first, p2pCmdTypeData.second, p2pCmdTypeData.third) { data ->
            if (data == null) return@sendControl

            if (data.size > 3) {
                try {
                    val result = byteArrayToInt_Little(data, 0) == 0
                    if (result) listener?.getResultData(value)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun setFlipMirror(deviceInfo: MYDeviceInfo?, flipMirrorEnum: FlipMirrorEnum, listener: FlipMirrorListener?) {
        if (deviceInfo == null) return
        // The enum's code is sent as a single byte inside the video-mode request.
        val setVideoMode: ByteArray = SMsgAVIoctrlSetVideoModeReq.parseContent(0, flipMirrorEnum.code.toByte())

        sendControl(deviceInfo, 66416, setVideoMode, 66417) { data ->
            if (data == null) return@sendControl
            // Byte 4 of the reply is the result, and 0 means success. The listener gets OPEN only
            // when the requested code was 3; any other code is reported as CLOSE.
            if (data.size > 4 && data[4].toInt() == 0) {
                listener?.getResultData(if (flipMirrorEnum.code == 3) FlipMirrorEnum.OPEN else FlipMirrorEnum.CLOSE)
            }
        }
    }

    fun setLedStatusWithValue(deviceInfo: MYDeviceInfo?, ledStatus: Int, listener: LedStatusListener?) {
        if (deviceInfo == null) return
        // As in setAutoTrackWithValue, the value is packed through SMsgAVIoctrlGetRecordReq. A
        // result of 0 echoes ledStatus and any other result reports -1.
        sendControl(deviceInfo, 262274, SMsgAVIoctrlGetRecordReq.parseContent(ledStatus), 262275) { data ->
            if (data == null) return@sendControl
            if (data.size > 3) {
                val result = byteArrayToInt_Little(data, 0)
                if (result == 0) {
                    listener?.getResultData(ledStatus)
                } else {
                    listener?.getResultData(-1)
                }
            }
        }
    }

    fun setLightBrightness(deviceInfo: MYDeviceInfo?, lightingMode: Int, lightingLevel: Int, lightingIndex: Int, listener: SetLightBrightnessListener?) {
        // parseContent receives mode, index and level in that order, which differs from this
        // method's parameter order.
        val setLightBrightingReq = SMsgAVIoctrlSetLightBrightingReq.parseContent(lightingMode, lightingIndex, lightingLevel)
        sendControl(deviceInfo, 805306426, setLightBrightingReq, 805306427) { data ->
            if (data == null || data.size < 20) return@sendControl
            val brightnessMode = byteArrayToInt_Little(data, 0)
            val brightnessLevel = byteArrayToInt_Little(data, 8)
            val brightnessIndex = ByteArray(8)
            System.arraycopy(data, 12, brightnessIndex, 0, brightnessIndex.size)
            val reslltCode = byteArrayToInt_Big(brightnessIndex)
            if (reslltCode == 0) listener?.getResultData(SetLightBrightnessResp(brightnessMode, brightnessLevel))
        }
    }

    fun setMDetectAreaWithValue(deviceInfo: MYDeviceInfo?, areaValue: Int, listener: SetDetectionAreaListener?) {
        if (deviceInfo == null) return
        // Only the low 8 bits of areaValue go into byte 0, and bytes 1 to 3 stay zero; for
        // example, 300 is sent as 44. This uses the same command pair as setDetectionArea for
        // MOVE, but with this 4-byte payload.
        val mDetectAreaBytes = ByteArray(4).apply {
            this[0] = areaValue.toByte()
        }

        sendControl(deviceInfo, 262266, mDetectAreaBytes, 262267) { data ->
            if (data == null) return@sendControl
            if (data.size > 3) {
                val motionDetectAreaId = byteArrayToInt_Little(data, 0)
                // A nonzero result reports -1. A zero result echoes areaValue as given, not the
                // truncated byte that was sent.
                listener?.getResultData(if (motionDetectAreaId != 0) -1 else areaValue)
            }
        }
    }

    fun setPersonDetectAreaWithValue(deviceInfo: MYDeviceInfo?, areaValue: Int, listener: SetDetectionAreaListener?) {
        if (deviceInfo == null) return
        // Same packing as setMDetectAreaWithValue, sent on the command pair that setDetectionArea
        // uses for HUMAN.
        val areaBytes = ByteArray(4).apply {
            this[0] = areaValue.toByte()
        }

        sendControl(deviceInfo, 32792, areaBytes, 32793) { data ->
            if (data == null) return@sendControl
            if (data.size > 3) {
                val motionDetectAreaId = byteArrayToInt_Little(data, 0)
                listener?.getResultData(if (motionDetectAreaId != 0) -1 else areaValue)
            }
        }
    }


    fun setRecParameterExt(deviceInfo: MYDeviceInfo?, setRecTimeBean: SetRecTimeBean, listener: RecTimeListener?) {
        // A missing schedule, start time or stop time returns before anything is sent.
        val record_schedule = setRecTimeBean.record_schedule ?: return
        val strat_time = record_schedule.start_time ?: return
        val stop_time = record_schedule.stop_time ?: return
        val week = record_schedule.week
        val startBytes = strat_time.toByteArray()
        val stopBytes = stop_time.toByteArray()
        // Builds the 104-byte layout that getSdCardRecordMode reads back. Only byte 4 of the
        // record-mode field is set, to 1.
        val sendTime: ByteArray = ByteArray(104)
        sendTime[4] = 1
        // Start and stop text must each fit their 32-byte fields at offsets 40 and 72. Shorter
        // text leaves the rest of its field zero.
        System.arraycopy(startBytes, 0, sendTime, 40, startBytes.size)
        System.arraycopy(stopBytes, 0, sendTime, 72, stopBytes.size)
        var weeks: java.util.ArrayList<Int> = java.util.ArrayList()
        if (!week.isNullOrEmpty()) weeks.addAll(week)
        // Day d sets byte (d - 1) * 4 + 12, the first byte of its flag int; for example, day 3
        // sets byte 20. Days must be 1 to 7 to land in the flag block, and a null or empty week
        // leaves every day off.
        for (day in weeks) sendTime[((day - 1) * 4 + 12)] = 1

        sendControl(deviceInfo, 66320, sendTime, 66321) { data ->
            if (data == null || data.size < 4) return@sendControl
            val flag = byteArrayToInt_Little(data, 0)
            // On a 0 result, the listener receives the caller's own record type and schedule, not
            // data read back from the device.
            if (flag == 0 && listener != null) {
                val respBean = SetRecTimeBeanResp().apply {
                    this.record_type = setRecTimeBean.record_type
                    this.record_schedule = setRecTimeBean.record_schedule
                }
                listener.getResultData(respBean)
            }
        }
    }

    fun setRecStream(deviceInfo: MYDeviceInfo?, videoMode: Int, listener: RecStreamListener?) {
        if (deviceInfo == null) return
        // Only the low 8 bits of videoMode are sent, in byte 0 of a 4-byte payload.
        val recStream = ByteArray(4).apply { this[0] = videoMode.toByte() }

        // The reply content is not checked: any reply with command 327688, even a null one,
        // reports the requested videoMode.
        sendControl(deviceInfo, 327687, recStream, 327688) { data ->
            listener?.getResultData(videoMode)
        }
    }

    fun setTimeZone(deviceInfo: MYDeviceInfo, timeZoneValue: String, listener: SetTimeZoneListener?) {

        P2PControlHelper.sendControl(deviceInfo, { camera ->
            val tIDARRAY: ByteArray = timeZoneValue.toByteArray()
            // The zone string's bytes fill a 256-byte slot, which is copied to offset 12 of a
            // 269-byte request with the first 12 bytes left zero. A string longer than 256 bytes
            // makes arraycopy throw inside the send callback.
            val xor = ByteArray(256)
            System.arraycopy(tIDARRAY, 0, xor, 0, tIDARRAY.size)
            val data = ByteArray(269)
            System.arraycopy(xor, 0, data, 12, xor.size)
            sendUserData(camera, 5040, data)
        }) { cmdType, cmdSubType, data ->
            if (cmdType == 5041) {
                // Any reply of at least 4 bytes counts as success, and its content is not
                // inspected. The handler returns true for 5041 either way, so a short reply is
                // consumed and only logged.
                if (data != null && data.size > 3) {
                    LogUtils.d(TAG, "设置时区成功(p2p)")
                    listener?.getResultData(TimeZoneResp().apply {
                        value = timeZoneValue
                    })
                } else {
                    LogUtils.e(TAG, "设置时区失败(p2p)")
                }
                true
            } else {
                false
            }
        }
    }

    fun setWdrModeSwitch(deviceInfo: MYDeviceInfo?, wdrMode: Int, listener: SetWdrModeListener?) {
        val setHdrReq = SMsgAVIoctrlHdrReq.parseContent(0, wdrMode)
        sendControl(deviceInfo, 805306409, setHdrReq, 805306410) { data ->
            if (data != null && data.size > 3 && byteArrayToInt_Little(data, 0) == 0) {
                listener?.getResultData(wdrMode)
            } else {
                LogUtils.d("helloTAG", "hdr未成功")
            }
        }

    }

    /**
     * 同步手机时间到设备
     */
    fun syncPhoneTime2Device(deviceInfo: MYDeviceInfo?, listener: MYSettingListener?) {
        val calendar = Calendar.getInstance()
        // The offset comes from the default time zone at the current instant, so any
        // daylight-saving shift is included.
        val zoneOffset = calendar.timeZone.getOffset(calendar.timeInMillis)
        // Computes now minus 8 hours plus the zone offset, in milliseconds. At offset +8 h the two
        // terms cancel and the value is plain epoch time; at offset 0 it ends up 28,800 seconds
        // before epoch time.
        val dist = Calendar.getInstance().timeInMillis - 1000 * 60 * 60 * 8 + zoneOffset
        // Milliseconds are divided down to seconds before narrowing to Int, and the result is
        // packed into 4 bytes.
        val timeData = (dist / 1000).toInt()
        val data = Packet.intToByteArray_Little(timeData)
        LogUtils.d(TAG, "syncPhoneTime2Device data length:${data.size}")
        sendControl(deviceInfo, 32777, data, 32778) { data ->
            if (data == null || data.isEmpty()) return@sendControl
            // Only a first reply byte of 0 calls onSuccess; there is no failure callback.
            if (data[0].toInt() == 0) {
                listener?.onSuccess()
            }
        }
    }


    /**
     * Shared path for most methods. The first lambda sends the request when P2PControlHelper
     * supplies a camera, and the second filters replies. A reply with the expected command returns
     * true and its bytes, possibly null, go to resultData; any other reply returns false and is
     * not forwarded.
     */
    private fun sendControl(deviceInfo: MYDeviceInfo?, requestCmd: Int, data: ByteArray, responseCmd: Int, resultData: (data: ByteArray?) -> Unit) {
        P2PControlHelper.sendControl(deviceInfo, { camera -> sendUserData(camera, requestCmd, data) }) { cmdType, cmdSubType, respData ->
            if (cmdType == responseCmd) {
                resultData(respData)
                true
            } else {
                false
            }
        }
    }

    /**
     * Accepts any camera object but sends only to RtcCamera or MYCamera. Other types fall through
     * the when without sending or logging, while a null camera or payload is logged as an error.
     */
    private fun sendUserData(camera: Any?, cmd: Int, data: ByteArray?) {
        if (camera == null || data == null) {
            LogUtils.e(TAG, "sendUserData camera or data is null")
            return
        }
        when (camera) {
            is RtcCamera -> {
                camera.sendUserData(cmd, data)
            }
            is MYCamera -> {
                camera.sendUserData(cmd, data)
            }
        }
    }
}
