/*
 * Holds a device's settings and status as a flat set of mutable, mostly nullable private fields,
 * bound by Gson reflection to JSON keys that match the field names, except where @SerializedName
 * gives another key. Apart from hashing, the class does nothing with the values and gives no
 * checks, ranges or defaults beyond the few non-null fields. It implements Serializable, so it can
 * be passed whole through Java serialization, and hashCode folds the fields in one fixed order
 * into an Int, with every null counting as 0.
 */
package com.belvirex.service.device

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization writes each non-transient field, so every bean type held here (schedules,
 * cruise, screen, light and save parameters, SubVersion) must itself be serializable, or writing
 * an instance with that field set throws NotSerializableException.
 */
class Properties : Serializable {
    /**
     * Most fields are nullable and start as null, so a key absent from the JSON stays null rather
     * than taking a zero; only the few fields given a non-null type and initializer keep a number
     * when their key is missing.
     */
    private var device_version: Int? = null
    private var device_pwd: String? = null
    private var p2p_pwd: String? = null
    private var sdcard_total: Int? = null
    private var sdcard_free: Int? = null
    private var device_model: String? = null
    private var timezone: String? = null
    private var timezone_id: String? = null
    private var floodlight: Int? = null
    private var msgpush_enable: Int? = null
    /**
     * Gson uses the declared List<Int> element type to turn JSON array entries into integers; the
     * list's hash depends on element order, so [1, 2] and [2, 1] hash differently.
     */
    private var feature_list: List<Int>? = null
    private var led: Int? = null
    private var device_type: String? = null
    private var mdarea: Int? = null
    private var person_detect: Int? = null
    /**
     * The JSON key for this field is "PetsDetect", not the Kotlin name, so renaming the field is
     * safe but changing the annotation string breaks binding with existing payloads.
     */
    @SerializedName("PetsDetect")
    private var petDetect: Int? = null
    private var parcel_detect: Int? = null
    private var FaceDetEnable: Int? = null
    /**
     * Bound to the JSON key "CryDetection"; the same holds for the other annotated fields: only
     * the string in the annotation decides the key.
     */
    @SerializedName("CryDetection")
    private var cryDetect: Int? = null
    private var pdsensitivity: Int? = null
    private var current_ssid: String? = null
    private var vehicle_detect: Int? = null
    private var vdsensitivity: Int? = null
    private var fire_detect: Int? = null
    private var firesensitivity: Int? = null
    private var gesturesensitivity: Int? = null
    private var qualitymode: Int? = null
    private var autotrack: Int? = null
    private var yellowlight: Int? = null

    private var algoEftStream: Int? = null
    private var mac_address: String? = null
    private var flipmirror: Int? = null
    /**
     * Bound to the JSON key "hdr_mode"; a payload carrying "hdrModeMirror" would not reach this
     * field.
     */
    @SerializedName("hdr_mode")
    private var hdrModeMirror: Int? = null
    private var powerfrequency: Int? = null
    /**
     * light_schedule, msgpush_schedule and record_schedule use CommonScheduleBean, while the
     * newer-named schedule fields use ScheduleBean; the two types are not interchangeable when
     * Gson binds the JSON.
     */
    private var light_schedule: CommonScheduleBean? = null
    private var buzzer: Int? = null
    private var device_id: String? = null
    private var ip_addr: String? = null
    private var ip_address: String? = null
    private var recordechannel: Int? = null
    private var record_type: Int? = null
    private var device_ip: String? = null
    private var device_mac: String? = null
    private var audiosensitive: Int? = null
    /**
     * Bound to "PetsDetectSensitivity".
     */
    @SerializedName("PetsDetectSensitivity")
    private var petSensitive: Int? = null
    /**
     * Non-null Int with initializer 0, so when the key is absent the value stays 0, and hashCode
     * adds it directly without a null check.
     */
    private var parcel_det_sensitivity = 0
    /**
     * Bound to "CrySensitivity".
     */
    @SerializedName("CrySensitivity")
    private var crySensitive: Int? = null
    private var msgpush_schedule: CommonScheduleBean? = null
    private var md_enable: Int? = null
    private var mdsensitivity: Int? = null
    private var alarmsoundselect: Int? = null
    private var record_schedule: CommonScheduleBean? = null
    private var obs_id: String? = null
    private var cloud: String? = null
    private var ssid: String? = null
    private var model: String? = null
    /**
     * Typed Any, so Gson stores whatever JSON shape arrives: a number becomes a Double, an object
     * a map, an array a list. Code reading pir_on, chargingStatus or pir_strength must check the
     * runtime type before casting.
     */
    private var pir_on: Any? = null
    private var chargingStatus: Any? = null
    private var pir_strength: Any? = null
    private var cloud_storage_pause_state: Int? = null
    private var resolution: String? = null
    private var ptz_hide_mode: Int? = null
    private var ptz_hide_schedule: ScheduleBean? = null
    private var VariableZoom: String? = null
    private var newrecord_schedule: ScheduleBean? = null
    private var newflood_light_schedule: ScheduleBean? = null
    private var newmsg_push_schedule: ScheduleBean? = null
    private var ptz_covre_status: Int? = null
    private var is_exist_unclaimed_pkg: String? = null
    private var left_usage: String? = null
    private var network_type: Int? = null
    private var network_carrier: String? = null
    private var DetectType: Int? = null
    private var pdarea: Int? = null
    private var vehicle_area: Int? = null
    /**
     * Bound to "PetsDetAreaMask".
     */
    @SerializedName("PetsDetAreaMask")
    private var petArea: Int? = null
    /**
     * Like parcel_det_sensitivity, a non-null Int starting at 0; it joins the hash without the
     * null-to-zero step.
     */
    private var parcel_area: Int = 0
    private var relay1_switch: String? = null
    private var relay2_switch: String? = null
    private var help_bution_push_switch: String? = null
    private var low_battery_push_switch: Int? = null
    private var video_standard_red: Int? = null
    private var sdcard_feature: String? = null
    private var person_track_enable: Int? = null
    private var cruise_setting: CruiseSettingBean? = null
    private var secondCruiseSetting: CruiseSettingBean? = null
    private var sound_alarm_schedule: ScheduleBean? = null
    private var fixed_time_reboot_setting: FixedTimeRebootBean? = null
    /**
     * Both alarm light fields are non-null Longs starting at 0; their hash contribution comes from
     * Long.hashCode, which folds the high 32 bits into the low ones.
     */
    private var alarm_light_switch = 0L
    private var alarm_light_mode: Long = 0
    private var alarm_light_schedule: ScheduleBean? = null
    private var push_rate: Int = 0
    private var security_enhanced_switch: Int? = null
    private var security_password: String? = null
    /**
     * Values are untyped, so Gson fills them with its generic representations (numbers as Double,
     * nested objects as maps); the map's hash is the sum of its entry hashes, so entry order does
     * not matter.
     */
    private var function_list: Map<String, Any>? = null
    private var software_framework: String? = null
    private var push_alarm_type: Int? = null
    private var ringtone_volume: String? = null
    private var ringtone_type: String? = null

    private var tamper_alarm_switch: String? = null
    private var power_saving_mode: Int? = null
    private var live_save_param: LiveSaveParamBean? = null

    private var sound_alarm_type : String? = null
    private var capacity: Int? = null
    private var alarm_volume: Int? = null
    private var intelligent_linkage: Int? = null
    private var lighting_brightness_param: LightingBrightnessParam? = null
    private var screen: ScreenBean? = null
    private var lcd_display_type: Int? = null
    private var lcd_auto_lock: Int? = null
    private var lcd_wallpaper_id: String? = null

    private var lcd_wallpaper_type: Int? = null
    private var lcd_rotation: Int? = null
    private var anti_flicker_mode: String? = null
    private var video_on_off_enable: Int? = null

    private var  video_on_off_switch: Int? = null
    private var video_on_off_schedule: ScheduleBean? = null
    private var device_status: Int? = null
    private var child_lock_status: Int? = null
    private var dl_child_det_switch: Int? = null
    private var dl_package_det_switch: Int? = null
    private var dl_reminder_for_goout: Int? = null
    private var dl_lcd_auto_screen_bright: Int? = null
    private var dl_lcd_auto_screen_bright_duration: Int? = null
    private var detect_sensitivity: Int? = null
    private var detect_duration: Int? = null
    private var dl_record_type: Int? = null
    private var dl_record_duration: Int? = null
    private var dl_remind_switch: Int? = null
    private var dl_alarm_switch: Int? = null
    private var dl_opendoor_switch: Int? = null
    private var night_vision_mode: Int? = null
    private var night_vision_strategy: Int? = null

    private var dl_intercom_switch: Int? = null
    private var dl_pair_code : String? = null
    private var door_lock_status: Int? = null
    private var device_signal: Int? = null
    private var dl_lock_user_num: Int? = null
    private var dev_tutk_relay_status: Int? = null
    private var imei: String? = null
    private var indicator_type: Int? = null
    private var powerOnType: Int? = null
    private var filllight_time: ScheduleBean? = null
    private var fillLightParam: FillLightParam? = null
    private var dl_subdivide_push_type: Int? = null
    private var dl_into_low_power_mode_threshold: Int? = null
    private var dl_exit_low_power_mode_threshold: Int? = null
    private var aov_param: AovParamBean? = null
    private var super_save_param: SuperSaveParamBean? = null
    private var pairingCode: String? = null
    private var volume: Int? = null
    private var antiPrySwitch: Int? = null
    private var sub_version: SubVersion? = null
    private var support_recording_interval: String? = null
    private var iccid: String? = null
    private var fill_light_mode: Int? = null
    private var p2p_type: Int? = null
    private var push_all: Int? = null
    private var push_en: String? = null
    private var aiChatEnable: Int? = null
    private var wakeSensitivity: Int? = null
    private var replyVolume: Int? = null
    private var subtitleEnable: Int? = null
    private var bdsensitivity: Int? = null
    private var qr_code_data: String? = null

    /**
     * Starts from device_version and, for each later field in the listed order, multiplies the
     * running total by 31 and adds that field's hash. A null field and a field holding 0 add the
     * same amount, so an instance with led = null hashes like one with led = 0. The sequence
     * matters: moving a line changes every hash produced, which matters wherever hashes are stored
     * or compared between builds.
     */
    override fun hashCode(): Int {
        // Worked start: with device_version = 3 and device_pwd, p2p_pwd null, result goes 3, then
        // 31*3+0 = 93, then 31*93+0 = 2883.
        var result = device_version ?: 0
        // Strings contribute String.hashCode, which depends on every character, so two passwords
        // differing in one character give different totals.
        result = 31 * result + (device_pwd?.hashCode() ?: 0)
        result = 31 * result + (p2p_pwd?.hashCode() ?: 0)
        result = 31 * result + (sdcard_total ?: 0)
        result = 31 * result + (sdcard_free ?: 0)
        result = 31 * result + (device_model?.hashCode() ?: 0)
        result = 31 * result + (timezone?.hashCode() ?: 0)
        result = 31 * result + (timezone_id?.hashCode() ?: 0)
        result = 31 * result + (floodlight ?: 0)
        result = 31 * result + (msgpush_enable ?: 0)
        // The list hash is combined the same way element by element, so a null list and an empty
        // list can both reach this step; a null list adds 0.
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
        result = 31 * result + (mac_address?.hashCode() ?: 0)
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
        result = 31 * result + (device_mac?.hashCode() ?: 0)
        result = 31 * result + (audiosensitive ?: 0)
        result = 31 * result + (petSensitive ?: 0)
        // No elvis here because parcel_det_sensitivity cannot be null; the same applies to
        // parcel_area and push_rate below.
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
        // pir_on is Any, so its hash comes from whatever object Gson produced: a Double 1.0 and an
        // Integer 1 have different hash codes, and the total differs with the type of the stored
        // value.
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
        // Long.hashCode is (value xor (value ushr 32)).toInt(); for 0x1_0000_0001L that gives
        // 0x1_0000_0000 truncated to 0, so distinct Longs can add the same amount.
        result = 31 * result + alarm_light_switch.hashCode()
        result = 31 * result + alarm_light_mode.hashCode()
        result = 31 * result + (alarm_light_schedule?.hashCode() ?: 0)
        result = 31 * result + push_rate
        result = 31 * result + (security_enhanced_switch ?: 0)
        result = 31 * result + (security_password?.hashCode() ?: 0)
        // function_list contributes the sum of its entries' hashes, each being key hash xor value
        // hash, so the same entries in any order hash alike.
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
        // Nested beans contribute their own hashCode; if a bean type does not override it,
        // identity hashing applies and two instances with equal contents still hash differently
        // here.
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
        result = 31 * result + (pairingCode?.hashCode() ?: 0)
        result = 31 * result + (volume ?: 0)
        result = 31 * result + (antiPrySwitch ?: 0)
        result = 31 * result + (sub_version?.hashCode() ?: 0)
        result = 31 * result + (support_recording_interval?.hashCode() ?: 0)
        result = 31 * result + (iccid?.hashCode() ?: 0)
        // imei is hashed here, between iccid and fill_light_mode, not at the place it is declared;
        // the hash follows this listing, not the field order in the class.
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
        // Int arithmetic wraps silently on overflow, so after many steps the result is effectively
        // a 32-bit mix and may be negative.
        result = 31 * result + (qr_code_data?.hashCode() ?: 0)
        // Because every field is a var and changes the result, an instance whose fields change
        // while it is a key in a HashMap or an entry in a HashSet will no longer be found by its
        // new hash.
        return result
    }

}
