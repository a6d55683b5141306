/*
 * Holds one device's settings and status as mutable fields that Gson fills from JSON and writes
 * back. A few fields carry @SerializedName, which gives them a JSON key that differs from their
 * Kotlin name, and Gson reaches private fields by reflection just as it does public ones. Nested
 * settings live in separate bean types, and those beans' own equals and hashCode decide how the
 * fields that hold them compare. equals and hashCode are written out by hand, field by field, so
 * two instances holding the same values compare equal and hash alike. No method needs another to
 * run first, and nothing here is synchronized, so writing one instance from several threads needs
 * locking outside this class.
 */
package com.belvirex.service.device

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The class has a no-argument constructor, and Gson uses it to build instances, so every
 * initializer below keeps its value wherever the JSON leaves out that key. Because it is
 * Serializable, any nested bean stored in a field must also be Serializable, or writing the
 * instance to an object stream throws NotSerializableException. No serialVersionUID is declared,
 * so the JVM derives one from the class shape, and adding or removing a field makes instances
 * serialized earlier fail to read back.
 */
class Properties : Serializable {
    /**
     * This private field has no accessor in this class, yet Gson still fills it by reflection and
     * equals and hashCode still compare it, so a difference here alone makes two instances
     * unequal.
     */
    private var device_version: Int? = null
    /**
     * Non-null with an empty default, unlike most String fields here, so hashCode calls hashCode()
     * on it directly instead of using the ?: 0 fallback that the nullable fields need.
     */
    var device_pwd: String = ""
    private var p2p_pwd: String? = null
    private var p2p_type: Int? = null
    /**
     * For nullable Int fields, null means the key was absent or null in the JSON. equals treats
     * null and 0 as different, while hashCode maps both to 0; that is only a hash collision and
     * leaves equals and hashCode consistent.
     */
    var sdcard_total: Int? = null
    var sdcard_free: Int? = null
    private var device_model: String? = null
    private var timezone: String? = null
    var timezone_id: String? = null
    var floodlight: Int? = null
    var msgpush_enable: Int? = null
    /**
     * List equality is element by element and in order, so feature lists [1, 2] and [2, 1] make
     * two otherwise identical instances unequal.
     */
    var feature_list: List<Int>? = null
    var led: Int? = null
    var device_type: String? = null
    var mdarea: Int? = null
    var person_detect: Int? = null
    @SerializedName("PetsDetect")
    private var petDetect: Int? = null
    var parcel_detect: Int? = null
    var FaceDetEnable: Int? = null
    @SerializedName("CryDetection")
    private var cryDetect: Int? = null
    var pdsensitivity: Int? = null
    var current_ssid: String? = null
    var vehicle_detect: Int? = null
    var vdsensitivity: Int? = null
    var fire_detect: Int? = null
    var firesensitivity: Int? = null
    var gesturesensitivity: Int? = null
    var qualitymode: Int? = null
    var autotrack: Int? = null
    var yellowlight: Int? = null
    var algoEftStream: Int? = null
    /**
     * mac_address and device_mac are separate non-null Strings, each filled only from its own key
     * and compared on its own; nothing in this class copies one into the other.
     */
    var mac_address: String = ""
    var flipmirror: Int? = null
    /**
     * This field is stored under the JSON key hdr_mode, so JSON that uses the Kotlin name as its
     * key leaves it null.
     */
    @SerializedName("hdr_mode")
    private var hdrModeMirror: Int? = null
    var powerfrequency: Int? = null
    /**
     * Bean-typed fields compare through the bean's own equals. If that type keeps identity
     * equality, two separately parsed instances holding the same schedule count as different, and
     * each hashes differently.
     */
    var light_schedule: CommonScheduleBean? = null
    var buzzer: Int? = null
    var device_id: String? = null
    /**
     * ip_addr, ip_address and device_ip are three independent fields: each comes only from its own
     * JSON key and is compared on its own.
     */
    private var ip_addr: String? = null
    private var ip_address: String? = null
    var recordechannel: Int? = null
    var record_type: Int? = null
    var device_ip: String? = null
    var device_mac: String = ""
    var audiosensitive: Int? = null
    @SerializedName("PetsDetectSensitivity")
    private var petSensitive: Int? = null
    /**
     * A non-null Int defaulting to 0, so after parsing, a missing key and an explicit 0 look the
     * same. hashCode adds it with no null fallback.
     */
    private var parcel_det_sensitivity: Int = 0
    @SerializedName("CrySensitivity")
    private var crySensitive: Int? = null
    var msgpush_schedule: CommonScheduleBean? = null
    var md_enable: Int? = null
    var mdsensitivity: Int? = null
    var alarmsoundselect: Int? = null
    var record_schedule: CommonScheduleBean? = null
    var obs_id: String? = null
    var cloud: String? = null
    var ssid: String? = null
    var model: String? = null
    /**
     * Typed Any, so Gson picks the runtime type from the JSON value. With Gson's default settings
     * a JSON number becomes a Double, so 1 parsed from JSON is the Double 1.0 and is not equal to
     * an Int 1 set in code; equals then returns false for that pair.
     */
    private var pir_on: Any? = null
    private var chargingStatus: Any? = null
    private var pir_strength: Any? = null
    var cloud_storage_pause_state: Int? = null
    var resolution: String? = null
    var ptz_hide_mode: Int? = null
    var ptz_hide_schedule: ScheduleBean? = null
    private var VariableZoom: String? = null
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
    var vehicle_area: Int? = null
    @SerializedName("PetsDetAreaMask")
    private var petArea: Int? = null
    /**
     * Non-null with default 0, unlike the nullable pdarea and vehicle_area beside it, so hashCode
     * adds it directly.
     */
    var parcel_area: Int = 0
    var relay1_switch: String? = null
    var relay2_switch: String? = null
    var help_bution_push_switch: String? = null
    var low_battery_push_switch: Int? = null
    var video_standard_red: Int? = null
    var sdcard_feature: String? = null
    var person_track_enable: Int? = null
    var cruise_setting: CruiseSettingBean? = null
    var secondCruiseSetting: CruiseSettingBean? = null
    var sound_alarm_schedule: ScheduleBean? = null
    var fixed_time_reboot_setting: FixedTimeRebootBean? = null
    /**
     * A Long defaulting to 0. hashCode uses Long.hashCode, which XORs the upper and lower 32 bits,
     * so 1L contributes 1 and 4294967296L (1 shl 32) also contributes 1.
     */
    var alarm_light_switch: Long = 0
    var alarm_light_mode: Long = 0
    var alarm_light_schedule: ScheduleBean? = null
    /**
     * A non-null Int defaulting to 0, added to the hash as is.
     */
    var push_rate: Int = 0
    var security_enhanced_switch: Int? = null
    var security_password: String? = null
    /**
     * Map equality compares keys and values and ignores entry order, so the values' own equals
     * decides the result. With Gson's defaults, numbers inside this map arrive as Double.
     */
    var function_list: Map<String, Any>? = null
    var software_framework: String? = null
    var push_alarm_type: Int? = null
    private var ringtone_volume: String? = null
    var ringtone_type: String? = null
    var tamper_alarm_switch: String? = null
    var power_saving_mode: Int? = null
    var live_save_param: LiveSaveParamBean? = null
    var sound_alarm_type: String? = null
    var capacity: Int? = null
    var alarm_volume: Int? = null
    var intelligent_linkage: Int? = null
    var lighting_brightness_param: LightingBrightnessParam? = null
    var screen: ScreenBean? = null
    var lcd_display_type: Int? = null
    private var lcd_auto_lock: Int? = null
    var lcd_wallpaper_id: String? = null
    var lcd_wallpaper_type: Int? = null
    var lcd_rotation: Int? = null
    var anti_flicker_mode: String? = null
    var video_on_off_enable: Int? = null
    var video_on_off_switch: Int? = null
    var video_on_off_schedule: ScheduleBean? = null
    var device_status: Int? = null
    var child_lock_status: Int? = null

    //儿童检测
    var dl_child_det_switch: Int? = null

    //包裹监测
    var dl_package_det_switch: Int? = null

    //超时提醒
    var dl_reminder_for_goout: Int? = null
    var dl_lcd_auto_screen_bright: Int? = null
    var dl_lcd_auto_screen_bright_duration: Int? = null

    //移动侦测
    var detect_sensitivity: Int? = null
    var detect_duration: Int? = null

    //录像类型
    var dl_record_type: Int? = null

    //录像时长
    var dl_record_duration: Int? = null

    //提醒开关
    var dl_remind_switch: Int? = null

    //布防开关
    var dl_alarm_switch: Int? = null

    //开门通知开关
    var dl_opendoor_switch: Int? = null

    //门口机电子门禁夜视模式
    var night_vision_mode: Int? = null

    //门口机电子门禁夜视策略
    var night_vision_strategy: Int? = null

    var dl_intercom_switch: Int? = null
    var dl_pair_code: String? = null
    var door_lock_status: Int? = null
    var device_signal: Int? = null
    var dl_lock_user_num: Int? = null
    var dev_tutk_relay_status: Int? = null
    var imei: String? = null
    //指示灯类型
    private var indicator_type: Int? = null

    //开机方式
    private var powerOnType: Int? = null

    //补光灯定时
    private var filllight_time: ScheduleBean? = null

    //补光灯参数
    private var fillLightParam: FillLightParam? = null

    //细分推送类型
    private var dl_subdivide_push_type: Int? = null
    //设备进入省电模式阈值
    private var dl_into_low_power_mode_threshold: Int? = null
    //设备退出省电模式阈值
    private var dl_exit_low_power_mode_threshold: Int? = null
    var aov_param: AovParamBean? = null

    var super_save_param: SuperSaveParamBean? = null
    var fill_light_mode: Int? = null

    /**
     * The type is inferred as a non-null String from the empty initializer, so, like device_pwd,
     * it is hashed without a null fallback.
     */
    var pairingCode = ""
    var volume: Int? = null
    var antiPrySwitch: Int? = null
    var sub_version: SubVersion? = null
    var support_recording_interval: String? = null
    var iccid: String? = null
    var push_all: Int? = null
    var push_en: String? = null


    /**
     * dl_ai对话enable
     */
    private var aiChatEnable: Int? = null

    /**
     * 苏醒灵敏度
     */
    private var wakeSensitivity: Int? = null

    /**
     * 回复语音音量
     */
    private var replyVolume: Int? = null

    /**
     * 字幕开关
     */
    private var subtitleEnable: Int? = null

    /**
     * 苏醒灵敏度强弱
     */
    private var bdsensitivity: Int? = null

    /**
     * 设备二维码码值
     */
    private var qr_code_data: String? = null

    /**
     * Checks the fields one by one and returns false at the first difference. Kotlin's != on
     * nullable fields calls equals after a null check, so two nulls match and a null never matches
     * a value.
     */
    override fun equals(other: Any?): Boolean {
        // Comparing an instance with itself returns at once, without walking the fields.
        if (this === other) return true
        // Properties is not open, so the is check accepts only Properties instances; null fails it
        // as well.
        if (other !is Properties) return false

        // other's private fields can be read here because Kotlin's private restricts access per
        // class, not per instance.
        if (device_version != other.device_version) return false
        if (device_pwd != other.device_pwd) return false
        if (p2p_pwd != other.p2p_pwd) return false
        if (sdcard_total != other.sdcard_total) return false
        if (sdcard_free != other.sdcard_free) return false
        if (device_model != other.device_model) return false
        if (timezone != other.timezone) return false
        if (timezone_id != other.timezone_id) return false
        if (floodlight != other.floodlight) return false
        if (msgpush_enable != other.msgpush_enable) return false
        // Element-wise, order-sensitive comparison of the two lists; two null lists match.
        if (feature_list != other.feature_list) return false
        if (led != other.led) return false
        if (device_type != other.device_type) return false
        if (mdarea != other.mdarea) return false
        if (person_detect != other.person_detect) return false
        if (petDetect != other.petDetect) return false
        if (parcel_detect != other.parcel_detect) return false
        if (FaceDetEnable != other.FaceDetEnable) return false
        if (cryDetect != other.cryDetect) return false
        if (pdsensitivity != other.pdsensitivity) return false
        if (current_ssid != other.current_ssid) return false
        if (vehicle_detect != other.vehicle_detect) return false
        if (vdsensitivity != other.vdsensitivity) return false
        if (fire_detect != other.fire_detect) return false
        if (firesensitivity != other.firesensitivity) return false
        if (gesturesensitivity != other.gesturesensitivity) return false
        if (qualitymode != other.qualitymode) return false
        if (autotrack != other.autotrack) return false
        if (yellowlight != other.yellowlight) return false
        if (algoEftStream != other.algoEftStream) return false
        if (mac_address != other.mac_address) return false
        if (flipmirror != other.flipmirror) return false
        if (hdrModeMirror != other.hdrModeMirror) return false
        if (powerfrequency != other.powerfrequency) return false
        if (light_schedule != other.light_schedule) return false
        if (buzzer != other.buzzer) return false
        if (device_id != other.device_id) return false
        if (ip_addr != other.ip_addr) return false
        if (ip_address != other.ip_address) return false
        if (recordechannel != other.recordechannel) return false
        if (record_type != other.record_type) return false
        if (device_ip != other.device_ip) return false
        if (device_mac != other.device_mac) return false
        if (audiosensitive != other.audiosensitive) return false
        if (petSensitive != other.petSensitive) return false
        if (parcel_det_sensitivity != other.parcel_det_sensitivity) return false
        if (crySensitive != other.crySensitive) return false
        if (msgpush_schedule != other.msgpush_schedule) return false
        if (md_enable != other.md_enable) return false
        if (mdsensitivity != other.mdsensitivity) return false
        if (alarmsoundselect != other.alarmsoundselect) return false
        if (record_schedule != other.record_schedule) return false
        if (obs_id != other.obs_id) return false
        if (cloud != other.cloud) return false
        if (ssid != other.ssid) return false
        if (model != other.model) return false
        // For Any fields the runtime type's equals decides, so a Double and an Int with the same
        // numeric value do not match.
        if (pir_on != other.pir_on) return false
        if (chargingStatus != other.chargingStatus) return false
        if (pir_strength != other.pir_strength) return false
        if (cloud_storage_pause_state != other.cloud_storage_pause_state) return false
        if (resolution != other.resolution) return false
        if (ptz_hide_mode != other.ptz_hide_mode) return false
        if (ptz_hide_schedule != other.ptz_hide_schedule) return false
        if (VariableZoom != other.VariableZoom) return false
        if (newrecord_schedule != other.newrecord_schedule) return false
        if (newflood_light_schedule != other.newflood_light_schedule) return false
        if (newmsg_push_schedule != other.newmsg_push_schedule) return false
        if (ptz_covre_status != other.ptz_covre_status) return false
        if (is_exist_unclaimed_pkg != other.is_exist_unclaimed_pkg) return false
        if (left_usage != other.left_usage) return false
        if (network_type != other.network_type) return false
        if (network_carrier != other.network_carrier) return false
        if (DetectType != other.DetectType) return false
        if (pdarea != other.pdarea) return false
        if (vehicle_area != other.vehicle_area) return false
        if (petArea != other.petArea) return false
        if (parcel_area != other.parcel_area) return false
        if (relay1_switch != other.relay1_switch) return false
        if (relay2_switch != other.relay2_switch) return false
        if (help_bution_push_switch != other.help_bution_push_switch) return false
        if (low_battery_push_switch != other.low_battery_push_switch) return false
        if (video_standard_red != other.video_standard_red) return false
        if (sdcard_feature != other.sdcard_feature) return false
        if (person_track_enable != other.person_track_enable) return false
        if (cruise_setting != other.cruise_setting) return false
        if (secondCruiseSetting != other.secondCruiseSetting) return false
        if (sound_alarm_schedule != other.sound_alarm_schedule) return false
        if (fixed_time_reboot_setting != other.fixed_time_reboot_setting) return false
        // Compares the Long values numerically; both are non-null, so no null case arises.
        if (alarm_light_switch != other.alarm_light_switch) return false
        if (alarm_light_mode != other.alarm_light_mode) return false
        if (alarm_light_schedule != other.alarm_light_schedule) return false
        if (push_rate != other.push_rate) return false
        if (security_enhanced_switch != other.security_enhanced_switch) return false
        if (security_password != other.security_password) return false
        if (function_list != other.function_list) return false
        if (software_framework != other.software_framework) return false
        if (push_alarm_type != other.push_alarm_type) return false
        if (ringtone_volume != other.ringtone_volume) return false
        if (ringtone_type != other.ringtone_type) return false
        if (tamper_alarm_switch != other.tamper_alarm_switch) return false
        if (power_saving_mode != other.power_saving_mode) return false
        if (live_save_param != other.live_save_param) return false
        if (sound_alarm_type != other.sound_alarm_type) return false
        if (capacity != other.capacity) return false
        if (alarm_volume != other.alarm_volume) return false
        if (intelligent_linkage != other.intelligent_linkage) return false
        if (lighting_brightness_param != other.lighting_brightness_param) return false
        if (screen != other.screen) return false
        if (lcd_display_type != other.lcd_display_type) return false
        if (lcd_auto_lock != other.lcd_auto_lock) return false
        if (lcd_wallpaper_id != other.lcd_wallpaper_id) return false
        if (lcd_wallpaper_type != other.lcd_wallpaper_type) return false
        if (lcd_rotation != other.lcd_rotation) return false
        if (anti_flicker_mode != other.anti_flicker_mode) return false
        if (video_on_off_enable != other.video_on_off_enable) return false
        if (video_on_off_switch != other.video_on_off_switch) return false
        if (video_on_off_schedule != other.video_on_off_schedule) return false
        if (device_status != other.device_status) return false
        if (child_lock_status != other.child_lock_status) return false
        if (dl_child_det_switch != other.dl_child_det_switch) return false
        if (dl_package_det_switch != other.dl_package_det_switch) return false
        if (dl_reminder_for_goout != other.dl_reminder_for_goout) return false
        if (dl_lcd_auto_screen_bright != other.dl_lcd_auto_screen_bright) return false
        if (dl_lcd_auto_screen_bright_duration != other.dl_lcd_auto_screen_bright_duration) return false
        if (detect_sensitivity != other.detect_sensitivity) return false
        if (detect_duration != other.detect_duration) return false
        if (dl_record_type != other.dl_record_type) return false
        if (dl_record_duration != other.dl_record_duration) return false
        if (dl_remind_switch != other.dl_remind_switch) return false
        if (dl_alarm_switch != other.dl_alarm_switch) return false
        if (dl_opendoor_switch != other.dl_opendoor_switch) return false
        if (night_vision_mode != other.night_vision_mode) return false
        if (night_vision_strategy != other.night_vision_strategy) return false
        if (dl_intercom_switch != other.dl_intercom_switch) return false
        if (dl_pair_code != other.dl_pair_code) return false
        if (door_lock_status != other.door_lock_status) return false
        if (device_signal != other.device_signal) return false
        if (dl_lock_user_num != other.dl_lock_user_num) return false
        if (dev_tutk_relay_status != other.dev_tutk_relay_status) return false
        if (indicator_type != other.indicator_type) return false
        if (powerOnType != other.powerOnType) return false
        if (filllight_time != other.filllight_time) return false
        if (fillLightParam != other.fillLightParam) return false
        if (dl_subdivide_push_type != other.dl_subdivide_push_type) return false
        if (dl_into_low_power_mode_threshold != other.dl_into_low_power_mode_threshold) return false
        if (dl_exit_low_power_mode_threshold != other.dl_exit_low_power_mode_threshold) return false
        if (aov_param != other.aov_param) return false
        if (super_save_param != other.super_save_param) return false
        if (pairingCode != other.pairingCode) return false
        if (volume != other.volume) return false
        if (antiPrySwitch != other.antiPrySwitch) return false
        if (sub_version != other.sub_version) return false
        if (support_recording_interval != other.support_recording_interval) return false
        if (iccid != other.iccid) return false
        if (imei != other.imei) return false
        if (fill_light_mode != other.fill_light_mode) return false
        if (p2p_type != other.p2p_type) return false
        if (push_all != other.push_all) return false
        if (push_en != other.push_en) return false
        if (aiChatEnable != other.aiChatEnable) return false
        if (wakeSensitivity != other.wakeSensitivity) return false
        if (replyVolume != other.replyVolume) return false
        if (subtitleEnable != other.subtitleEnable) return false
        if (bdsensitivity != other.bdsensitivity) return false
        if (qr_code_data != other.qr_code_data) return false

        // Reached only when none of the compared fields differ.
        return true
    }

    /**
     * Folds the fields into one Int by multiplying the running value by 31 and adding the next
     * field's hash, with null counting as 0. It stays consistent with equals as long as every
     * field mixed in here is also compared in equals. A field added to the class must go into
     * equals, and also here for a better spread of hashes.
     */
    override fun hashCode(): Int {
        // Seeds the running value from device_version, so a null device_version starts the fold at
        // 0.
        var result = device_version ?: 0
        // Worked example: device_version = 1 and a device_pwd whose hashCode is 5 give 31 * 1 + 5
        // = 36, and a null p2p_pwd next gives 31 * 36 + 0 = 1116. Across this many fields the
        // product overflows Int, and Kotlin Int arithmetic wraps silently, so negative hash values
        // are normal.
        result = 31 * result + device_pwd.hashCode()
        result = 31 * result + (p2p_pwd?.hashCode() ?: 0)
        // Nullable Int fields add their own value, so sdcard_total = 7 adds 7, and null adds 0,
        // the same as an explicit 0.
        result = 31 * result + (sdcard_total ?: 0)
        result = 31 * result + (sdcard_free ?: 0)
        result = 31 * result + (device_model?.hashCode() ?: 0)
        result = 31 * result + (timezone?.hashCode() ?: 0)
        result = 31 * result + (timezone_id?.hashCode() ?: 0)
        result = 31 * result + (floodlight ?: 0)
        result = 31 * result + (msgpush_enable ?: 0)
        result = 31 * result + (feature_list?.hashCode() ?: 0)
        result = 31 * result + (led ?: 0)
        result = 31 * result + (device_type?.hashCode() ?: 0)
        result = 31 * result + (mdarea ?: 0)
        result = 31 * result + (person_detect ?: 0)
        result = 31 * result + (petDetect ?: 0)
        result = 31 * result + (parcel_detect ?: 0)
        result = 31 * result + (FaceDetEnable ?: 0)
        result = 31 * result + (cryDetect ?: 0)
        result = 31 * result + (pdsensitivity ?: 0)
        result = 31 * result + (current_ssid?.hashCode() ?: 0)
        result = 31 * result + (vehicle_detect ?: 0)
        result = 31 * result + (vdsensitivity ?: 0)
        result = 31 * result + (fire_detect ?: 0)
        result = 31 * result + (firesensitivity ?: 0)
        result = 31 * result + (gesturesensitivity ?: 0)
        result = 31 * result + (qualitymode ?: 0)
        result = 31 * result + (autotrack ?: 0)
        result = 31 * result + (yellowlight ?: 0)
        result = 31 * result + (algoEftStream ?: 0)
        // A non-null String, hashed directly; String.hashCode depends only on the characters.
        result = 31 * result + mac_address.hashCode()
        result = 31 * result + (flipmirror ?: 0)
        result = 31 * result + (hdrModeMirror ?: 0)
        result = 31 * result + (powerfrequency ?: 0)
        result = 31 * result + (light_schedule?.hashCode() ?: 0)
        result = 31 * result + (buzzer ?: 0)
        result = 31 * result + (device_id?.hashCode() ?: 0)
        result = 31 * result + (ip_addr?.hashCode() ?: 0)
        result = 31 * result + (ip_address?.hashCode() ?: 0)
        result = 31 * result + (recordechannel ?: 0)
        result = 31 * result + (record_type ?: 0)
        result = 31 * result + (device_ip?.hashCode() ?: 0)
        result = 31 * result + device_mac.hashCode()
        result = 31 * result + (audiosensitive ?: 0)
        result = 31 * result + (petSensitive ?: 0)
        result = 31 * result + parcel_det_sensitivity
        result = 31 * result + (crySensitive ?: 0)
        result = 31 * result + (msgpush_schedule?.hashCode() ?: 0)
        result = 31 * result + (md_enable ?: 0)
        result = 31 * result + (mdsensitivity ?: 0)
        result = 31 * result + (alarmsoundselect ?: 0)
        result = 31 * result + (record_schedule?.hashCode() ?: 0)
        result = 31 * result + (obs_id?.hashCode() ?: 0)
        result = 31 * result + (cloud?.hashCode() ?: 0)
        result = 31 * result + (ssid?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        // Any fields hash through their runtime type. A Double 1.0 and an Int 1 hash differently,
        // which matches equals treating them as unequal.
        result = 31 * result + (pir_on?.hashCode() ?: 0)
        result = 31 * result + (chargingStatus?.hashCode() ?: 0)
        result = 31 * result + (pir_strength?.hashCode() ?: 0)
        result = 31 * result + (cloud_storage_pause_state ?: 0)
        result = 31 * result + (resolution?.hashCode() ?: 0)
        result = 31 * result + (ptz_hide_mode ?: 0)
        result = 31 * result + (ptz_hide_schedule?.hashCode() ?: 0)
        result = 31 * result + (VariableZoom?.hashCode() ?: 0)
        result = 31 * result + (newrecord_schedule?.hashCode() ?: 0)
        result = 31 * result + (newflood_light_schedule?.hashCode() ?: 0)
        result = 31 * result + (newmsg_push_schedule?.hashCode() ?: 0)
        result = 31 * result + (ptz_covre_status ?: 0)
        result = 31 * result + (is_exist_unclaimed_pkg?.hashCode() ?: 0)
        result = 31 * result + (left_usage?.hashCode() ?: 0)
        result = 31 * result + (network_type ?: 0)
        result = 31 * result + (network_carrier?.hashCode() ?: 0)
        result = 31 * result + (DetectType ?: 0)
        result = 31 * result + (pdarea ?: 0)
        result = 31 * result + (vehicle_area ?: 0)
        result = 31 * result + (petArea ?: 0)
        // Non-null Int fields such as parcel_area are added without a null fallback.
        result = 31 * result + parcel_area
        result = 31 * result + (relay1_switch?.hashCode() ?: 0)
        result = 31 * result + (relay2_switch?.hashCode() ?: 0)
        result = 31 * result + (help_bution_push_switch?.hashCode() ?: 0)
        result = 31 * result + (low_battery_push_switch ?: 0)
        result = 31 * result + (video_standard_red ?: 0)
        result = 31 * result + (sdcard_feature?.hashCode() ?: 0)
        result = 31 * result + (person_track_enable ?: 0)
        result = 31 * result + (cruise_setting?.hashCode() ?: 0)
        result = 31 * result + (secondCruiseSetting?.hashCode() ?: 0)
        result = 31 * result + (sound_alarm_schedule?.hashCode() ?: 0)
        result = 31 * result + (fixed_time_reboot_setting?.hashCode() ?: 0)
        // Long fields go through Long.hashCode to fit into an Int, which folds the high 32 bits
        // into the low 32 bits.
        result = 31 * result + alarm_light_switch.hashCode()
        result = 31 * result + alarm_light_mode.hashCode()
        result = 31 * result + (alarm_light_schedule?.hashCode() ?: 0)
        result = 31 * result + push_rate
        result = 31 * result + (security_enhanced_switch ?: 0)
        result = 31 * result + (security_password?.hashCode() ?: 0)
        // The map's hash sums its entries' hashes, so it is independent of iteration order,
        // matching Map equality.
        result = 31 * result + (function_list?.hashCode() ?: 0)
        result = 31 * result + (software_framework?.hashCode() ?: 0)
        result = 31 * result + (push_alarm_type ?: 0)
        result = 31 * result + (ringtone_volume?.hashCode() ?: 0)
        result = 31 * result + (ringtone_type?.hashCode() ?: 0)
        result = 31 * result + (tamper_alarm_switch?.hashCode() ?: 0)
        result = 31 * result + (power_saving_mode ?: 0)
        result = 31 * result + (live_save_param?.hashCode() ?: 0)
        result = 31 * result + (sound_alarm_type?.hashCode() ?: 0)
        result = 31 * result + (capacity ?: 0)
        result = 31 * result + (alarm_volume ?: 0)
        result = 31 * result + (intelligent_linkage ?: 0)
        result = 31 * result + (lighting_brightness_param?.hashCode() ?: 0)
        result = 31 * result + (screen?.hashCode() ?: 0)
        result = 31 * result + (lcd_display_type ?: 0)
        result = 31 * result + (lcd_auto_lock ?: 0)
        result = 31 * result + (lcd_wallpaper_id?.hashCode() ?: 0)
        result = 31 * result + (lcd_wallpaper_type ?: 0)
        result = 31 * result + (lcd_rotation ?: 0)
        result = 31 * result + (anti_flicker_mode?.hashCode() ?: 0)
        result = 31 * result + (video_on_off_enable ?: 0)
        result = 31 * result + (video_on_off_switch ?: 0)
        result = 31 * result + (video_on_off_schedule?.hashCode() ?: 0)
        result = 31 * result + (device_status ?: 0)
        result = 31 * result + (child_lock_status ?: 0)
        result = 31 * result + (dl_child_det_switch ?: 0)
        result = 31 * result + (dl_package_det_switch ?: 0)
        result = 31 * result + (dl_reminder_for_goout ?: 0)
        result = 31 * result + (dl_lcd_auto_screen_bright ?: 0)
        result = 31 * result + (dl_lcd_auto_screen_bright_duration ?: 0)
        result = 31 * result + (detect_sensitivity ?: 0)
        result = 31 * result + (detect_duration ?: 0)
        result = 31 * result + (dl_record_type ?: 0)
        result = 31 * result + (dl_record_duration ?: 0)
        result = 31 * result + (dl_remind_switch ?: 0)
        result = 31 * result + (dl_alarm_switch ?: 0)
        result = 31 * result + (dl_opendoor_switch ?: 0)
        result = 31 * result + (night_vision_mode ?: 0)
        result = 31 * result + (night_vision_strategy ?: 0)
        result = 31 * result + (dl_intercom_switch ?: 0)
        result = 31 * result + (dl_pair_code?.hashCode() ?: 0)
        result = 31 * result + (door_lock_status ?: 0)
        result = 31 * result + (device_signal ?: 0)
        result = 31 * result + (dl_lock_user_num ?: 0)
        result = 31 * result + (dev_tutk_relay_status ?: 0)
        result = 31 * result + (indicator_type ?: 0)
        result = 31 * result + (powerOnType ?: 0)
        result = 31 * result + (filllight_time?.hashCode() ?: 0)
        result = 31 * result + (fillLightParam?.hashCode() ?: 0)
        result = 31 * result + (dl_subdivide_push_type ?: 0)
        result = 31 * result + (dl_into_low_power_mode_threshold ?: 0)
        result = 31 * result + (dl_exit_low_power_mode_threshold ?: 0)
        result = 31 * result + (aov_param?.hashCode() ?: 0)
        result = 31 * result + (super_save_param?.hashCode() ?: 0)
        // pairingCode is non-null, so its hash is taken directly.
        result = 31 * result + pairingCode.hashCode()
        result = 31 * result + (volume ?: 0)
        result = 31 * result + (antiPrySwitch ?: 0)
        result = 31 * result + (sub_version?.hashCode() ?: 0)
        result = 31 * result + (support_recording_interval?.hashCode() ?: 0)
        result = 31 * result + (iccid?.hashCode() ?: 0)
        // Here imei, fill_light_mode and p2p_type are folded in a different order than they are
        // declared. Order changes only which number comes out, and any fixed order keeps equal
        // instances hashing alike.
        result = 31 * result + (imei?.hashCode() ?: 0)
        result = 31 * result + (fill_light_mode ?: 0)
        result = 31 * result + (p2p_type ?: 0)
        result = 31 * result + (push_all ?: 0)
        result = 31 * result + (push_en?.hashCode() ?: 0)
        result = 31 * result + (aiChatEnable ?: 0)
        result = 31 * result + (wakeSensitivity ?: 0)
        result = 31 * result + (replyVolume ?: 0)
        result = 31 * result + (subtitleEnable ?: 0)
        result = 31 * result + (bdsensitivity ?: 0)
        result = 31 * result + (qr_code_data?.hashCode() ?: 0)
        // The final folded value; with the multiply-and-add above, swapping the values of two
        // fields usually changes it.
        return result
    }


}
