/*
 * Holds one device's Ali thing-model properties, each wrapped in a Property that pairs a value
 * with its time. An absent property therefore stays null as a holder, and a present one may still
 * have a null value. The class and its nested types are Serializable, so the whole object can go
 * through Java serialization.
 */
package com.belvirex.devicelist.data.ali

import java.io.Serializable

/**
 * Thing-model properties of a device on the Ali platform, as the host app hands them in
 * (IDeviceListService.setAliProperties): each one is {"value": ..., "time": ...}. Schedules and
 * other structured values are kept as their JSON text.
 */
class AliProperties : Serializable {

    /**
     * Both parts are nullable. When the object is serialized, value must itself be Serializable,
     * and LightAttr and TimeZoneInfo implement it for that reason.
     */
    class Property<T>(var value: T? = null, var time: Long? = null) : Serializable

    /** 灯光属性 */
    class LightAttr(var whiteLightOn: Int? = null) : Serializable

    /** 时区 */
    class TimeZoneInfo(var timeZone: String? = null, var district: String? = null) : Serializable

    /**
     * Fields keep the incoming keys' spelling, including snake_case and deviceVerison. No
     * serialVersionUID is declared, so renaming or retyping any field changes the class's default
     * serial version, and objects serialized before the change no longer read back.
     */
    var software_framework: Property<String>? = null
    var deviceMac: Property<String>? = null
    var deviceIp: Property<String>? = null
    var deviceVerison: Property<Int>? = null
    var imei: Property<String>? = null
    var currentSsid: Property<String>? = null
    var networkType: Property<Int>? = null
    var timeZoneInfo: Property<TimeZoneInfo>? = null
    var audibleAlarmSwitch: Property<Int>? = null
    var soundAlarmPlan: Property<String>? = null
    var statusLightSwitch: Property<Int>? = null
    var lightModeSwitch: Property<Int>? = null
    var lightModePlan: Property<String>? = null
    var lightAttr: Property<LightAttr>? = null
    var yellowLightCtrl: Property<Int>? = null
    var alarm_light_switch: Property<Int>? = null
    var alarm_light_mode: Property<Int>? = null
    var alarm_light_schedule: Property<String>? = null
    var cameraAlarmVolume: Property<String>? = null
    var cruiseSchedule: Property<String>? = null
    var zoomCtrl: Property<Int>? = null
    var storageRecordPlan: Property<String>? = null
    var storageRecordMode: Property<Int>? = null
    var storageRecordSelect: Property<Int>? = null
    var storageStatus: Property<Int>? = null
    var samba_status: Property<Int>? = null
    var streamVideoQuality: Property<Int>? = null
    var alarmLabelRed: Property<Int>? = null
    var msgPushPlan: Property<String>? = null
    var video_on_off_enable: Property<Int>? = null
    var video_on_off_switch: Property<Int>? = null
    var video_on_off_schedule: Property<String>? = null
}
