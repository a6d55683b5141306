/*
 * Holds one device's settings and status as a single mutable object that Gson fills from JSON.
 * Each Kotlin property reads the JSON key with its own name, unless a SerializedName annotation
 * names another key. Nearly every field is nullable with no default, so null means the key was
 * absent or null in the payload. Only three Int fields start at 0 instead. The class is
 * Serializable so a whole instance can pass through Java serialization, which also needs every
 * nested bean and every map value inside it to be serializable.
 */
package com.belvirex.service.device

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Properties : Serializable {
    /**
     * 设备中SD卡容量
     */
    var sdcard_total: Int? = null //int
    var sdcard_free: Int? = null //int
    var timezone: String? = null //string
    var timezone_id: String? = null //string
    var floodlight: Int? = null //int
    var msgpush_enable: Int? = null //int
    var feature_list: List<Int>? = null //int
    var led: Int? = null //int
    var mdarea: Int? = null //int
    var person_detect: Int? = null //int
    /**
     * The JSON key is PetsDetect, so a payload that sends petDetect or pet_detect leaves this
     * field null.
     */
    @SerializedName("PetsDetect")
    var petDetect: Int? = null //int
    var parcel_detect: Int? = null //int
    var FaceDetEnable: Int? = null //int
    var pdsensitivity: Int? = null //int
    var vehicle_detect: Int? = null //int
    var vdsensitivity: Int? = null //int
    var fire_detect: Int? = null //int
    var firesensitivity: Int? = null //int
    var gesturesensitivity: Int? = null //int
    var qualitymode: Int? = null //int
    var yellowlight: Int? = null //int
    var mac_address: String? = null //string
    var flipmirror: Int? = null //int
    /**
     * Gson reads this from hdr_mode; only the annotation decides the key, not the property name.
     */
    @SerializedName("hdr_mode")
    var hdrModeMirror: Int? = null //int

    /** 设备当前电力频率类型 */
    var powerfrequency: Int? = null //int
    /** 补光灯时间段设置 */
    var light_schedule: CommonScheduleBean? = null
    /**
     * ip_addr and ip_address are filled from two separate keys, and nothing here makes them agree;
     * either, both or neither may be set.
     */
    var ip_addr: String? = null //string
    var ip_address: String? = null //string
    var recordechannel: Int? = null //int
    var record_type: Int? = null //int
    @SerializedName("PetsDetectSensitivity")
    var petSensitive: Int? = null //int
    /**
     * Unlike most fields this is non-null and starts at 0, so a missing key and a sent 0 look the
     * same to callers.
     */
    var parcel_det_sensitivity: Int = 0
    var msgpush_schedule: CommonScheduleBean? = null
    var md_enable  //int
            : Int? = null
    var mdsensitivity: Int? = null //int
    var record_schedule: CommonScheduleBean? = null
    var obs_id  //string
            : String? = null //设备的OBSID
    var ssid  //string
            : String? = null //设备的网络名称
    var model  //string
            : String? = null //设备型号
    /**
     * Typed Any, so Gson picks the runtime type from the JSON token: a number arrives as Double,
     * text as String and an object as a map. Check the type before casting.
     */
    var pir_on: Any? = null
    var pir_strength
            : Any? = null //表示PIR灵敏度
    var resolution  //string
            : String? = null //设备当前分辨率
    var ptz_hide_mode  //int
            : Int? = null
    var ptz_hide_schedule  //Object
            : ScheduleBean? = null
    var VariableZoom  //string
            : String? = null
    var newrecord_schedule: ScheduleBean? = null
    var newflood_light_schedule
            : ScheduleBean? = null
    var newmsg_push_schedule: ScheduleBean? = null
    var ptz_covre_status
            : Int? = null
    var left_usage: String? = null
    var network_type: Int? = null
    var network_carrier: String? = null
    var pdarea: Int? = null //表示人体侦测区域
    var vehicle_area: Int? = null //表示车辆侦测区域
    @SerializedName("PetsDetAreaMask")
    var petArea: Int? = null //表示宠物侦测区域
    /**
     * Defaults to 0 like parcel_det_sensitivity, while the other detection areas next to it are
     * nullable.
     */
    var parcel_area: Int = 0
    var relay1_switch: String? = null
    var relay2_switch: String? = null
    /**
     * Declared String, while low_battery_push_switch below is Int, so callers must compare this
     * value as text.
     */
    var help_bution_push_switch: String? = null //呼救按钮是否打开推送通知
    var low_battery_push_switch: Int? = null //电池电量低触发的推送开关
    var video_standard_red: Int? = null

    var sdcard_feature: String? = null
    var person_track_enable: Int? = null //int
    var secondCruiseSetting: CruiseSettingBean? = null
    var sound_alarm_schedule  //Object
            : ScheduleBean? = null
    var fixed_time_reboot_setting: FixedTimeRebootBean? = null
    /**
     * Non-null with a default of 0, so it is never null even when the payload omits it.
     */
    var push_rate: Int = 0

    /** 安全性增强是否启用 */
    var security_enhanced_switch: Int? = null
    var security_password: String? = null
    /**
     * Map values are untyped in the same way as pir_on, so numbers inside arrive as Double.
     */
    var function_list: Map<String, Any?>? = null
    var software_framework: String? = null
    var push_alarm_type: Int? = null
    var ringtone_volume: String? = null

    var ringtone_type: String? = null
    var tamper_alarm_switch: String? = null
    var power_saving_mode: Int? = null
    var live_save_param: LiveSaveParamBean? = null

    var sound_alarm_type: String? = null
    var intelligent_linkage: Int? = null
    var lighting_brightness_param: LightingBrightnessParam? = null
    var screen: ScreenBean? = null
    var lcd_display_type: Int? = null
    var lcd_auto_lock: Int? = null
    var lcd_wallpaper_id: String? = null
    var lcd_wallpaper_type: Int? = null
    var lcd_rotation: Int? = null
    var video_on_off_enable: Int? = null
    var video_on_off_switch: Int? = null
    var video_on_off_schedule: ScheduleBean? = null
    var dl_reminder_for_goout: Int? = null
    var night_vision_mode: Int? = null
    var night_vision_strategy: Int? = null
    var door_lock_status: Int? = null
    var indicator_type
            : Int? = null
    var powerOnType: Int? = null
    var filllight_time: ScheduleBean? = null
    @SerializedName("FillLightParam")
    var fillLightParam: FillLightParam? = null
    var dl_subdivide_push_type: Int? = null
    var super_save_param: SuperSaveParamBean? = null
    var pairingCode: String? = null
    var volume: Int? = null //音量控制
    var sub_version: SubVersion? = null
    var support_recording_interval
            : String? = null
    var iccid: String? = null // sim流量卡 iccid

    var imei: String? = null // sim流量卡 imei

    var fill_light_mode: Int? = null
    var p2p_type: Int? = null
    var p2p_pwd: String? = null //p2p_password， p2p密码
    var push_all: Int? = null
    var push_en: String? = null
    var wakeSensitivity: Int? = null
    var replyVolume: Int? = null
    var subtitleEnable: Int? = null
    var qr_code_data: String? = null


}
