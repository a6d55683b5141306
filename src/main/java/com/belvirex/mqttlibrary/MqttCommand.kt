/*
 * Holds the integer codes that identify MQTT message types, as constants in one singleton object.
 * They cover camera settings, storage, pan-tilt presets, door locks, 433 call devices, Samba
 * storage and app-side actions. Codes fall into loose numeric blocks: 66xxx for most camera
 * requests, 88xxx for another feature set, plus a few small and negative values. The object has no
 * state or methods, so callers only compare or send these values, and a code means something only
 * if sender and receiver agree on the same number.
 */
package com.belvirex.mqttlibrary

/**
 * Being an object, it has exactly one instance. Its const vals compile to static final fields that
 * Java reads as MqttCommand.NAME, and their values are inlined at each use site, so a changed
 * number takes effect in a caller only after that caller is recompiled.
 */
object MqttCommand {
    /**
     * 0 and 1 are the smallest codes here and do not overlap the other small values 1003 to 1005,
     * 2003 and 2005.
     */
    const val MQTTYPE_INIT = 0
    const val DEVICE_CHANGE = 1
    /**
     * The 66xxx codes are not listed in numeric order, and nothing in the object rejects
     * duplicates. Search the whole object for a value before adding a new one.
     */
    const val MQTTYPE_USER_IPCAM_CLOUD_SETSTATUS = 66440 // 设置摄像头云存储录像开关
    const val MQTTYPE_USER_IPCAM_GET_CRY_DETECTION_REQ = 66420 // 获取哭声检测开关状态

    const val MQTTYPE_USER_IPCAM_SET_PIR_REQ = 66421 // 动检模式

    /**
     * 12433 belongs with 12435 and 12549, a small block apart from the 66xxx camera codes.
     */
    const val MQTTYPE_USER_IPCAM_NOTIFY_NETSTATUSCHANGE = 12433 // 网络状态改变通知
    const val MQTTYPE_USER_IPCAM_REBOOT_SYSTEM_REQ = 66371 // 重启系统
    const val MQTTYPE_USER_IPCAM_SET_RECORD_STREAM_REQ = 66340 // 设置录像画质
    const val MQTTYPE_USER_IPCAM_SETMDSENSITIVE_REQ = 66338 // 设置移动侦测灵敏度

    const val MQTTYPE_USER_IPCAM_SET_AUDIO_DETECTION_REQ = 66374 // 音频检测
    const val MQTTYPE_USER_IPCAM_SET_TIMEZONE_REQ = 66357 // 设置时区
    const val MQTTYPE_USER_IPCAM_SDCARD_FORMAT_REQ = 66354 // sd卡格式化
    const val MQTTYPE_USER_IPCAM_GET_SDCARD_FORMAT_PROG = 66456 // 获取sd卡格式化进度
    const val MQTTYPE_USER_IPCAM_SET_LED_STATUS_REQ = 66390 // 设置指示灯状态
    const val MQTTYPE_USER_IPCAM_SET_BUZZER_STATUS_REQ = 66392 // 设置蜂鸣器状态
    const val MQTTYPE_USER_IPCAM_SET_MOTION_AREA_REQ = 66387 // 设置移动侦测区域
    const val MQTTYPE_USER_IPCAM_REMOTE_UPGRADE_REQ = 66400 // 远程升级
    const val MQTTYPE_USER_IPCAM_UPGRADE_PROGRESS_REQ = 66401 // 获取升级进度
    const val MQTTYPE_USER_IPCAM_SET_AUTOTRACK_REQ = 66402 // 自动追踪设置
    const val MQTTYPE_USER_IPCAM_SET_MSGPUSH_SCHEDULE_REQ = 66406 // 设置布撤防时间表
    const val MQTTYPE_USER_IPCAM_SET_RECORD_SCHEDULE_REQ = 66404 // 设置录像时间表
    const val MQTTYPE_USER_IPCAM_LISTWIFIAP_REQ = 66416 // 搜索wifi信号列表
    const val MQTTYPE_USER_IPCAM_SETWIFI_REQ = 66417 // 设置wifi
    const val MQTTYPE_USER_IPCAM_GET_SD_CAPACITY_REQ = 66418 // 获取sd卡容量
    const val MQTTYPE_USER_IPCAM_SET_CRY_DETETION_REQ = 66419 // 设置哭声检测开关
    const val MQTTYPE_USER_IPCAM_SET_CRY_SENSITIVE_REQ = 66541 // 设置哭声检测灵敏度
    const val MQTTYPE_USER_IPCAM_OPENORCLOSE_YELLOWLIGHT = 66434 // 打开或关闭黄灯
    const val MQTTYPE_USER_IPCAM_GET_GETG4SIG = 66448 // 获取4G信号
    /**
     * The three constants 66457, 66458 and 66459 are consecutive values, but they are not listed
     * in numeric order.
     */
    const val MQTTYPE_USER_IPCAM_GET_PTZ_KEY_COVER_STATUS = 66458
    const val MQTTYPE_USER_IPCAM_PTZ_KEY_COVER_REQ = 66457
    const val MQTTYPE_USER_IPCAM_SET_VARIABLE_ZOOM_REQ = 66459

    const val MQTTYPE_USER_IPCAM_GET_WIFI_INFO = 66524 // 获取设备wifi信息
    const val MQTTYPE_USER_IPCAM_GET_DEVICE_STATUS = 66525 // 获取设备状态
    const val MQTTYPE_USER_IPCAM_SET_PUSH_ALARM_TYPE = 66526 // 设置推送告警类型
    const val MQTTYPE_USER_IPCAM_SET_POWER_SAVING_MODE = 66523 // 省电模式
    const val MQTTYPE_USER_IPCAM_SET_QUICK_VOICE_REPLY = 66522 // 快捷回复
    const val MQTTYPE_USER_IPCAM_SET_SOUND_ALARM_TYPE = 66521 // 声音报警类型
    const val MQTTYPE_USER_IPCAM_SET_DOORBELL_ATTR = 66520 // 门铃属性配置
    const val MQTTYPE_USER_IPCAM_SET_TAMPER_ALARM_SWITCH = 66519 // 防拆报警开关
    const val MQTTYPE_USER_IPCAM_SET_SECURITY_ENHANCED_SWITCH = 66516 // 设置安全增强开关
    const val MQTTYPE_USER_IPCAM_SET_CHANGE_SECURITY_PASSWORD = 66517 // 修改安全增强密码
    const val MQTTYPE_USER_IPCAM_SET_ALARM_LIGHT_SWITCH = 66513 // 报警灯开关
    const val MQTTYPE_USER_IPCAM_SET_ALARM_LIGHT_MODE = 66514 // 报警灯模式
    const val MQTTYPE_USER_IPCAM_SET_ALARM_LIGHT_SCHEDULE = 66515 // 报警灯时间表
    const val MQTTYPE_USER_IPCAM_SET_SOUND_ALARM_SCHEDULE = 66510 // 声音报警时间表
    const val MQTTYPE_USER_IPCAM_SET_CRUISE_SCHEDULE_REQ = 66487 // 设置巡航时间表
    const val MQTTYPE_USER_IPCAM_SET_REC_TYPE = 66478 // 设置录像类型
    const val MQTTYPE_USER_IPCAM_SET_PERSON_TRACK = 66479 // 人形追踪
    const val MQTTYPE_USER_IPCAM_SET_Relay1 = 66472 // Relay1模式
    const val MQTTYPE_USER_IPCAM_SET_Relay2 = 66473 // Relay2模式
    const val MQTTYPE_USER_IPCAM_SET_DTECTTYPE = 66467 // 设置检测类型
    const val MQTTYPE_USER_IPCAM_SET_VIDEO_STANDARD_RED = 66476
    const val MQTTYPE_USER_IPCAM_SET_HELP_MSGPUSH_SWITCH = 66474 // 设置一键求救推送
    const val MQTTYPE_USER_IPCAM_SET_PTZ_PRESET_POSITION_REQ = 66485 // 设置预设点
    const val MQTTYPE_USER_IPCAM_GO_PTZ_PRESET_POSITION_REQ = 66491 // 走预设点
    const val MQTTYPE_USER_IPCAM_DELETE_PTZ_PRESET_POSITION_REQ = 66490 // 删除预设点
    const val MQTTYPE_USER_IPCAM_GET_PTZ_PRESET_POSITION_REQ = 66486 // 获取预设点列表

    /**
     * The EXT schedule codes (66454 here, 66450 and 66452 below) are separate numbers from their
     * plain forms 66406, 66404 and 66438, so any comparison treats the plain and EXT messages as
     * different types.
     */
    const val MQTTYPE_USER_IPCAM_SET_MSGPUSH_SCHEDULE_EXT_REQ = 66454

    const val MQTTYPE_USER_IPCAM_SET_RECORD_SCHEDULE_EXT_REQ = 66450 // 设置录像时间表扩展信息

    /**
     * This is a plain val, not a const val. Java must read it through MqttCommand.INSTANCE and its
     * getter, and cannot use it as a switch case label. Its negative value cannot clash with any
     * positive code in this object.
     */
    val MQTTYPE_DEVICE_KEY_CALL_UP_STATUS = -2000
    /**
     * 88003 opens the 88xxx block, which continues with 88007 to 88010, 88032 to 88034, 88066 and
     * 88067, and 88326 and 88327.
     */
    const val MQTTYPE_DEVICE_SWITCH_P2P_TYPE = 88003
    const val MQTTYPE_USER_GET_IPCAM_OPEN_WEB_VIDEO_PASSWARD = 66439
    const val MQTTYPE_USER_SET_IPCAM_OPEN_WEB_VIDEO_PASSWARD = 66441

    const val MQTTYPE_USER_IPCAM_SET_FLOOD_LIGHT_SWITCH = 66435
    const val MQTTYPE_USER_IPCAM_SET_FLOOD_LIGHT_SCHEDULE = 66438
    /**
     * 66508 directly follows the Samba block of 66497 to 66507 further down, though it is declared
     * apart from it.
     */
    const val MQTTYPE_USER_IPCAM_GET_SAVED_SAMBA = 66508

    /**
     * 131076 is the largest code here and still fits comfortably in Int, so no Long is needed.
     */
    const val MQTTYPE_DEVICE_PUBLISH_ALGOPROGRESS = 131076

    /**
     * 2005 sits beside 2003 (MQTTYPE_SHARE) and is the only other code in the 2000s.
     */
    const val MQTTYPE_USER_SERVER_P2P_PWD_CHANGE = 2005

    const val MQTTYPE_CAR_DETECTION = 66437
    /**
     * This name lacks the MQTTYPE_ prefix, so searching the object by prefix will miss it. Search
     * by value instead.
     */
    const val FLIP_MIRROR = 66352 // 翻转镜像设置

    /********************* 车载项目 *********************/
    const val MQTTYPE_CAR_AREA = 88007
    const val MQTTYPE_INTELLIGENT_LINKAGE = 88008 // 智能联动
    const val MQTTYPE_CAR_SENSITIVITY = 88010 // 灵敏度

    /**
     * Like MQTTYPE_DEVICE_KEY_CALL_UP_STATUS, this is a non-const val with a negative value. The
     * same Java access and switch-label limits apply to it.
     */
    val MQTTYPE_USER_SERVER_PUSH = -1000 //推送服务

    /**
     * -1001 is one below MQTTYPE_USER_SERVER_PUSH. Together with -2000, these are the only
     * negative codes.
     */
    val MQTTYPE_USER_SERVER_UP_STATUS = -1001 //发送mqtt连接状态

    /**
     * The explicit public modifier changes nothing, because Kotlin members are public by default.
     * These constants have the same visibility as the unmarked ones above.
     */
    public const val MQTTYPE_APP_CACHE_SWITCH = 1003
    //	上传SDK日志
    public const val MQTTYPE_APP_UPLOAD_LOG = 1004 //删除SDK日志
    public const val MQTTYPE_APP_DELETE_LOG = 1005
    /**
     * 66432 is also the value of MQTTYPE_USER_IPCAM_QUERY_BATTERY_STATUS. Any when or switch on
     * the code sees both names as the same case, and only one branch can match.
     */
    public const val MQTTYPE_USER_IPCAM_GET_POWER_REQ = 66432

    // 视频通话状态
    public const val MQTTYPE_USER_IPCAM_GET_VIDEOCALL_STATUS = 66536
    public const val MQTTYPE_USER_IPCAM_SET_LCD_ROTATION_REQ = 66554
    public const val MQTTYPE_USER_IPCAM_SET_ANTI_FLICKER_REQ = 66557
    public const val MQTTYPE_USER_IPCAM_SET_HDR_REQ = 66540 // 设置视频HDR
    public const val MQTTYPE_USER_IPCAM_SET_FILL_LIGHT_MODE = 88032
    public const val MQTTYPE_USER_IPCAM_GET_ZOOM_VALUE = 88034
    public const val MQTTYPE_USER_IPCAM_SET_ZOOM_VALUE = 88033
    public const val MQTTYPE_USER_IPCAM_SET_MANUAL_CORRECTION_REQ = 66543 // 设置手动矫正
    public const val MQTTYPE_USER_IPCAM_CORRECTION_INIT_REQ = 66542
    public const val MQTTYPE_USER_IPCAM_SET_LOW_BATTERY_STOP_RECORD_STATUS_REQ = 66531
    public const val MQTTYPE_USER_IPCAM_SET_WHITE_LIGHT_SWITCH = 66533
    public const val MQTTYPE_USER_IPCAM_LCD_DISPLAY_SETTING = 66534 // LCD显示设置
    /**
     * 66725 pairs with MQTTYPE_USER_IPCAM_SET_VIDEO_ON_OFF (66721) and the on/off schedule code
     * 66722.
     */
    public const val MQTTYPE_USER_IPCAM_GET_VIDEO_ON_OFF_STATUS = 66725
    public const val MQTTYPE_USER_IPCAM_SET_FACE_PUSH_EN_REQ = 69632
    public const val MQTTYPE_USER_IPCAM_SET_FACEAUTHEN_REG_REQ = 66563 // 人脸注册
    public const val MQTTYPE_USER_IPCAM_SET_FACEAUTHEN_DEL_REQ = 66564 // 人脸删除
    public const val MQTTYPE_USER_IPCAM_SET_PETS_DETECTAREA_REQ = 66539 // 宠物检测区域
    public const val MQTTYPE_USER_IPCAM_MULTI_SET_CRUISE_SCHEDULE_REQ = 66551 // 多个预设点巡航时间表
    /**
     * The multi-preset cruise get code 66552 pairs with the set code 66551 on the line above.
     */
    public const val MQTTYPE_USER_IPCAM_MULTI_GET_CRUISE_SCHEDULE_REQ = 66552
    public const val MQTTYPE_USER_IPCAM_MULTI_GO_PTZ_PRESET_POSITION_REQ = 66550 // 走多个预设点
    public const val MQTTYPE_USER_IPCAM_SET_MULTI_PTZ_PRESET_POSITION_REQ = 66547
    public const val MQTTYPE_USER_IPCAM_MULTI_DELETE_PTZ_PRESET_POSITION_REQ = 66548 // 删除多个预设点
    /**
     * The multi-preset codes 66546 to 66552 each mirror a single-preset code in the 66485 to 66491
     * range, but under different numbers.
     */
    public const val MQTTYPE_USER_IPCAM_GET_MULTI_PTZ_PRESET_POSITION_REQ = 66546
    public const val MQTTYPE_USER_IPCAM_SET_PARCEL_DETECTAREA_REQ = 66594
    public const val MQTTYPE_USER_SET_DEV_NO_RELAYS = 66587
    public const val MQTTYPE_USER_IPCAM_SET_PETS_DETECTION_REQ = 66537 // 宠物检测
    public const val MQTTYPE_USER_IPCAM_SET_PETS_SENSITIVE_REQ = 66538 // 宠物检测灵敏度
    public const val MQTTYPE_USER_IPCAM_QUERY_UPGRADE_REALITY_PROGRESS = 66585
    public const val MQTTYPE_USER_IPCAM_GET_MAP_POSITION = 12435
    public const val MQTTYPE_USER_IPCAM_SET_SELECTED_ALARM_SOUND = 66433
    public const val MQTTYPE_USER_IPCAM_SET_SOUND_ALARM_VOLUME = 66528
    public const val MQTTYPE_USER_IPCAM_GET_PTZ_ROTATION_INFO = 66560
    public const val MQTTYPE_USER_IPCAM_GET_RECORD_MONTH_LIST = 66726
    public const val MQTTYPE_USER_IPCAM_SET_DEVICE_VIDEO_ON_OFF_SCHEDULE = 66722

    public const val MQTTYPE_DEVICE_VIDEO_KEY_CALL_CANCELED = 12549
    public const val MQTTYPE_SHARE = 2003

    // 门锁
    public const val MQTTYPE_USER_DOORLOCK_SET_TEMP_PWD_REQ = 66569
    /**
     * The door-lock codes run from 66569 to 66583 without 66575 and 66576, and add 66591 for
     * subdivided push. 66576 is used by MQTTYPE_USER_IPCAM_SET_SIM_CARD_SWITCH_REQ.
     */
    public const val MQTTYPE_USER_DOORLOCK_DEL_USER_PWD_REQ = 66570
    public const val MQTTYPE_USER_DOORLOCK_SET_OUT_REMINDER_REQ = 66571
    public const val MQTTYPE_USER_DOORLOCK_SET_INTRTCOM_TYPE_REQ = 66572
    public const val MQTTYPE_USER_DOORLOCK_SET_LCDSET_REQ = 66573
    public const val MQTTYPE_USER_DOORLOCK_SET_PUSH_CLASS_REQ = 66574
    public const val MQTTYPE_USER_DOORLOCK_GET_DEV_INFO_REQ = 66577
    public const val MQTTYPE_USER_DOORLOCK_RECORDER_MODE_REQ = 66578
    public const val MQTTYPE_USER_DOORLOCK_DETECTSET_REQ = 66579
    public const val MQTTYPE_USER_DOORLOCK_SET_CHILD_LOCK_REQ = 66580
    public const val MQTTYPE_USER_DOORLOCK_SET_NIGHT_VISION_REQ = 66581
    public const val MQTTYPE_USER_DOORLOCK_SET_WAKE_UP_PACKET = 66582
    public const val MQTTYPE_USER_DOORLOCK_SET_KEEPALIVE_PACKET = 66583
    public const val MQTTYPE_USER_DOORLOCK_SET_SUBDIVIDE_PUSH_REQ = 66591

    // 433 呼叫设备
    public const val MQTTYPE_USER_IPCAM_ADD_433_CALL_DEVICE = 66492
    /**
     * The 433 call-device add, delete and get codes are 66492, 66493 and 66495.
     */
    public const val MQTTYPE_USER_IPCAM_DEL_433_CALL_DEVICE = 66493
    public const val MQTTYPE_USER_IPCAM_GET_433_CALL_DEVICE = 66495

    // Samba 存储
    public const val MQTTYPE_USER_IPCAM_SEARCH_SAMBA_LIST = 66497
    /**
     * The Samba codes run consecutively from 66497 to 66507, one per operation, and continue with
     * MQTTYPE_USER_IPCAM_GET_SAVED_SAMBA at 66508.
     */
    public const val MQTTYPE_USER_IPCAM_ADD_SAMBA = 66498
    public const val MQTTYPE_USER_IPCAM_SEARCH_SAMBA_DIRECTORY_LIST = 66499
    public const val MQTTYPE_USER_IPCAM_CHANGE_SAMBA = 66500
    public const val MQTTYPE_USER_IPCAM_DELETE_SAMBA = 66501
    public const val MQTTYPE_USER_IPCAM_SET_SAMBA_STORE_PATH = 66502
    public const val MQTTYPE_USER_IPCAM_GET_SAMBA_STORE_PATH = 66503
    public const val MQTTYPE_USER_IPCAM_SET_SAMBA_STORE_SWITCH = 66504
    public const val MQTTYPE_USER_IPCAM_SET_SAMBA_STORE_TIME = 66505
    public const val MQTTYPE_USER_IPCAM_SET_SAMBA_UPLOAD_INTERVAL = 66506
    public const val MQTTYPE_USER_IPCAM_GET_STORE_CONFIG = 66507

    /**
     * 66489 fills the gap between the set (66485), get (66486), delete (66490) and go (66491)
     * preset codes. 66549 below is its multi-preset counterpart.
     */
    public const val MQTTYPE_USER_IPCAM_CHANGE_PTZ_PRESET_POSITION_REQ = 66489 // 修改预设点
    public const val MQTTYPE_USER_IPCAM_MULTI_CHANGE_PTZ_PRESET_POSITION_REQ = 66549
    public const val MQTTYPE_USER_IPCAM_CLEAR_HISTORY_VIDEO = 66509
    public const val MQTTYPE_USER_IPCAM_GET_GB28181_CONFIG = 66825
    public const val MQTTYPE_USER_IPCAM_SET_GB28181_CONFIG = 66832
    /**
     * This has the same value as MQTTYPE_USER_IPCAM_GET_POWER_REQ, so a receiver cannot tell the
     * two names apart by code.
     */
    public const val MQTTYPE_USER_IPCAM_QUERY_BATTERY_STATUS = 66432
    public const val MQTTYPE_USER_IPCAM_SET_AI_CHAT_CONFIG_REQ = 88326
    public const val MQTTYPE_USER_IPCAM_SET_AI_VOICE_TYPE_REQ = 88327
    public const val MQTTYPE_USER_IPCAM_SET_ALGOSTORE_INSTALL_REQ = 66565
    /**
     * 66567 is also the value of MQTTYPE_USER_IPCAM_SET_FACE_AUTHEN_REQ, so comparisons on the
     * code treat the two names as one message type.
     */
    public const val MQTTYPE_USER_IPCAM_SET_ALGOSTORE_PROCESSBAR_REQ = 66567
    public const val MQTTYPE_USER_IPCAM_SET_ALGO_EFFECTIVE_STREAM_REQ = 66836
    public const val MQTTYPE_USER_IPCAM_SET_BIRD_DETECTION_REQ = 88066
    public const val MQTTYPE_USER_IPCAM_SET_BIRD_SENSITIVE = 88067
    public const val MQTTYPE_USER_IPCAM_SET_CUSTOMVOICE = 66466
    public const val MQTTYPE_USER_IPCAM_SET_DEVICE_FIXED_TIME_REBOOT = 66511
    /**
     * This has the same value as MQTTYPE_USER_IPCAM_SET_ALGOSTORE_PROCESSBAR_REQ. The names after
     * this point are sorted by name, not by value.
     */
    public const val MQTTYPE_USER_IPCAM_SET_FACE_AUTHEN_REQ = 66567
    public const val MQTTYPE_USER_IPCAM_SET_FACE_DET_REQ = 66562
    public const val MQTTYPE_USER_IPCAM_SET_FIRE_DET_REQ = 66586
    public const val MQTTYPE_USER_IPCAM_SET_FLOOD_LIGHT_SCHEDULE_EXT = 66452
    public const val MQTTYPE_USER_IPCAM_SET_HANDPOSE_DET_REQ = 66727
    public const val MQTTYPE_USER_IPCAM_SET_HUMAN_DETECTION_REQ = 66436
    /**
     * 88009 lies in the 88xxx block between MQTTYPE_INTELLIGENT_LINKAGE (88008) and
     * MQTTYPE_CAR_SENSITIVITY (88010), not among the 66xxx detection codes.
     */
    public const val MQTTYPE_USER_IPCAM_SET_HUMAN_DETECTION_SENSITIVITY = 88009
    public const val MQTTYPE_USER_IPCAM_SET_HUMAN_MOTION_AREA_REQ = 66470
    public const val MQTTYPE_USER_IPCAM_SET_LIGHTING_BRIGHTING = 66532
    public const val MQTTYPE_USER_IPCAM_SET_MIFI_INFO_REQ = 66561
    public const val MQTTYPE_USER_IPCAM_SET_PARCEL_DET_REQ = 66592
    public const val MQTTYPE_USER_IPCAM_SET_PARCEL_SENSITIVE_REQ = 66593
    public const val MQTTYPE_USER_IPCAM_SET_PTZ_CALIBRATE = 66559
    public const val MQTTYPE_USER_IPCAM_SET_SIM_CARD_SWITCH_REQ = 66576
    /**
     * 66721 is the set call for video on/off. 66722 sets its schedule and 66725 reads its status,
     * both declared earlier.
     */
    public const val MQTTYPE_USER_IPCAM_SET_VIDEO_ON_OFF = 66721
}
