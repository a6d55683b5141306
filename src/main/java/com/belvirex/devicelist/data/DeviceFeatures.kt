/*
 * Defines the string keys for device capabilities as compile-time constants inside a single
 * stateless object with no methods, so nothing needs setup or a call order. Most values repeat
 * their identifier exactly in lower snake case. The comments below note the entries whose value
 * differs from the identifier or whose case is unusual. Because each entry is a const val, the
 * compiler copies the literal into every use, and the keys can appear in when branches and
 * annotations. Renaming an identifier leaves the key unchanged, but editing a value changes the
 * text every caller compares against.
 */
package com.belvirex.devicelist.data

/**
 * 设备功能配置
 */
object DeviceFeatures {

    /**
     * Kotlin String equality is exact and case-sensitive, so any comparison against one of these
     * keys must use the same spelling and the same case as the value here.
     */
    const val support_flash_light_alarm = "support_flash_light_alarm"
    const val support_new_play_back = "support_new_play_back"
    const val support_set_push_message_type = "support_set_push_message_type" // 推送消息设置 (1是天, 2是晚, 3是晚上)
    const val support_playback_cursor = "support_playback_cursor" // 支持回放游标
    const val support_smart_record_type = "support_smart_record_type" // 支持智能录制类型 (事件优先，畅享)
    const val support_recording_interval = "support_recording_interval" // 录制间隔 10 20 30
    // 灯光定时设置
    const val support_new_white_light_time_setting = "support_new_white_light_time_setting"
    const val support_fast_recv_channel_switch = "support_fast_recv_channel_switch" // 是否支持快速接收音视频通道开关

    const val intercom_model = "intercom_model" //对讲是否强制切换新动态码模型 bool类型

    const val support_battery_power = "support_battery_power"   // 是否为电池供电 true-电池供电，false-非电池

    // 设备夏令时是否支持时区设置，为true时，设备新接口才支持时区设置
    const val support_summer_time = "support_summer_time"

    // 低功耗功能支持项
    const val support_low_power_detection_sensitivity = "support_low_power_detection_sensitivity"
    /**
     * This key and the next one belong to the low-power group named by the comment above the
     * sensitivity key, although they carry no comment of their own.
     */
    const val support_low_power_power_saving_mode = "support_low_power_power_saving_mode"
    const val support_low_power_night_mode = "support_low_power_night_mode"

    const val support_cs_wakeup_device = "support_cs_wakeup_device"

    const val clarity = "clarity" // 清晰度设置
    const val human_tracking = "human_tracking" // 人形追踪
    const val lighting_settings_for_multiple_time_periods = "lighting_settings_for_multiple_time_periods" //  多时间段灯光设置
    const val newvideo_time_setting = "newvideo_time_setting" // 录像时间设置（新的）可以自己决定哪些天录像
    const val newalarm_message_push_time_setting = "newalarm_message_push_time_setting" // 报警消息推送时间设置(新的)
    const val play_the_proportion = "play_the_proportion" // 播放比例
    const val humanoid_detection_switch = "humanoid_detection_switch" // 人形检测开关
    const val area_detection_and_alarm = "area_detection_and_alarm" // 区域检测和报警设置
    const val optional_voice_alarm = "optional_voice_alarm" // 可选语音报警(儿童坠落/睡眠监护警报器)
    const val record_algorithm_list = "record_algorithm_list" // 算法项列表
    const val the_user_records_alarm_information = "the_user_records_alarm_information" // 用户记录警报信息
    const val playback_suspended = "playback_suspended" // 回放暂停
    const val playback_fast_forward = "playback_fast_forward" // 回放快进
    const val setting_the_time_period_for_pushing_alarm_messages = "setting_the_time_period_for_pushing_alarm_messages" // 推送报警消息的设置时间段
    const val white_light_lamp_light_mode = "white_light_lamp_light_mode" // 白灯模式设置
    const val soft_light_lamp_lighting_control = "soft_light_lamp_lighting_control" // 灯光控制，新增轮廓灯设置
    const val smart_record_algorithm_list = "smart_record_algorithm_list" // 智能算法列表
    const val pir_module = "pir_module" // 是否带有pir人体感应器
    const val sound_alarm_period_set = "sound_alarm_period_set" // 声音报警时间段设置(声音报警表示为是否具备声光报警能力)
    const val sound_alarm_type = "sound_alarm_type" // 声音报警
    const val event_video_full_day_video_options = "event_video_full_day_video_options" // 事件视频全天录像选项
    const val support_security_enhance = "support_security_enhance"//设备是否支持安全升级
    const val payment_cloud_storage = "payment_cloud_storage" //云存储衍生服务付费接口查询
    /**
     * This value and the one on the next line differ only in the double underscore. They are two
     * separate strings, and each one matches only its own exact spelling.
     */
    const val payment_cloud_storage__version = "payment_cloud_storage__version"
    const val payment_cloud_storage_version = "payment_cloud_storage_version"
    const val ptz_rotation_360 = "ptz_rotation_360" // 支持360°云台模式
    const val hide_memory_card_capacity = "hide_memory_card_capacity" //隐藏内存卡容量
    const val human_detection_two = "human_detection_two" // 人体侦测,移动侦测区域， 人形算法
    const val support_sleep_type = "support_sleep_type" // 是否支持设置睡眠类型
    const val support_sdcard_formatting_prog = "support_sdcard_formatting_prog" //sd卡格式化进度值
    /**
     * The value continues on the next line, but it is still one constant with the same text as its
     * identifier.
     */
    const val support_lighting_brightness_setting =
        "support_lighting_brightness_setting" //是否支持灯光亮度
    const val lenovo_private_cloud = "lenovo_private_cloud" //联想私有云
    const val support_play_stop = "support_play_stop" // 设备是否支持回放暂停

    const val sliding_multiple_switch = "sliding_multiple_switch" // 轮播多开关设置
    const val echo_scan_code_binding_device = "echo_scan_code_binding_device" // 回音扫码绑定设备
    const val forward_sweep_code = "forward_sweep_code" // 正向扫码
    const val degree360_panoramic = "degree360_panoramic" // 全景360设备
    const val location_tracking = "location_tracking" // 位置跟踪
    const val zoom = "zoom" //支持变倍
    const val image_rollovers = "image_rollovers" //支持图像翻转
    const val motion_detection_switch = "motion_detection_switch" //动体侦测
    const val relay_slip_switch = "relay_slip_switch" // 是否支持带ndvr子设备
    const val support_hdr_mode = "support_hdr_mode" // 是否支持电影HDR模式
    const val video_standard_red = "video_standard_red"
    const val video_on_off = "video_on_off" //可下压IPC开关状态
    const val support_dl_subdivide_push_type =
        "support_dl_subdivide_push_type" //三代云细分推送类型
    const val relay_slip_switch_one = "relay_slip_switch_one"   //是否支持带ndvr子设备 设备调试协议1
    const val relay_slip_switch_two = "relay_slip_switch_two"   //是否支持带ndvr子设备 设备调试协议2
    const val indicator_light_switch = "indicator_light_switch"   //指示灯类开关
    const val remote_wakening = "remote_wakening"   //开启远端唤醒功能

    const val black_light_mode = "black_light_mode" //黑光模式
    const val predistribution_switch = "predistribution_switch" //声光报警开启策略
    const val smart_fullcolor_capability = "smart_fullcolor_capability" //指示灯全彩功能
    const val ptz_reset = "ptz_reset" //相对0
    const val presence_of_frontend_ports = "presence_of_frontend_ports"//前置端口传感器
    const val preset_positions = "preset_positions" //预置点
    const val cruise_setting = "cruise_setting" //轮巡
    const val wifi_network_support = "wifi_network_support" //wifi网络是否开启
    const val yuntai_control = "yuntai_control" //云台控制
    const val support_intelligent_linkage = "support_intelligent_linkage"//支持智能联动

    const val battery_management = "battery_management"// 低电量提醒(过渡使用)

    const val support_hide_smart_algo_switch = "support_hide_smart_algo_switch"//隐藏智能算法总开关，没有则隐藏算法总开关

    const val support_multi_motor = "support_multi_motor"//多电机云台位置信息返回

    /**
     * The identifier is upper case but the value is lower case, so the text compared is
     * ai_audio_transcription_support and not the identifier's spelling.
     */
    const val AI_AUDIO_TRANSCRIPTION_SUPPORT = "ai_audio_transcription_support"//AI语音转写

    const val support_ptz_calibrate = "support_ptz_calibrate"//云台电机校准上报
    const val support_white_light_switch = "support_white_light_switch"
    const val support_algo_store = "support_algo_store"//支持设备侧算法库(目前为ptz支持)
    const val support_algo_eft_stream = "support_algo_eft_stream"//支持叠加效果的视频流(目前为ptz支持)
    const val support_wheel_control_ptz = "support_wheel_control_ptz"//支持ptz取流时对转盘控制
    const val screen_flipping = "screen_flipping"
    const val support_new_firmware_with_low_power_consumption = "support_new_firmware_with_low_power_consumption"
    const val bird_algorithm = "bird_algorithm"
    /**
     * The value keeps the capital D of the identifier, so support_isdls in all lower case would
     * not match it.
     */
    const val support_isDls = "support_isDls"//定制化开关

    const val support_record_clarity = "support_record_clarity"

    const val support_diag_mode = "support_diag_mode"
    const val support_dl_low_power_mode = "support_dl_low_power_mode"
    const val support_volume_setting = "support_volume_setting"
    const val support_low_voltage_reminder = "support_low_voltage_reminder"
    const val support_double_flow_card_soft_switch = "support_double_flow_card_soft_switch"
    const val support_turn_off_night_mode = "support_turn_off_night_mode"

    const val support_timing_reboot = "support_timing_reboot" // 定时重启

    const val support_time_cursor = "support_time_cursor"

    // 是否是窄带4G设备(需要切换模型)
    const val whether_4G_device = "whether_4G_device"
    const val support_twecall = "support_twecall"
    const val support_gb28181 = "support_gb28181"

    const val support_event_end_time = "support_event_end_time"

    /**
     * From here to the end of the object, the identifiers are in ASCII order, with upper-case
     * initials before lower-case ones. A new key added to this block keeps that order only if it
     * goes in at its sorted position. This value keeps the mixed case Anti_Flicker, so
     * anti_flicker would not match it.
     */
    const val Anti_Flicker = "Anti_Flicker"
    /**
     * As with the transcription key, the value is the lower-case support_ai_voice_chat_code rather
     * than the upper-case identifier.
     */
    const val SUPPORT_AI_VOICE_CHAT_CODE = "support_ai_voice_chat_code"
    const val automatic_tracking = "automatic_tracking"
    const val binocular_lens_type = "binocular_lens_type"
    const val buzzer_alarm = "buzzer_alarm"
    const val decoding_type = "decoding_type"
    const val elevator_call_alarm_switch = "elevator_call_alarm_switch"
    const val false_yuntai_control = "false_yuntai_control"
    const val multi_firmware = "multi_firmware"
    const val multi_time_period_setting_for_recording = "multi_time_period_setting_for_recording"
    const val network_signal_quality_iccid_imei_display = "network_signal_quality_iccid_imei_display"
    const val pager_433_switch = "pager_433_switch"
    const val physical_privacy_cover = "physical_privacy_cover"
    const val software_framework = "software_framework"
    const val support_4gcarrier_and_signal_by_tutkp2p = "support_4gcarrier_and_signal_by_tutkp2p"
    const val support_phone_reminder = "support_phone_reminder"
    const val support_screenshot_3_million_pixels = "support_screenshot_3_million_pixels"
    const val support_screenshot_5_million_pixels = "support_screenshot_5_million_pixels"
    const val third_order = "third_order"
    const val wifi_detect = "wifi_detect"
}
