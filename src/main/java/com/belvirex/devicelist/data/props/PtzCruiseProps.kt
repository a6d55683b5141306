/*
 * Reads and writes a camera's pan-tilt settings (cruise patrol, hide schedule and mode, cover
 * status, zoom) by picking one of the device's property stores. Most getters check local mode
 * first, then Belvirex, then Ali. Ali keeps the cruise setting as a JSON string, which Gson parses
 * again on every read. Missing stores or fields fall back to 0 or null.
 */
package com.belvirex.devicelist.data.props

import com.google.gson.Gson
import com.belvirex.devicelist.data.NewDeviceInfo
import com.belvirex.service.device.CruiseSettingBean
import com.belvirex.service.device.ScheduleBean

/**
 * Holds no state beyond the device, so every call reads or writes the device's current stores and
 * a change made elsewhere shows on the next get.
 */
class PtzCruiseProps(
    private val device: NewDeviceInfo,
) {
    /**
     * Returns 0 when the store, the setting or the mode is missing, or when no known platform
     * matches. For Ali a blank string becomes null instead of going to Gson, so it also ends as 0;
     * malformed JSON would throw from fromJson.
     */
    fun getCruiseModel() = if (device.isLocalMode) {
        device.localProperties?.cruise_setting?.cruise_model ?: 0
    } else if (device.isPlatformBelvirex()) {
        device.getProperties()?.cruise_setting?.cruise_model ?: 0
    } else if (device.isPlatformAli()) {
        //阿里的巡逻设置
        device.aliProperties?.cruiseSchedule?.value?.let {
            if (it.isBlank()) null else Gson().fromJson(it, CruiseSettingBean::class.java)
        }?.cruise_model ?: 0
    } else {
        0
    }


    /**
     * Unlike the getters, these three checks are independent, so a device that is in local mode
     * and also reports Belvirex gets both stores written. For Ali the whole bean is serialized to
     * JSON, the form the getters parse back.
     */
    fun setCruiseSet(settingBean: CruiseSettingBean) {
        if (device.isLocalMode) {
            device.localProperties?.cruise_setting = settingBean
        }
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.cruise_setting = settingBean
        }
        if (device.isPlatformAli()) {
            device.aliProperties?.cruiseSchedule?.value = Gson().toJson(settingBean)
        }
    }

    fun getCruiseSet(): CruiseSettingBean? {
        return if (device.isLocalMode) {
            device.localProperties?.cruise_setting
        } else if (device.isPlatformBelvirex()) {
            device.getProperties()?.cruise_setting
        } else if (device.isPlatformAli()) {
            //阿里的巡逻设置
            device.aliProperties?.cruiseSchedule?.value?.let {
                if (it.isBlank()) null else Gson().fromJson(it, CruiseSettingBean::class.java)
            }
        } else {
            null
        }
    }

    /**
     * Takes the same path as getCruiseModel, including the blank-string case, but returns
     * cruise_switch, with 0 as the default.
     */
    fun getCruiseSwitch(): Int {
        return if (device.isLocalMode) {
            device.localProperties?.cruise_setting?.cruise_switch ?: 0
        } else if (device.isPlatformBelvirex()) {
            device.getProperties()?.cruise_setting?.cruise_switch ?: 0
        } else if (device.isPlatformAli()) {
            //阿里的巡逻设置
            device.aliProperties?.cruiseSchedule?.value?.let {
                if (it.isBlank()) null else Gson().fromJson(it, CruiseSettingBean::class.java)
            }?.cruise_switch ?: 0
        } else {
            0
        }
    }

    /**
     * Any device not in local mode reads the Belvirex properties whatever its platform, and
     * getPtzHideMode splits the same way. The setters, by contrast, write only for local or
     * Belvirex.
     */
    fun getPtzHideSchedule(): ScheduleBean? {
        return if (device.isLocalMode) {
            device.localProperties?.ptz_hide_schedule
        } else {
            device.getProperties()?.ptz_hide_schedule
        }
    }
    /**
     * Only local mode and Belvirex are written. Other platforms ignore the call.
     */
    fun setPtzHideSchedule(scheduleBean: ScheduleBean?) {
        if (device.isLocalMode) {
            device.localProperties?.ptz_hide_schedule = scheduleBean
        } else if (device.isPlatformBelvirex()) {
            device.getProperties()?.ptz_hide_schedule = scheduleBean
        }
    }

    fun getPtzHideMode(): Int {
        return if (device.isLocalMode) {
            device.localProperties?.ptz_hide_mode ?: 0
        } else {
            device.getProperties()?.ptz_hide_mode ?: 0
        }
    }

    fun setPtzHideMode(mode: Int) {
        if (device.isLocalMode) {
            device.localProperties?.ptz_hide_mode = mode
        } else if (device.isPlatformBelvirex()) {
            device.getProperties()?.ptz_hide_mode = mode
        }
    }

    /**
     * Gives 0 on platforms other than local and Belvirex, and also when the store is absent.
     */
    fun getPtzCoverStatus(): Int {
        return if (device.isLocalMode) {
            device.localProperties?.ptz_covre_status ?: 0
        } else if (device.isPlatformBelvirex()) {
            device.getProperties()?.ptz_covre_status ?: 0
        } else {
            0
        }
    }

    fun setPtzCoverStatus(cover: Int) {
        if (device.isLocalMode) {
            device.localProperties?.ptz_covre_status = cover
        } else if (device.isPlatformBelvirex()) {
            device.getProperties()?.ptz_covre_status = cover
        }
    }

    /**
     * Reads the same ptz_covre_status field with the same defaults as getPtzCoverStatus.
     */
    fun getPtzCoverState(): Int {
        return if (device.isLocalMode) {
            device.localProperties?.ptz_covre_status ?: 0
        } else if (device.isPlatformBelvirex()) {
            device.getProperties()?.ptz_covre_status ?: 0
        } else {
            0
        }
    }

    /**
     * A second cruise setting is only kept on Belvirex. Every other case yields null.
     */
    fun getSecondCruiseSet(): CruiseSettingBean? {
        return if (device.isPlatformBelvirex()) {
            device.getProperties()?.secondCruiseSetting
        } else {
            null
        }
    }

    fun setSecondCruiseSet(settingBean: CruiseSettingBean) {
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.secondCruiseSetting = settingBean
        }
    }

    /**
     * Returns the stored text as is, null when the store or field is absent, and an empty string
     * for any other platform; the Ali zoomCtrl value is not read here.
     */
    fun getVariableZoom(): String? {
        return if (device.isLocalMode) {
            device.localProperties?.variableZoom
        } else if (device.isPlatformBelvirex()) {
            device.getProperties()?.variableZoom
        } else {
            ""
        }
    }

    /**
     * The local and Belvirex stores keep the zoom as text, so 3 becomes "3". The Ali store keeps the
     * number.
     */
    fun setVariableZoom(variableZoom: Int) {
        // Independent checks as in setCruiseSet, so more than one store can be written for one
        // device.
        if (device.isLocalMode) {
            device.localProperties?.variableZoom =
                variableZoom.toString()
        }
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.variableZoom = variableZoom.toString()
        }
        if (device.isPlatformAli()) {
            device.aliProperties?.zoomCtrl?.value = variableZoom
        }
    }
}
