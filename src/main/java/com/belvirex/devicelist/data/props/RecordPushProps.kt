/*
 * Reads and writes recording, stream-quality and push settings on one NewDeviceInfo. It picks the
 * local properties, getProperties() or aliProperties by checking the mode flags in a fixed order:
 * local, then Belvirex, then Ali. When no mode matches or a value is absent, getters return a
 * default such as 0, -1, false or null. On Ali, schedules are kept as Gson JSON text, so
 * ScheduleBean values are encoded by the setters and decoded by the new-schedule getters.
 * Permission and feature checks read the device's share permissions and feature list directly.
 */
package com.belvirex.devicelist.data.props

import com.google.gson.Gson
import com.belvirex.devicelist.data.NewDeviceInfo
import com.belvirex.service.share.SharePermissions
import com.belvirex.service.device.CommonScheduleBean
import com.belvirex.service.device.ScheduleBean

/**
 * Routes each record and push setting to the property set that matches the device's mode: local,
 * Belvirex platform or Ali platform. Setters change the wrapped device in place, and a missing
 * property set makes a setter do nothing.
 */
class RecordPushProps(private val device: NewDeviceInfo) {

    /**
     * True when the device's share permissions contain the alarm-message code;
     * hasSdPlaybackPermission tests the same list for the playback code.
     */
    fun hasAlarmPushMsgPermission(): Boolean {
        return device.getSharePermission()
            .contains(SharePermissions.ALARM_MSG.code)
    }

    fun hasSdPlaybackPermission(): Boolean {
        return device.getSharePermission()
            .contains(SharePermissions.PLAYBACK_VIDEO.code)
    }

    /**
     * The result's type depends on the mode. Local and Belvirex return a CommonScheduleBean, while
     * Ali returns the raw plan value, which setRecordSchedule stores as a JSON string. Callers
     * must check the type before using it.
     */
    fun getRecordSchedule(): Any? {
        // Local is tested first, so a device flagged local reads its local copy even if a platform
        // check would also hold.
        if (device.isLocalMode) {
            return device.localProperties?.record_schedule
        }
        if (device.isPlatformBelvirex()) {
            return device.getProperties()?.record_schedule
        }
        if (device.isPlatformAli()) {
            // Ali hands back the plan value as stored, which setRecordSchedule and
            // setNewRecordSchedule both write as Gson JSON text.
            return device.aliProperties?.storageRecordPlan?.value
        }
        return null
    }

    /**
     * The argument must match the mode: CommonScheduleBean for local or Belvirex, ScheduleBean for
     * Ali. Any other type throws ClassCastException. Only the first matching mode is written.
     */
    fun setRecordSchedule(obj: Any) {
        if (device.isLocalMode) {
            obj as CommonScheduleBean
            device.localProperties?.record_schedule = obj;
        } else if (device.isPlatformBelvirex()) {
            obj as CommonScheduleBean
            device.getProperties()?.record_schedule = obj;
        } else if (device.isPlatformAli()) {
            obj as ScheduleBean
            // The JSON text written here is what getNewRecordSchedule later parses back into a
            // ScheduleBean.
            device.aliProperties?.storageRecordPlan?.value = Gson().toJson(obj)
        }
    }

    /**
     * Returns 0 when the value is absent or no mode matches.
     */
    fun getRecordType(): Int {
        if (device.isLocalMode) {
            return device.localProperties?.record_type ?: 0
        }
        if (device.isPlatformBelvirex()) {
            return device.getProperties()?.record_type ?: 0
        }
        if (device.isPlatformAli()) {
            return device.aliProperties?.storageRecordMode?.value ?: 0
        }
        return 0
    }

    /**
     * The three checks are separate ifs, not else-if, so every mode flag that holds gets the value
     * written.
     */
    fun setRecordType(recordType: Int) {
        if (device.isLocalMode) {
            device.localProperties?.record_type = recordType
        }
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.record_type = recordType
        }
        if (device.isPlatformAli()) {
            device.aliProperties?.storageRecordMode?.value = recordType
        }
    }

    /**
     * Local and Belvirex read recordechannel, while Ali reads storageRecordSelect. The default is
     * -1, not the 0 that getRecordType uses.
     */
    fun getRecordQuality(): Int {
        if (device.isLocalMode) {
            return device.localProperties?.recordechannel ?: -1
        }
        if (device.isPlatformBelvirex()) {
            return device.getProperties()?.recordechannel ?: -1
        }
        if (device.isPlatformAli()) {
            return device.aliProperties?.storageRecordSelect?.value ?: -1
        }
        return -1
    }

    fun setRecordQuality(recordQuality: Int) {
        if (device.isLocalMode) {
            device.localProperties?.recordechannel = recordQuality
        } else if (device.isPlatformBelvirex()) {
            device.getProperties()?.recordechannel = recordQuality
        } else if (device.isPlatformAli()) {
            device.aliProperties?.storageRecordSelect?.value = recordQuality
        }
    }

    /**
     * Writes the Ali field without a platform check, while getSambaStatus reads it only on Ali and
     * returns 0 elsewhere.
     */
    fun setSambaStatus(value: Int) {
        device.aliProperties?.samba_status?.value = value
    }

    fun getSambaStatus(): Int {
        if (device.isPlatformAli()) {
            return device.aliProperties?.samba_status?.value ?: 0
        }
        return 0
    }

    /**
     * Ali only, so every other platform and every missing value gives -1.
     */
    fun getStorageStatus(): Int {
        if (device.isPlatformAli()) {
            return device.aliProperties?.storageStatus?.value ?: -1
        }
        return -1
    }

    /**
     * There is no Belvirex branch, so Belvirex gets 0 like an unmatched mode.
     */
    fun getStreamVideoQuality(): Int {
        if (device.isLocalMode) {
            return device.localProperties?.definition ?: 0
        }
        if (device.isPlatformAli()) {
            return device.aliProperties?.streamVideoQuality?.value ?: 0
        }
        return 0
    }

    fun setStreamVideoQuality(value: Int) {
        if (device.isLocalMode) {
            device.localProperties?.definition = value
        } else if (device.isPlatformAli()) {
            device.aliProperties?.streamVideoQuality?.value = value
        }
    }

    /**
     * Only local and Belvirex hold this value, so Ali reads 0.
     */
    fun getQualityMode(): Int {
        if (device.isLocalMode) {
            return device.localProperties?.qualitymode ?: 0
        }
        if (device.isPlatformBelvirex()) {
            return device.getProperties()?.qualitymode ?: 0
        }
        return 0
    }

    fun setQualityMode(qualityMode: Int) {
        if (device.isLocalMode) {
            device.localProperties?.qualitymode = qualityMode
        }
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.qualitymode = qualityMode
        }
    }

    /**
     * Reads only on Belvirex, yet setPushAlarmType writes getProperties() in any mode.
     */
    fun getPushAlarmType(): Int {
        if (device.isPlatformBelvirex()) {
            return device.getProperties()?.push_alarm_type ?: 0
        }
        return 0
    }

    fun setPushAlarmType(value: Int) {
        device.getProperties()?.push_alarm_type = value
    }

    /**
     * The switch counts as supported when the field is present and not -1. For example, null gives
     * false, -1 gives false and 0 gives true.
     */
    fun isSupportLowBatteryStopRecordSwitch(): Boolean {
        val low_battery_push_switch = device.getProperties()?.low_battery_push_switch
        return (low_battery_push_switch != null && low_battery_push_switch != -1)
    }

    /**
     * A feature-list flag, separate from the on/off value that getVideoStandardRedSwitch reads.
     */
    fun getVieoStandardRed(): Boolean {
        return device.isSupportDeviceFeatures("video_standard_red")
    }

    /**
     * Local mode stores this as a string, so "1" is on. Ali reads the Int 1 in its own field as on.
     * Otherwise the Int 1 in properties is on, and null counts as off.
     */
    fun getVideoStandardRedSwitch(): Boolean {
        if (device.isLocalMode) {
            return device.localProperties?.video_standard_red == "1"
        }
        if (device.isPlatformAli()) {
            return device.aliProperties?.alarmLabelRed?.value == 1
        }
        // A device that is neither local nor Ali falls through to getProperties(), so Belvirex and
        // unmatched modes both read here.
        device.getProperties()?.apply {
            if (video_standard_red != null && video_standard_red == 1) {
                return true
            }
        }
        return false
    }

    /**
     * Local stores the number as text, so 1 becomes "1", which matches the string compare in
     * getVideoStandardRedSwitch.
     */
    fun setVideoStandardRed(value: Int) {
        if (device.isLocalMode) {
            device.localProperties?.video_standard_red = value.toString()
        }
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.apply {
                video_standard_red = value
            }
        }
        if (device.isPlatformAli()) {
            device.aliProperties?.alarmLabelRed?.value = value
        }
    }

    /**
     * Local keeps this in hdr_mode and Belvirex in hdrModeMirror; both default to 0.
     */
    fun getSupportHdrMode(): Int {
        if (device.isLocalMode) {
            return device.localProperties?.hdr_mode ?: 0
        }
        if (device.isPlatformBelvirex()) {
            return device.getProperties()?.hdrModeMirror ?: 0
        }
        return 0
    }

    fun setSupportHdrMode(value: Int) {
        if (device.isLocalMode) {
            device.localProperties?.hdr_mode = value
        }
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.hdrModeMirror = value
        }
    }

    /**
     * Writes the field that isSupportLowBatteryStopRecordSwitch tests, so storing -1 makes that
     * check report false.
     */
    fun setLowBatteryStopRecord(value: Int) {
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.low_battery_push_switch = value
        }
    }

    /**
     * Local keeps an Int where 1 means on. Every other mode reads the Boolean on deviceInfo, and a
     * null deviceInfo counts as off.
     */
    fun getMsgPushEnable() : Boolean {
        if (device.isLocalMode) {
            return device.localProperties?.msgpush_enable == 1
        }
        return device.deviceInfo?.msgpushEnable == true
    }

    /**
     * Maps getMsgPushEnable to 1 or 0, the Int form that local mode stores.
     */
    fun getMsgPushEnableValue() : Int {
        return if (getMsgPushEnable()) {
            1
        } else {
            0
        };
    }

    /**
     * Every non-local device writes deviceInfo, whatever its platform.
     */
    fun setMsgPushEnable(msgPushEnable: Boolean) {
        if (device.isLocalMode) {
            device.localProperties?.msgpush_enable = if (msgPushEnable) 1 else 0;
        } else {
            device.deviceInfo?.msgpushEnable = msgPushEnable;
        }
    }

    /**
     * Reads only on Belvirex, yet setPushRate writes properties in any mode.
     */
    fun getPushRate(): Int {
        if (device.isPlatformBelvirex()) {
            return device.getProperties()?.push_rate ?: 0
        }
        return 0
    }

    fun setPushRate(pushRate: Int) {
        device.getProperties()?.push_rate = pushRate
    }

    /**
     * Every non-local mode reads getProperties(), Ali included, while getOldMsgPushSchedule
     * returns null on Ali.
     */
    fun getMsgPushSchedule(): CommonScheduleBean? {
        if (device.isLocalMode) {
            return device.localProperties?.msgpush_schedule
        }
        return device.getProperties()?.msgpush_schedule
    }

    fun getNewMsgPushSchedule(): ScheduleBean? {
        if (device.isLocalMode) {
            return device.localProperties?.newmsg_push_schedule
        }
        if  (device.isPlatformBelvirex()) {
            return device.getProperties()?.newmsg_push_schedule
        }
        if (device.isPlatformAli()) {
            val json = device.aliProperties?.msgPushPlan?.value
            // Null or blank JSON gives null without calling Gson.
            if (!json.isNullOrBlank()) {
                return Gson().fromJson(json, ScheduleBean::class.java)
            }
            return null
        }
        return null
    }

    fun setNewMsgPushSchedule(scheduleBean: ScheduleBean) {
        if (device.isLocalMode) {
            device.localProperties?.newmsg_push_schedule = scheduleBean
        }
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.newmsg_push_schedule = scheduleBean
        }
        if (device.isPlatformAli()) {
            device.aliProperties?.msgPushPlan?.value = Gson().toJson(scheduleBean)
        }
    }

    fun getNewRecordSchedule(): ScheduleBean? {
        if (device.isLocalMode) {
            return device.localProperties?.newrecord_schedule
        }
        if (device.isPlatformBelvirex()) {
            return device.getProperties()?.newrecord_schedule
        }
        if (device.isPlatformAli()) {
            val json = device.aliProperties?.storageRecordPlan?.value
            // Only a null value is skipped before parsing; getNewMsgPushSchedule also skips blank
            // text.
            if (json != null) {
                return Gson().fromJson(json, ScheduleBean::class.java)
            }
            return null
        }
        return null
    }

    /**
     * On Ali this writes the same plan field that getRecordSchedule returns, so the two
     * record-schedule setters overwrite each other there.
     */
    fun setNewRecordSchedule(scheduleBean: ScheduleBean) {
        if (device.isLocalMode) {
            device.localProperties?.newrecord_schedule = scheduleBean
        } else if (device.isPlatformBelvirex()) {
            device.getProperties()?.newrecord_schedule = scheduleBean
        } else if (device.isPlatformAli()) {
            val json = Gson().toJson(scheduleBean)
            device.aliProperties?.storageRecordPlan?.value = json
        }
    }

    /**
     * Accepts null, which clears the schedule. Non-local writes go to getProperties() whatever the
     * platform.
     */
    fun setMsgPushSchedule(commonScheduleBean: CommonScheduleBean?) {
        if (device.isLocalMode) {
            device.localProperties?.msgpush_schedule = commonScheduleBean
        } else {
            device.getProperties()?.msgpush_schedule = commonScheduleBean
        }
    }

    /**
     * Only local and Belvirex are read, so Ali and unmatched modes get null.
     */
    fun getOldMsgPushSchedule(): CommonScheduleBean? {
        if (device.isLocalMode) {
            return device.localProperties?.msgpush_schedule
        }
        if (device.isPlatformBelvirex()) {
            return device.getProperties()?.msgpush_schedule
        }
        return null
    }

    /**
     * Writes the same targets as setMsgPushSchedule but takes only a non-null bean.
     */
    fun setOldMsgPushSchedule(obj: CommonScheduleBean) {
        if (device.isLocalMode) {
            device.localProperties?.msgpush_schedule = obj
        } else {
            device.getProperties()?.msgpush_schedule = obj
        }
    }

    /**
     * A feature-list flag for the dl_ settings read and written below.
     */
    fun supportDlSubdividePushType() =
        device.isSupportDeviceFeatures("support_dl_subdivide_push_type")

    /**
     * These dl_ getters and setters ignore the mode and use getProperties() only; the Int getters
     * return 0 when properties are absent.
     */
    fun getDlRecordType() =  device.getProperties()?.dl_record_type ?: 0
    fun getDlRecordDuration() =  device.getProperties()?.dl_record_duration ?: 0
    fun getDlSubdividePushType() =  device.getProperties()?.dl_subdivide_push_type ?: 0
    /**
     * Returns sdcard_feature as text, or an empty string when properties are absent.
     */
    fun getSdcardFree() = device.getProperties()?.sdcard_feature ?: ""

    fun setDlRecordType(value: Int) {
        device.getProperties()?.dl_record_type = value
    }

    fun setDlRecordDuration(value: Int) {
        device.getProperties()?.dl_record_duration = value
    }

    fun setDlSubdividePushType(value: Int) {
        device.getProperties()?.dl_subdivide_push_type = value
    }

}
