package com.belvirex.service.device

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Properties(
    var device_version: Int?,

    var device_pwd: String?,

    var p2p_pwd: String?,

    var sdcard_total: Int?,

    var sdcard_free: Int?,

    var device_model: String?,

    var timezone: String?,

    var timezone_id: String?,

    var floodlight: Int?,

    var msgpush_enable: Int?,

    var feature_list: List<Int>?,

    var led: Int?,

    var device_type: String?,

    /*移动侦测区域*/
    var mdarea: Int?,

    /*人形侦测*/
    var person_detect: Int?,

    /*宠物侦测*/
    @SerializedName("PetsDetect")
    var petDetect: Int?,

    /*包裹侦测*/
    var parcel_detect: Int?,

    /*人脸检测*/

    var FaceDetEnable: Int?,

    /*哭声侦测*/
    @SerializedName("CryDetection")
    var cryDetect: Int?,

    /*人体侦测灵敏度*/
    var pdsensitivity: Int?,

    /*当前连接的SSID*/
    var current_ssid: String?,

    /*车辆侦测*/
    var vehicle_detect: Int?,

    /*车辆侦测灵敏度*/
    var vdsensitivity: Int?,

    /*火焰侦测*/
    var fire_detect: Int?,

    /*火焰侦测灵敏度*/
    var firesensitivity: Int?,
    //手势识别灵敏度
    var gesturesensitivity: Int?,

    /*-1:关闭清晰度 0:标清 1:超清 */
    var qualitymode: Int?,

    /*0：关闭 1： 开启*/
    var autotrack: Int?,

    /*1：红外模式 2： 彩色模式*/
    var yellowlight: Int?,

    /* 1：vr图像，2：正常图像*/
    var algoEftStream: Int?,

    /*MAC 地址*/
    var mac_address: String?,

    /*翻转（0:正常，1翻转，2：镜像，3：翻转+镜像， 4：180°，）*/
    var flipmirror: Int?,

    /*HDR 模式*/
    @SerializedName("hdr_mode")
    var hdrModeMirror: Int?,

    /*< powerfrequency  0:无,1:50hz,2:60hz*/
    var powerfrequency: Int?,

    /*起始时间 结束时间*/
    var light_schedule: CommonScheduleBean?,

    var buzzer: Int?,

    var device_id: String?,

    var ip_addr: String?,

    var ip_address: String?,

    var recordechannel: Int?,

    /*录像类型*/
    var record_type: Int?,

    var device_ip: String?,

    var device_mac: String?,

    var audiosensitive: Int?,

    /*宠物侦测灵敏度*/
    @SerializedName("PetsDetectSensitivity")
    var petSensitive: Int?,

    /*包裹侦测灵敏度*/
    var parcel_det_sensitivity: Int,

    /*新哭声侦测灵敏度*/
    @SerializedName("CrySensitivity")
    var crySensitive: Int?,

    var msgpush_schedule: CommonScheduleBean?,

    /*移动侦测开关*/
    var md_enable: Int?,

    /*敏感度*/
    var mdsensitivity: Int?,

    /*0-1-2-3 低-中-高 级别*/
    var alarmsoundselect: Int?,

    /*每天的时间计划*/
    var record_schedule: CommonScheduleBean?,

    var obs_id: String?,

    var cloud: String?,

    var ssid: String?,

    var model: String?,

    /*PIR（被动式红外传感器）开关*/
    var pir_on: Any?,

    /*Hub 充电状态, 1: 表示在充电, 0: 表示没充电*/
    var chargingStatus: Any?,

    /*pir感应强度 , 0: 低， 1: 中， 2: 高*/
    var pir_strength: Any?,

    var cloud_storage_pause_state: Int?,

    var resolution: String?,

    /*是否隐藏全景*/
    var ptz_hide_mode: Int?,

    /*隐藏时间*/
    var ptz_hide_schedule: ScheduleBean?,

    var VariableZoom: String?,

    /*普通录像时间设置*/
    var newrecord_schedule: ScheduleBean?,

    /*灯光时间设置*/
    var newflood_light_schedule: ScheduleBean?,

    /*通知策略时间设置*/
    var newmsg_push_schedule: ScheduleBean?,

    /*摇头机设备复位后OSD是否需要显示  0 需要  -1 不需要*/
    var ptz_covre_status: Int?,

    var is_exist_unclaimed_pkg: String?,

    /*可用流量, 单位为M*/
    var left_usage: String?,

    /*联网类型
    针对摇头机type的含义：
    0为非蜂窝网络，1为蜂窝网络
    针对异常设备，type的含义：
    1 WIFI
    2 ETHERNET*/
    var network_type: Int?,

    /*移动运营商   netword_type 设备使用蜂窝网络连接时有效*/
    var network_carrier: String?,

    //0x01	pir，设置pdarea    0x02	pdarea（Ai检测对象为人）设置pdarea 0x03	vehicel（ai检测对象为车辆）设置vehicle_area    parcel
    var DetectType: Int?,

    //PIR移动侦测设置区域
    var pdarea: Int?,

    //车辆侦测区域 areaCoordinate
    var vehicle_area: Int?,

    /*宠物侦测区域*/
    @SerializedName("PetsDetAreaMask")
    var petArea: Int?,

    var parcel_area: Int,

    /*relay1_switch表示继电器1字段，默认为”off“，表示不允许控制继电器，如果为”on“表示允许控制继电器
    只有第一继电器需要根据设备状态控制sonoff开关，*/
    var relay1_switch: String?,

    /*relay2_switch表示继电器2字段，默认为”off“，表示不允许控制继电器，如果为”on“表示允许控制继电器	*/
    var relay2_switch: String?,

    /*表示是否推送求助信息*/
    var help_bution_push_switch: String?,

    /*电量低于10%是否推送*/
    var low_battery_push_switch: Int?,

    /*mg3标清不支持人脸检测时，不显示q版功能*/
    var video_standard_red: Int?,

    /*orca 库表示设备是否支持 micro sdcard 功能*/
    var sdcard_feature: String?,

    var person_track_enable: Int?,

    /*摇头机巡航设置*/
    var cruise_setting: CruiseSettingBean?,

    /*第二条巡航*/
    var secondCruiseSetting: CruiseSettingBean?,

    /*声音报警时间设置*/
    var sound_alarm_schedule: ScheduleBean?,

    /*定时重启时间*/
    var fixed_time_reboot_setting: FixedTimeRebootBean?,

    /*灯光开关*/
    var alarm_light_switch: Long,

    /*灯光片段 低 中 高*/
    var alarm_light_mode: Long,
    /*灯光时间设置*/
    var alarm_light_schedule: ScheduleBean?,

    /*推送频率*/
    var push_rate: Int,

    /*< 1:安全密码功能开启  0:未开启 < 不带安全密码直接认证(0:禁止 1:允许)*/
    var security_enhanced_switch: Int?,

    /*< 密码*/
    var security_password: String?,

    var function_list: Map<String, Any?>?,

    /*< GEN1   GEN2  GEN3*/
    var software_framework: String?,

    /*< 手机   蜂鸣器 还是都要*/
    var push_alarm_type: Int?,

    /*< Max: 100*/
    var ringtone_volume: String?,

    /*< 0： 门铃音乐  1：门铃语音 */
    var ringtone_type: String?,

    /*< 防拆事件触发报警开关（0：关闭 1：开启）*/
    var tamper_alarm_switch: String?,

    /*< 低功耗模式（0：关闭低功耗模式 1：开启低功耗模式）*/
    var power_saving_mode: Int?,

    var live_save_param: LiveSaveParamBean?,

    var sound_alarm_type: String?,

    /*< 容量属性*/
    var capacity: Int?,

    /*< 报警音量*/
    var alarm_volume: Int?,

    /*< 智能联动（0：关闭 1：开启）*/
    var intelligent_linkage: Int?,

    var lighting_brightness_param: LightingBrightnessParam?,

    var screen: ScreenBean?,

    /*< 0代表着可以随机显示 1代表只显示wallpaper_id指定的图片*/
    var lcd_display_type: Int?,

    /*< 屏幕自动锁屏 >0 ? 打开 : 关闭*/
    var lcd_auto_lock: Int?,

    /*< 壁纸ID 根据壁纸ID取对应的图片*/
    var lcd_wallpaper_id: String?,

    /*< 壁纸类型 0为本地图片 1为云端图片*/
    var lcd_wallpaper_type: Int?,

    /*< 屏幕旋转角度 0为0度(正常) 1为90度 2为180度(上下) 3为270度 4为180度(左右)*/
    var lcd_rotation: Int?,

    /*< 防闪时间模式选择 关闭使用30Hz模式，其他用25Hz模式*/
    var anti_flicker_mode: String?,

    /*< 视频通话关闭功能，0为关闭功能，1为开启功能*/
    var video_on_off_enable: Int?,

    /*< 视频通话开关 0为关闭通话，1为开启通话*/
    var video_on_off_switch: Int?,

    var video_on_off_schedule: ScheduleBean?,

    /*< 设备状态（0：水箱缺水 1：水已加满, 2:低水位）*/
    var device_status: Int?,

    /*< [0x00]不处理  [0x01]启动设置  [0x02]清除设置*/
    var child_lock_status: Int?,

    /*< 已显示【儿童小心左手】【儿童小心右手】儿童小心手夹“开门”和“关门”入上箭头指示情况下，关闭提醒且不再开启，0x00开启 ,0x01关闭*/
    var dl_child_det_switch: Int?,

    /*< 已显示【包裹来了】情况下，关闭提醒且不再开启, 0x00开启 ,0x01关闭*/
    var dl_package_det_switch: Int?,

    /*< 已显示【出门请带钥匙】情况下，关闭提醒且不再开启, 0x00开启 ,0x01关闭*/
    var dl_reminder_for_goout: Int?,

    /*< 启用或禁用屏幕自动调节亮度， 0x00启用 ,0x01禁用*/
    var dl_lcd_auto_screen_bright: Int?,

    /*< 自动降低屏幕亮度时间调节值，取值范围5-30000对应5s-30s*/
    var dl_lcd_auto_screen_bright_duration: Int?,

    /*< 设备来电侦测灵敏度  取值：0-100   0为最小值    100为最大值*/
    var detect_sensitivity: Int?,

    /*< 设备来电侦测时长  取值范围：5-120   这个范围：5-120。  插入摄像头前需要下发两个参数值，否则摄像头无法开机调通通话时候能正常工作*/
    var detect_duration: Int?,

    /*< 是否开启录像  0x01手动录像  0x02表示无录像  0x03一直录像*/
    var dl_record_type: Int?,

    /*< 视频录制时长    取值范围：5-180 建议每隔5s传一个数据帧*/
    var dl_record_duration: Int?,

    /*< 离家报警，以便查看，选择禁用情况下，未按密码也不会连续抓拍和推送*/
    var dl_remind_switch: Int?,

    /*< 防撬报警，选择禁用情况下，无论如何刮碰、震动等情况都不会上传事件*/
    var dl_alarm_switch: Int?,

    /*< 开门机制，选择启用情况下必须用被授权的手机作为密钥开门，选择禁用情况下，用任何手机或授权密码都可以开门*/
    var dl_opendoor_switch: Int?,

    /*< 黑夜亮灯时机设置    0x00永不亮灯      0x01开门时亮灯     0x02检测到动体时亮灯*/
    var night_vision_mode: Int?,

    /*< 黑夜亮灯亮灯时间设置  0x00为默认时间（30所）         0x01永久亮灯，其他根据时间秒显示*/
    var night_vision_strategy: Int?,

    /*<可视门铃专属，对讲开关，选择禁用情况下门口无法通话*/
    var dl_intercom_switch: Int?,

    /*< 用于给设备配对的密钥，APP使用指纹或密码或关门动作产生，一般为六位数字密钥*/
    var dl_pair_code: String?,

    /*< IOT锁状态*/
    var door_lock_status: Int?,

    /*< Iot锁信号强度*/
    var device_signal: Int?,

    /*< 0~9数字*/
    var dl_lock_user_num: Int?,

    /*< TUTK 中继状态*/
    var dev_tutk_relay_status: Int?,

    /*imei*/
    var imei: String?
) : Serializable
