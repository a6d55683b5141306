package com.belvirex.service.device

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Properties(
        var device_pwd: String?,
        var p2p_pwd: String?,
        var sdcard_total: Int?,
        var sdcard_free: Int?,
        var device_model: String?,
        var timezone: String?,
        var timezone_id: String?,
        var feature_list: List<Int?>?,
        var led: Int?,
        var device_type: String?,
        /**
         * 移动侦测区域
         **/
        var mdarea: Int?,
        /**
         * 人区域侦测，
         * 接口字段有两位 person_detect 是第一位 ， PersonDetectEnable 是第二位,
         * <p>
         * PersonDetectEnable 是智能区域侦测总开关 0：关闭  1：开启
         * person_detect  是智能区域侦测开关 0：关闭  1：开启
         */
        var person_detect: Int?,
        /** 宠物侦测,默认关闭**/
        @SerializedName("PetsDetect")
        var petDetect: Int?,
        /** 包裹侦测**/
        var parcel_detect: Int?,
        /** 人脸侦测**/
        var FaceDetEnable: Int?,
        /** 哭声侦测**/
        @SerializedName("CryDetection")
        var cryDetect: Int?,
        /** 人形侦测等级1-5**/
        var pdsensitivity: Int?,
        var current_ssid: String?,
        /** 车辆侦测**/
        var vehicle_detect: Int?,
        /** 车辆侦测灵敏度等级 1-5 ***/
        var vdsensitivity: Int?,
        /** 火焰侦测**/
        var fire_detect: Int?,
        /** 火焰灵敏度1-5**/
        var firesensitivity: Int?,
        /** 手势灵敏度**/
        var gesturesensitivity: Int?,
        /**
         * 0-省电，1-标准（默认），2-清晰，3-G711
         *
         * int(2) #:画质， 0-省电，1-标准，2-清晰，3-G711
         */
        var qualitymode: Int?,
        /**
         * 自动跟拍 (云台)
         * 本质 0，1，2，1,与0序号较小的相同 0：关闭(默认值不会传) 1，2：打开
         */
        var autotrack: Int?,
        var yellowlight: Int?,
        /**
         * 算法效果/增强，其一 0-10 ，默认为0
         * int() #:算法效果/增强, 0-10 ，默认为0
         */
        var algoEftStream: Int?,
        /** MAC地址****/
        var mac_address: String?,
        /** 画面翻转****/
        var flipmirror: Int?,
        /** 这个是WDR字段 hdr_mode****/
        @SerializedName("hdr_mode")
        var hdrModeMirror: Int?,
        /** 镜头频率****/
        var powerfrequency: Int?,
        var light_schedule: CommonScheduleBean?,
        /**
         * buzzer是门铃增音和减音（0减音，1增音）
         * alarmbuzzer蜂鸣器切换 0:smart alarm  1:old alarm
         * alarmSoundSelect 报警声音选择，暂定0-8
         */
        var buzzer: Int?,
        /** 设备ID****/
        var device_id: String?,
        /** ipaddr网络信息，从wifi配置页进入显示，ipaddress从网络信息页进来显示****/
        var ip_addr: String?,
        var ip_address: String?,
        /** 录音开关 1：录音，0：静音****/
        var recordechannel: Int?,
        /**
         * 录像报警类型
         * 1 只自动录像
         * 2 只报警后录像 3 两者都支持
         */
        var record_type: Int?,
        /** device_ip 局域网的IP地址****/
        var device_ip: String?,
        /** device_mac设备的MAC****/
        var device_mac: String?,
        /** 声音侦测等级  1-*****/
        var audiosensitive: Int?,
        /**
         * 宠物侦测等级  1-3
         */
        @SerializedName("PetsDetectSensitivity")
        var petSensitive: Int?,
        /** 包裹侦测等级  1-5****/
        var parcel_det_sensitivity: Int,
        /**
         * 哭声侦测等级  1-5
         */
        @SerializedName("CrySensitivity")
        var crySensitive: Int?,
        /**
         * 消息推送时间段，调用参数的时候进行翻译
         */
        var msgpush_schedule: CommonScheduleBean?,
        /** 动测开关 1:开 0:关****/
        var md_enable: Int?,
        var mdsensitivity: Int?,
        var alarmsoundselect: Int?,
        var record_schedule: CommonScheduleBean?,
        /** obsid SDK接口用****/
        var obs_id: String?,
        var cloud: String?,
        var ssid: String?,
        var model: String?,
        /**
         * pir开启,0 /  1开启
         * (0光敏, 1pir)pir光敏切换
         */
        var pir_on: Any?,
        /**
         * 充电中--0代表false ;1代表true
         */
        var chargingStatus: Any?,
        var pir_strength: Any?,
        /**
         * 枪机、半球云暂停， 0—正常, 1—暂停
         * ipc云存套餐是否主动暂停
         */
        var cloud_storage_pause_state: Int?,
        /**
         * 枪机、半球云分辨率，1080P,720P
         */
        var resolution: String?,
        /**
         * 枪机、半球云云台隐私模式 0：关闭，1：开启
         */
        var ptz_hide_mode: Int?,
        /**
         * 枪机、半球云,云台隐私模式开启时间段
         */
        var ptz_hide_schedule: ScheduleBean?,
        /**
         * 枪机、半球云云台zoom范围
         */
        var VariableZoom: String?,
        /**
         * 枪机、半球云、防水彩机 新版录像模式时间段
         */
        var newrecord_schedule: ScheduleBean?,
        /**
         * 枪机、半球云智能灯功能时间段
         */
        var newflood_light_schedule: ScheduleBean?,

        /**
         * 枪机、半球云消息推送时间段
         */
        var newmsg_push_schedule: ScheduleBean?,
        /**
         * ptz cover video 隐私遮盖 0:正常  1:隐私遮盖
         */
        var ptz_covre_status: Int?,
        /**
         * 枪机、半球 标志未领取套餐
         * 1-云存储套餐未领取，当离开分享等层级的界面时需要恢复为0
         * 0，其它为正常显示套餐状态
         */
        var is_exist_unclaimed_pkg: String?,
        /**
         * 剩余使用量，数字字符串，单位天或者MB,即月卡，季卡，年卡等剩余时
         */
        var left_usage: String?,
        /**
         * 当前网络类型 0:wifi  1:4g
         */
        var network_type: Int?,
        /**
         * 4g 运营商编号
         */
        var network_carrier: String?,

        var DetectType: Int?,
        /**
         * 枪机、半球 人形侦测区域
         */
        var pdarea: Int?,

        /**
         * 车辆侦测区域
         */
        var vehicle_area: Int?,
        /**
         * 宠物侦测区域
         */
        @SerializedName("PetsDetAreaMask")
        var petArea: Int?,
        /**
         * 包裹侦测区域
         */
        var parcel_area: Int,
        /** 电子门锁 继电器信息****/
        var relay1_switch: String?,
        var relay2_switch: String?,
        /** 求助按钮****/
        var help_bution_push_switch: String?,

        /**
         * 低电量提示
         */
        var low_battery_push_switch: Int?,

        /**
         * 智能障碍物识别
         */
        var video_standard_red: Int?,

        /**
         * sd卡特征码，决定卡上是否有人包裹视图信息
         */
        var sdcard_feature: String?,

        /**
         * 4k是否自动追踪
         */
        var person_track_enable: Int?,

        /**
         * 4k设备是否支持巡航
         */
        var cruise_setting: CruiseSettingBean?,
        /**
         * 4k-pro 二代巡航信息
         */
        var secondCruiseSetting: CruiseSettingBean?,

        /**
         * 多光灯设置，bitmap
         */
        var alarm_light_switch: Long,
        /**
         * 锁屏是否要隐藏快捷入口
         * 0-常亮 1-黑屏
         */
        var lcd_auto_lock: Int?,
        /**
         * 壁纸id和壁纸类型
         */
        var lcd_wallpaper_id: String?,
        var lcd_wallpaper_type: Int?,
        /**
         * 设置翻转角度  0-360
         */
        var lcd_rotation: Int?,

        /**
         * 抗频闪
         * 0-自动，1-50Hz，2-60Hz
         */
        var anti_flicker_mode: String?,

        /**
         * 门铃休眠开关
         */
        var video_on_off_enable: Int?,

        /**
         * 门铃休眠状态
         */
        var video_on_off_switch: Int?,

        /**
         * 门铃休眠时间段
         */
        var video_on_off_schedule: ScheduleBean?,
        /**
         * 1.在线 0.离线
         */
        var device_status: Int?,
        /**
         * 1.开启  0.关闭
         */
        var child_lock_status: Int?,

        /**
         * 猫眼幼儿侦测功能开关
         */
        var dl_child_det_switch: Int?,
        /**
         * 猫眼包裹侦测功能开关
         */
        var dl_package_det_switch: Int?,
        /**
         * 出门后幼儿提醒功能开关
         */
        var dl_reminder_for_goout: Int?,

        /**
         * 是否支持自动屏幕亮度功能
         * 1：支持，0：不支持
         */
        var dl_lcd_auto_screen_bright: Int?,
        /**
         * 屏幕常亮时长
         * 0：一直亮，1：30s, 2:1min
         */
        var dl_lcd_auto_screen_bright_duration: Int?,
        /**
         * 门铃 人体感应灵敏度
         */
        var detect_sensitivity: Int?,
        /**
         * 门铃 人体感应间隔时间  0表示不间断，只要人存在，就一直进行通知
         */
        var detect_duration: Int?,
        /**
         * 猫眼 录像类型
         */
        var dl_record_type: Int?,
        /**
         * 猫眼 录像时长
         */
        var dl_record_duration: Int?,
        /**
         * 猫眼 提示音开关
         */
        var dl_remind_switch: Int?,
        /**
         * 猫眼 报警提示音开关
         */
        var dl_alarm_switch: Int?,
        /**
         * 猫眼 门锁开关音开关
         */
        var dl_opendoor_switch: Int?,
        /**
         * 猫眼  夜视模式
         * 0.黑白 1.彩色
         */
        var night_vision_mode: Int?,
        /**
         * 猫眼  夜视策略
         * 0.光敏 1.光敏+pir
         */
        var night_vision_strategy: Int?,
        /**
         * 猫眼 对讲提示音开关
         */
        var dl_intercom_switch: Int?,

        /**
         * 猫眼 设备二维码配对码
         */
        var dl_pair_code: String?,
        /**
         * 猫眼  锁状态
         */
        var door_lock_status: Int?,

        /**
         * 猫眼 信号强度
         */
        var device_signal: Int?,

        /**
         * 猫眼 现有用户数量
         */
        var dl_lock_user_num: Int?,
        /**
         * 猫眼 远程开锁状态值
         * 0x00：关闭(默认)
         * 0x01：开启，打开状态保持120秒后自动复位为0；
         * 0x02：处于长开状态，无自动复位
         */
        var dev_tutk_relay_status: Int?,

        /**
         * 指示灯类型
         * 0-无， 1-单色灯，2-三色灯，3-彩色灯
         */
        var indicator_type: Int?,

        /**
         * 8频道电池类(箱式机)，开关机类型，区分timer-out类型
         * 0.正常开关机
         * 1.Timer-Out 弱电自动关机
         */
        var powerOnType: Int?,

        /**
         * 门铃补光灯 各种场景下时间段和状态
         */
        var filllight_time: ScheduleBean?,

        @SerializedName("FillLightParam")
        var fillLightParam: FillLightParam?,

        /**
         * 推送分段类型
         */
        var dl_subdivide_push_type: Int?,
        /**
         * 进入低电量阈值
         */
        var dl_into_low_power_mode_threshold: Int?,
        /**
         * 退出低电量阈值
         */
        var dl_exit_low_power_mode_threshold: Int?,
        var aov_param: AovParamBean?,
        var super_save_param: SuperSaveParamBean?,
        var pairingCode: String?,
        var volume: Int?,
        var antiPrySwitch: Int?,
        var sub_version: SubVersion?,
        var support_recording_interval: String?,
        /**
         * 4G 卡唯一标识符，20数字位
         */
        var iccid: String?,
        /**
         * 4G 网卡识别码唯一标识，15或者16位数字
         */
        var imei: String?,
        var fill_light_mode: Int?,
        /**
         * 产品类型 1-为4G产品，其它为2.4G产品
         */
        var p2p_type: Int?,
        var push_all: Int?,
        var push_en: String?,
        var aiChatEnable: Int?,
        var wakeSensitivity: Int?,
        var replyVolume: Int?,
        var subtitleEnable: Int?,
        var bdsensitivity: Int?,
        var qr_code_data: String?,
) : Serializable
