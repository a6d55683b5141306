/*
 * Reads and writes the light, alarm, night vision and volume settings of one NewDeviceInfo by
 * sending each call to one of three property stores: the local-mode store, the Belvirex platform
 * store or the Ali platform store. Getters choose the store with a when chain, so local mode wins
 * over Belvirex and Belvirex wins over Ali. Each getter falls back to a default such as 0, -1, an
 * empty string or null. Most setters test each flag in its own if, so a device with several flags
 * set gets the value written to every matching store. On Ali, schedules and the alarm volume are
 * kept as JSON strings and converted with Gson on every set and get.
 */
package com.belvirex.devicelist.data.props

import com.google.gson.Gson
import com.belvirex.devicelist.data.NewDeviceInfo
import com.belvirex.service.device.AlarmVolumeBean
import com.belvirex.service.device.CommonScheduleBean
import com.belvirex.service.device.LightingBrightnessParam
import com.belvirex.service.device.ScheduleBean

/**
 * Each instance wraps one device and keeps no state besides it; setters change the property
 * objects the device returns, and when a store getter returns null the write is skipped without
 * notice.
 */
class LightAlarmProps(private val device: NewDeviceInfo) {

    //--------------- 声音报警策略 ---------------

    //声音报警策略
    fun getSoundAlarmType(): String {
        // Ali has no branch here, so an Ali-only device gets an empty string, as does a missing
        // local or Belvirex value.
        when {
            device.isLocalMode() -> return device.getLocalProperties()?.sound_alarm_type ?: ""
            device.isPlatformBelvirex() -> {
                return device.getProperties()?.sound_alarm_type ?: ""
            }
        }
        return ""
    }

    fun setBuzzer(buzzer: Int) {
        // Here local mode excludes the platform stores through the else, but Belvirex and Ali are
        // still tested one after the other, so both are written when both flags are true.
        if (device.isLocalMode()) {
            device.getLocalProperties()?.buzzer = buzzer
        } else {
            if (device.isPlatformBelvirex()) {
                device.getProperties()?.buzzer = buzzer
            }
            if (device.isPlatformAli()) {
                device.getAliProperties()?.audibleAlarmSwitch?.value = buzzer
            }
        }
    }

    //获取蜂鸣器开关
    fun getBuzzer(): Int {
        when {
            device.isLocalMode() -> return device.getLocalProperties()?.buzzer ?: 0
            device.isPlatformBelvirex() -> return device.getProperties()?.buzzer ?: 0
            device.isPlatformAli() -> return device.getAliProperties()?.audibleAlarmSwitch?.value
                ?: 0
        }
        return 0
    }

    //设置报警声音选择
    fun setAlarmSoundSelect(alarmSoundSelect: Int) {
        if (device.isLocalMode()) {
            device.getLocalProperties()?.alarmsoundselect = alarmSoundSelect
        }
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.alarmsoundselect = alarmSoundSelect
        }
        if (device.isPlatformAli()) {
            // On Ali this writes the same audibleAlarmSwitch field that setBuzzer writes, so the
            // two setters overwrite each other there, and getBuzzer and getAlarmSoundSelect return
            // the same value.
            device.getAliProperties()?.audibleAlarmSwitch?.value = alarmSoundSelect
        }
    }

    //获取报警声音选择
    fun getAlarmSoundSelect(): Int {
        when {
            device.isLocalMode() -> return device.getLocalProperties()?.alarmsoundselect ?: 0
            device.isPlatformBelvirex() -> return device.getProperties()?.alarmsoundselect ?: 0
            device.isPlatformAli() -> return device.getAliProperties()?.audibleAlarmSwitch?.value
                ?: 0
        }
        return 0
    }

    fun setAlarmSoundSchedule(bean: ScheduleBean) {
        if (device.isLocalMode()) {
            device.getLocalProperties()?.sound_alarm_schedule = bean
        }
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.sound_alarm_schedule = bean
        }
        if (device.isPlatformAli()) {
            // Gson turns the whole bean into one string, and getAlarmSoundSchedule parses it back.
            device.getAliProperties()?.soundAlarmPlan?.value = Gson().toJson(bean)
        }
    }

    /**
     * In local and Belvirex modes the stored bean itself is returned; on Ali every call parses a
     * new bean, so changes made to it are kept only after setAlarmSoundSchedule is called.
     */
    fun getAlarmSoundSchedule(): ScheduleBean? {
        when {
            device.isLocalMode() -> return device.getLocalProperties()?.sound_alarm_schedule

            device.isPlatformBelvirex() -> return device.getProperties()?.sound_alarm_schedule

            device.isPlatformAli() -> {
                val json = device.getAliProperties()?.soundAlarmPlan?.value
                // A null or blank string skips parsing and reaches the null return; non-blank
                // malformed JSON makes Gson throw, and nothing here catches it.
                if (!json.isNullOrBlank()) {
                    return Gson().fromJson(json, ScheduleBean::class.java)
                }
            }
        }
        return null
    }

    //--------------- 可视化报警策略 ---------------

    fun setLed(led: Int) {
        if (device.isLocalMode()) {
            device.getLocalProperties()?.led = led
        }
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.led = led
        }
        if (device.isPlatformAli()) {
            device.getAliProperties()?.statusLightSwitch?.value = led
        }
    }

    //获取状态灯开关
    fun getLed(): Int {
        when {
            device.isLocalMode() -> return device.getLocalProperties()?.led ?: 0
            device.isPlatformBelvirex() -> return device.getProperties()?.led ?: 0
            // A missing Ali value gives -1, while missing local or Belvirex values give 0. Callers
            // can tell Ali "unset" apart only here.
            device.isPlatformAli() -> return device.getAliProperties()?.statusLightSwitch?.value
                ?: -1
        }
        // Reached only when no mode flag is true, so this case gives -1 and not 0.
        return -1
    }

    fun setLightMode(mode: Int) {
        if (device.isLocalMode()) {
            device.getLocalProperties()?.floodlight = mode
        }

        if (device.isPlatformBelvirex()) {
            device.getProperties()?.floodlight = mode
        }

        if (device.isPlatformAli()) {
            device.getAliProperties()?.lightModeSwitch?.value = mode
        }
    }

    //获取灯模式
    fun getLightMode(): Int {
        when {
            device.isLocalMode() -> return device.getLocalProperties()?.floodlight ?: 0
            device.isPlatformBelvirex() -> return device.getProperties()?.floodlight ?: 0
            // Inside a matched branch a missing value gives 0; only a device with no mode flag set
            // reaches the -1 below.
            device.isPlatformAli() -> return device.getAliProperties()?.lightModeSwitch?.value ?: 0
        }
        return -1
    }

    //本地模式和自有平台传 CommonScheduleBean，阿里平台传 ScheduleBean
    fun setLightSchedule(obj: Any?) {
        // The cast throws when obj is null or of another type, and it runs before the store is
        // checked, so a wrong argument throws even when the store is missing.
        if (device.isLocalMode()) {
            val lightSchedule = obj as CommonScheduleBean
            device.getLocalProperties()?.let {
                it.light_schedule = lightSchedule
            }
        }
        if (device.isPlatformBelvirex()) {
            val lightSchedule = obj as CommonScheduleBean
            device.getProperties()?.let {
                it.light_schedule = lightSchedule
            }
        }

        if (device.isPlatformAli()) {
            // On Ali the bean goes into lightModePlan, the same field setNewLightSchedule writes,
            // so whichever of the two is called last wins there.
            val str = Gson().toJson(obj as ScheduleBean)
            device.getAliProperties()?.lightModePlan?.value = str
        }
    }

    /**
     * The result type follows the mode: a CommonScheduleBean in local mode and on Belvirex, a parsed
     * ScheduleBean on Ali, or null when nothing is stored or the JSON is blank.
     */
    fun getLightSchedule(): Any? {
        when {
            device.isLocalMode() -> return device.getLocalProperties()?.light_schedule
            device.isPlatformBelvirex() -> return device.getProperties()?.light_schedule
            device.isPlatformAli() -> {
                val json = device.getAliProperties()?.lightModePlan?.value
                if (!json.isNullOrBlank()) {
                    return Gson().fromJson(json, ScheduleBean::class.java)
                }
            }
        }
        return null
    }

    //获取灯模式 新定时
    fun getNewLightSchedule(): ScheduleBean? {
        when {
            // Local and Belvirex keep this in newflood_light_schedule, apart from light_schedule,
            // but on Ali it reads the same lightModePlan JSON as getLightSchedule, so both getters
            // return equal beans there.
            device.isLocalMode() -> return device.getLocalProperties()?.newflood_light_schedule
            device.isPlatformBelvirex() -> return device.getProperties()?.newflood_light_schedule
            device.isPlatformAli() -> {
                val json = device.getAliProperties()?.lightModePlan?.value
                if (!json.isNullOrBlank()) {
                    return Gson().fromJson(json, ScheduleBean::class.java)
                }
            }
        }
        return null
    }

    //设置灯模式 新定时
    fun setNewLightSchedule(scheduleBean: ScheduleBean) {
        if (device.isLocalMode()) {
            device.getLocalProperties()?.newflood_light_schedule = scheduleBean
        }
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.newflood_light_schedule = scheduleBean
        }
        if (device.isPlatformAli()) {
            device.getAliProperties()?.lightModePlan?.value = Gson().toJson(scheduleBean)
        }
    }

    //设置黄灯
    fun setYellowLight(yellowLight: Int) {
        if (device.isLocalMode()) {
            device.getLocalProperties()?.yellowlight = yellowLight
        }
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.yellowlight = yellowLight
        }
        if (device.isPlatformAli()) {
            device.getAliProperties()?.yellowLightCtrl?.value = yellowLight
        }
    }
    //获取黄灯状态
    fun getYellowLight(): Int {
        when {
            device.isLocalMode() -> return device.getLocalProperties()?.yellowlight ?: 0
            device.isPlatformBelvirex() -> return device.getProperties()?.yellowlight ?: 0
            device.isPlatformAli() -> return device.getAliProperties()?.yellowLightCtrl?.value ?: 0
        }
        // No mode flag gives -1, while a missing value in a matched store gives 0; getLightMode
        // splits its cases the same way.
        return -1
    }

    //--------------- 闪光报警策略 ---------------

    //设置闪灯报警
    fun setFlashAlarm(flashAlarm: Int) {
        // Because this is a when, only the first matching store is written, unlike the separate
        // ifs in most other setters.
        when {
            device.isLocalMode() -> device.getLocalProperties()?.alarm_light_switch = flashAlarm
            // The Belvirex store takes a Long, so the Int is widened here, and getFlashAlarm narrows
            // it back.
            device.isPlatformBelvirex() -> device.getProperties()?.alarm_light_switch =
                flashAlarm.toLong()
            device.isPlatformAli() -> device.getAliProperties()?.alarm_light_switch?.value =
                flashAlarm
        }
    }

    //获取闪灯报警
    fun getFlashAlarm(): Int {
        // Local and Ali values are returned as stored, with no upper limit; the limit of 100
        // applies only to the Belvirex value.
        if (device.isLocalMode()) {
            return device.getLocalProperties()?.alarm_light_switch ?: (-1)
        }
        if (device.isPlatformBelvirex()) {
            // The Belvirex store holds a Long; 3 comes back as 3, while 150 comes back as -1. A null
            // value falls through to the Ali check and then to -1.
            val alarmLightSwitch = device.getProperties()?.alarm_light_switch
            if (alarmLightSwitch != null) {
                //大于100的值视为无效
                return if (alarmLightSwitch > 100) -1 else alarmLightSwitch.toInt()
            }
        }
        if (device.isPlatformAli()) {
            return device.getAliProperties()?.alarm_light_switch?.value ?: (-1)
        }
        return -1
    }

    //设置闪灯报警频率
    fun setFlashAlarmMode(alarmMode: Int) {
        when {
            device.isLocalMode() -> device.getLocalProperties()?.alarm_light_mode = alarmMode
            // Widened to Long for the Belvirex store and narrowed back in getFlashAlarmMode.
            device.isPlatformBelvirex() -> device.getProperties()?.alarm_light_mode =
                alarmMode.toLong()
            device.isPlatformAli() -> device.getAliProperties()?.alarm_light_mode?.value = alarmMode
        }
    }

    //闪灯报警频率
    fun getFlashAlarmMode(): Int {
        if (device.isLocalMode()) {
            return device.getLocalProperties()?.alarm_light_mode ?: (-1)
        }
        if (device.isPlatformBelvirex()) {
            // Same rule as getFlashAlarm: values above 100 give -1. A null Belvirex value falls
            // through to the Ali check.
            val alarmLightMode = device.getProperties()?.alarm_light_mode
            if (alarmLightMode != null) {
                //大于100的值视为无效
                return if (alarmLightMode > 100) -1 else alarmLightMode.toInt()
            }
        }
        if (device.isPlatformAli()) {
            return device.getAliProperties()?.alarm_light_mode?.value ?: (-1)
        }
        // With no mode flag set this returns 0, whereas getFlashAlarm returns -1 in the same case.
        return 0
    }

    //设置闪灯报警时间段
    fun setFlashAlarmTimeSchedule(scheduleBean: ScheduleBean) {
        if (device.isLocalMode()) {
            device.getLocalProperties()?.alarm_light_schedule = scheduleBean
        }
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.alarm_light_schedule = scheduleBean
        }
        if (device.isPlatformAli()) {
            // Only Ali keeps this schedule as a JSON string; getFlashAlarmTimeSchedule parses it
            // on every call and returns null when it is blank.
            device.getAliProperties()?.alarm_light_schedule?.value = Gson().toJson(scheduleBean)
        }
    }

    //获取闪灯报警时间段
    fun getFlashAlarmTimeSchedule(): ScheduleBean? {
        when {
            device.isLocalMode() -> return device.getLocalProperties()?.alarm_light_schedule
            device.isPlatformBelvirex() -> return device.getProperties()?.alarm_light_schedule
            device.isPlatformAli() -> {
                val json = device.getAliProperties()?.alarm_light_schedule?.value
                if (!json.isNullOrBlank()) {
                    return Gson().fromJson(json, ScheduleBean::class.java)
                }
            }
        }

        return null
    }

    //--------------- 补光灯 ---------------

    //设置本地模式的灯光模式
    fun setLocalLightingMode(mode: Int) {
        // Writes only the local store, whatever the mode; on a device with no local properties the
        // call does nothing.
        device.getLocalProperties()?.lighting_mode = mode
    }

    //获取本地模式的灯光模式
    fun getLocalLightingMode(): Int {
        // Gives 0 when the local store is missing; getLightingBrightnessParam uses this value when
        // it has to build a bean.
        return device.getLocalProperties()?.lighting_mode ?: 0
    }

    //设置本地模式的灯光亮度
    fun setLocalLightingLevel(level: Int) {
        device.getLocalProperties()?.lighting_level = level
    }

    //获取本地模式的灯光亮度
    fun getLocalLightingLevel(): Int {
        return device.getLocalProperties()?.lighting_level ?: 0
    }

    fun setLightingBrightnessParam(settingBean: LightingBrightnessParam) {
        // Ali has no branch, so an Ali device ignores this call, and because this is a when, only
        // the first matching store is written.
        when {
            device.isLocalMode() -> device.getLocalProperties()?.lighting_brightness_param =
                settingBean
            device.isPlatformBelvirex() -> device.getProperties()?.lighting_brightness_param =
                settingBean
        }
    }

    fun getLightingBrightnessParam(): LightingBrightnessParam? {
        when {
            device.isLocalMode() -> {
                var lightingBrightnessParam =
                    device.getLocalProperties()?.lighting_brightness_param
                // With no stored bean in local mode, a new one is built from the separate
                // lighting_level and lighting_mode fields; for example, level 60 and mode 1 give a
                // bean with those two values. The bean is returned but not stored, so it is kept
                // only after it is passed to setLightingBrightnessParam. If the local store is
                // missing, both fields come out as 0.
                if (lightingBrightnessParam == null) {
                    lightingBrightnessParam = LightingBrightnessParam()
                    lightingBrightnessParam.lighting_level = getLocalLightingLevel()
                    lightingBrightnessParam.lighting_mode = getLocalLightingMode()
                }
                return lightingBrightnessParam
            }
            device.isPlatformBelvirex() -> return device.getProperties()?.lighting_brightness_param
        }
        // Ali devices and devices with no mode flag get null.
        return null
    }

    //设置补光灯
    fun setFillLightMode(fillLightMode: Int) {
        // No platform check here: the write happens whenever getProperties() is non-null, but
        // getFillLightMode only reads it on Belvirex.
        device.getProperties()?.fill_light_mode = fillLightMode
    }
    fun getFillLightMode(): Int {
        // Any device not flagged Belvirex gets -1, even when setFillLightMode has written a value
        // into its Belvirex store.
        if (device.isPlatformBelvirex()) {
            return device.getProperties()?.fill_light_mode ?: 0
        }
        return -1
    }

    //设置补光灯时间段
    fun setFillLightTimeSchedule(bean: ScheduleBean) {
        // Same as setFillLightMode: written without a platform check, read back only on Belvirex.
        device.getProperties()?.filllight_time = bean
    }

    fun getFillLightTimeSchedule(): ScheduleBean? {
        if (device.isPlatformBelvirex()) {
            return device.getProperties()?.filllight_time
        }
        return null
    }


    //查询防闪烁
    fun getAntiFlickerMode(): String {
        // The store holds this as a string although the setter takes an Int; for example,
        // setAntiFlickerMode(2) stores the text 2. A missing store gives an empty string, and
        // there is no platform check.
        return device.getProperties()?.anti_flicker_mode ?: ""
    }

    //设置防闪烁
    fun setAntiFlickerMode(mode: Int) {
        device.getProperties()?.anti_flicker_mode = mode.toString()
    }


    //--------------- 白光灯 ---------------
    //设置白光开关
    fun setWhiteLightSwitch(value: Int) {
        // Writes the Ali store with no platform check; if the nested lightAttr value is absent,
        // nothing is written.
        device.getAliProperties()?.lightAttr?.value?.whiteLightOn = value
    }

    //获取白光开关
    fun getWhiteLightSwitch(): Int {
        if (device.isPlatformAli()) {
            // Only Ali devices read the stored value; every other device gets 0, the same as a
            // missing value.
            return device.getAliProperties()?.lightAttr?.value?.whiteLightOn ?: 0
        }
        return 0
    }

    //--------------- 夜视策略 ---------------
    //获取夜视策略
    fun getNightVisionStrategy(): Int {
        // -1 means no Belvirex properties are present. These night vision accessors do no platform
        // check.
        return device.getProperties()?.night_vision_strategy ?: (-1)
    }

    //设置夜视策略
    fun setNightVisionStrategy(strategy: Int) {
        device.getProperties()?.night_vision_strategy = strategy
    }

    //获取夜视模式
    fun getNightVisionMode(): Int {
        return device.getProperties()?.night_vision_mode ?: (-1)
    }

    //设置夜视模式
    fun setNightVisionMode(mode: Int) {
        device.getProperties()?.night_vision_mode = mode
    }

    //--------------- 报警音量 ---------------
    fun setAlarmVolume(volume: Int) {
        // Only Belvirex and Ali are handled, so a local-mode device with no platform flag ignores
        // the call.
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.alarm_volume = volume
        }
        if (device.isPlatformAli()) {
            // Only the volume comes from the argument; the second constructor argument is always 0
            // here, and the bean is stored as a JSON string.
            val alarmVolume = AlarmVolumeBean(volume, 0)
            val json = Gson().toJson(alarmVolume)
            device.getAliProperties()?.cameraAlarmVolume?.value = json
        }
    }
    fun getAlarmVolume(): Int {
        if (device.isPlatformBelvirex()) {
            return device.getProperties()?.alarm_volume ?: 0
        }
        if (device.isPlatformAli()) {
            val json = device.getAliProperties()?.cameraAlarmVolume?.value
            if (!json.isNullOrBlank()) {
                // Parses the stored JSON on each call and reads its AlarmVolume field; the safe
                // call and the elvis turn a null result from Gson into 0, the same value blank
                // JSON gives.
                return Gson()
                    .fromJson(json, AlarmVolumeBean::class.java)
                    ?.AlarmVolume
                    ?: 0
            }
        }
        return 0
    }
}
