/*
 * Holds one device's settings and status as a flat record. Gson fills it from a JSON object, and
 * it can also be passed through Java serialization. Most properties are nullable, so a key missing
 * from the JSON leaves null. The few non-null numeric properties instead keep their 0 initializer.
 * Keys match property names exactly unless a SerializedName gives another key. Callers read and
 * write the public properties directly, because no method reads or changes the state.
 */
package com.belvirex.service.device

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Properties : Serializable {
    /**
     * With no SerializedName, Gson uses the property name as the JSON key. Renaming a property
     * such as device_version means it is no longer filled.
     */
    var device_version: Int? = null
    var device_pwd: String? = null
    var p2p_pwd: String? = null
    var device_model: String? = null
    var floodlight: Int? = null
    var msgpush_enable: Int? = null
    /**
     * Entries may be null, so a JSON array such as [1, null, 3] parses with a null in the middle.
     */
    var feature_list: List<Int?>? = null
    var led: Int? = null
    var device_type: String? = null
    var mdarea: Int? = null
    var person_detect: Int? = null

    /**
     * Filled from the JSON key PetsDetect, not petDetect. The other annotated properties follow
     * the same pattern.
     */
    @SerializedName("PetsDetect")
    var petDetect: Int? = null

    /**
     * 包裹侦测开关
     */
    var parcel_detect: Int? = null

    /**
     * 人脸探测开关标识符
     */
    var FaceDetEnable: Int? = null

    /**
     * 婴儿哭泣侦测开关标识符
     */
    @SerializedName("CryDetection")
    var cryDetect: Int? = null

    var pdsensitivity: Int? = null
    var current_ssid: String? = null

    var fire_detect: Int? = null

    var firesensitivity: Int? = null
    var gesturesensitivity: Int? = null
    var qualitymode: Int? = null
    var autotrack: Int? = null
    var algoEftStream: Int? = null
    var mac_address: String? = null
    var flipmirror: Int? = null

    /**
     * Filled from the key hdr_mode.
     */
    @SerializedName("hdr_mode")
    var hdrModeMirror: Int? = null
    var powerfrequency: Int? = null
    /**
     * Under Java serialization, a non-null nested bean must itself be Serializable, or writing the
     * whole object fails with NotSerializableException.
     */
    var light_schedule: CommonScheduleBean? = null
    var buzzer: Int? = null
    var device_id: String? = null
    var ip_addr: String? = null
    /**
     * ip_addr, ip_address and device_ip are separate keys. Each is filled only from its own key,
     * and nothing here copies one into another.
     */
    var ip_address: String? = null
    var recordechannel: Int? = null
    var record_type: Int? = null
    var device_ip: String? = null
    var device_mac: String? = null
    var audiosensitive: Int? = null

    /**
     * 宠物侦测的检测灵敏度
     */
    @SerializedName("PetsDetectSensitivity")
    var petSensitive: Int? = null

    /**
     * Non-null with a default of 0, so a missing key leaves 0. Gson builds the object through the
     * no-argument constructor, so 0 cannot be told apart from an absent value.
     */
    var parcel_det_sensitivity: Int = 0

    /**
     * 婴儿哭泣侦测灵敏度
     */
    @SerializedName("CrySensitivity")
    var crySensitive: Int? = null

    var msgpush_schedule: CommonScheduleBean? = null

    /**
     * 移动侦测开关
     */
    var md_enable: Int? = null

    var mdsensitivity: Int? = null
    var alarmsoundselect: Int? = null
    var record_schedule: CommonScheduleBean? = null
    var obs_id: String? = null
    var cloud: String? = null
    var model: String? = null
    /**
     * Typed Any, so Gson picks the runtime type from the JSON. A number such as 1 arrives as the
     * Double 1.0, a string as String and an object as a map, so callers must check the type before
     * use.
     */
    var pir_on: Any? = null
    var chargingStatus: Any? = null
    var pir_strength: Any? = null
    var cloud_storage_pause_state: Int? = null
    var resolution: String? = null
    var ptz_hide_mode: Int? = null
    var ptz_hide_schedule: ScheduleBean? = null
    var newrecord_schedule: ScheduleBean? = null
    var newflood_light_schedule: ScheduleBean? = null
    var newmsg_push_schedule: ScheduleBean? = null
    var ptz_covre_status: Int? = null
    var is_exist_unclaimed_pkg: String? = null
    var left_usage: String? = null
    var network_type: Int? = null
    var network_carrier: String? = null
    var DetectType: Int? = null
    var pdarea: Int? = null

    /**
     * 宠物侦测检测区域
     */
    @SerializedName("PetsDetAreaMask")
    var petArea: Int? = null

    /**
     * Like parcel_det_sensitivity, a missing key leaves 0.
     */
    var parcel_area: Int = 0

    /**
     * A String property also accepts a JSON number, so a value of 1 arrives as the string "1".
     */
    var relay1_switch: String? = null
    var relay2_switch: String? = null
    var help_bution_push_switch: String? = null
    var low_battery_push_switch: Int? = null
    var sdcard_feature: String? = null
    var person_track_enable: Int? = null
    var cruise_setting: CruiseSettingBean? = null
    var fixed_time_reboot_setting: FixedTimeRebootBean? = null
    /**
     * Long rather than Int, so values beyond the Int range fit. A fractional JSON number makes
     * Gson's parse fail rather than truncating.
     */
    var alarm_light_switch: Long = 0
    var alarm_light_mode: Long = 0
    var alarm_light_schedule: ScheduleBean? = null
    var push_rate: Int = 0
    /**
     * Values are untyped, so numeric entries come back as Double, as with the Any properties.
     */
    var function_list: Map<String, Any>? = null
    var push_alarm_type: Int? = null
    var ringtone_volume: String? = null
    var ringtone_type: String? = null
    var power_saving_mode: Int? = null
    var live_save_param: LiveSaveParamBean? = null
    var capacity: Int? = null
    var alarm_volume: Int? = null
    var intelligent_linkage: Int? = null
    var lighting_brightness_param: LightingBrightnessParam? = null
    var screen: ScreenBean? = null
    var lcd_display_type: Int? = null
    var lcd_auto_lock: Int? = null
    var lcd_wallpaper_id: String? = null
    var lcd_wallpaper_type: Int? = null
    var lcd_rotation: Int? = null
    var anti_flicker_mode: String? = null
    var device_status: Int? = null
    var child_lock_status: Int? = null
    var dl_child_det_switch: Int? = null
    var dl_package_det_switch: Int? = null
    var dl_reminder_for_goout: Int? = null
    var dl_lcd_auto_screen_bright: Int? = null
    var dl_lcd_auto_screen_bright_duration: Int? = null
    var detect_sensitivity: Int? = null
    var detect_duration: Int? = null
    var dl_record_type: Int? = null
    var dl_record_duration: Int? = null
    var dl_remind_switch: Int? = null
    var dl_alarm_switch: Int? = null
    var dl_opendoor_switch: Int? = null
    var night_vision_mode: Int? = null
    /**
     * 夜视策略参数
     */
    var night_vision_strategy: Int? = null
    var dl_intercom_switch: Int? = null
    var dl_pair_code: String? = null
    var door_lock_status: Int? = null
    var device_signal: Int? = null
    var dl_lock_user_num: Int? = null
    var dev_tutk_relay_status: Int? = null
    var indicator_type: Int? = null
    var powerOnType: Int? = null
    var filllight_time: ScheduleBean? = null

    @SerializedName("FillLightParam")
    var fillLightParam: FillLightParam? = null
    var dl_subdivide_push_type: Int? = null
    var dl_into_low_power_mode_threshold: Int? = null
    var dl_exit_low_power_mode_threshold: Int? = null
    var aov_param: AovParamBean? = null
    var pairingCode: String? = null
    var antiPrySwitch: Int? = null
    var iccid: String? = null
    var imei: String? = null
    var fill_light_mode: Int? = null
    var p2p_type: Int? = null
    var push_all: Int? = null
    var push_en: String? = null
    var aiChatEnable: Int? = null
    var replyVolume: Int? = null
    var bdsensitivity: Int? = null
    var qr_code_data: String? = null
    var sdcard_total: Int? = null
    var sdcard_free: Int? = null
    /**
     * Uses the same CruiseSettingBean type as cruise_setting but is filled from its own key.
     */
    var secondCruiseSetting: CruiseSettingBean? = null
    var sound_alarm_schedule: ScheduleBean? = null
    var security_enhanced_switch: Int? = null
    var security_password: String? = null
    var software_framework: String? = null
}
