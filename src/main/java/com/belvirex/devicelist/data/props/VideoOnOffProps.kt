/*
 * Reads and writes a device's video on/off enable flag, schedule and switch across three backing
 * stores: localProperties, the Belvirex properties together with deviceInfo, and aliProperties.
 * The mode and platform checks on NewDeviceInfo decide which store is touched. The Ali store keeps
 * the schedule as a JSON string through Gson, while the local and Belvirex stores hold the
 * ScheduleBean object. Missing values read back as 0 for the integers and null for the schedule.
 */
package com.belvirex.devicelist.data.props

import com.google.gson.Gson
import com.belvirex.devicelist.data.NewDeviceInfo
import com.belvirex.service.device.ScheduleBean

/**
 * Getters return the first matching store in the order local, Belvirex, Ali. Setters check each
 * condition on its own.
 */
class VideoOnOffProps(private val device: NewDeviceInfo) {
    /**
     * 视频开关开启
     */
    var videoOnOffEnable: Int
        set(value) {
            // A device that is both in local mode and on Belvirex gets both stores written, yet
            // the getter returns only the local value.
            if (device.isLocalMode()) {
                device.localProperties?.video_on_off_enable = value
            }
            if (device.isPlatformBelvirex()) {
                // Both Belvirex stores are written so that the getter's properties-then-deviceInfo
                // lookup sees the new value.
                device.deviceInfo?.video_on_off_enable = value
                device.getProperties()?.video_on_off_enable = value
            }
            if (device.isPlatformAli()) {
                // Ali properties wrap each value in an object; if that wrapper is null, nothing is
                // written.
                device.aliProperties?.video_on_off_enable?.value = value
            }
        }
        get() {
            if (device.isLocalMode()) {
                return device.localProperties?.video_on_off_enable ?: 0
            }
            if (device.isPlatformBelvirex()) {
                // Lookup order is the properties store first, then deviceInfo, then 0, so the
                // deviceInfo copy is read only when the properties value is null.
                return if (device.isPlatformBelvirex()) {
                    device.getProperties()?.video_on_off_enable
                        ?: device.deviceInfo?.video_on_off_enable
                        ?: 0
                } else 0
            }
            if (device.isPlatformAli()) {
                return device.aliProperties?.video_on_off_enable?.value ?: 0
            }
            // 0 is returned when the device is neither in local mode nor on a recognised platform.
            return 0
        }


    /**
     * 视频开关调度
     */
    fun setVideoOnOffSchedule(scheduleBean: ScheduleBean) {
        if (device.isLocalMode()) {
            device.localProperties?.video_on_off_schedule = scheduleBean
        }
        if (device.isPlatformBelvirex()) {
            // Unlike the enable flag, the schedule is kept only in the properties store, which is
            // also the only place the getter reads it for Belvirex.
            device.getProperties()?.video_on_off_schedule = scheduleBean
        }
        if (device.isPlatformAli()) {
            // Serialised to JSON because the Ali property holds a string; getVideoOnOffSchedule
            // parses it back into a ScheduleBean.
            val gson = Gson()
            device.aliProperties?.video_on_off_schedule?.value = gson.toJson(scheduleBean)
        }
    }

    fun getVideoOnOffSchedule(): ScheduleBean? {
        if (device.isLocalMode()) {
            return device.localProperties?.video_on_off_schedule
        }
        if (device.isPlatformBelvirex()) {
            return device.getProperties()?.video_on_off_schedule
        }
        if (device.isPlatformAli()) {
            // A null Ali value returns null without parsing; malformed JSON would make Gson throw.
            return device.aliProperties?.video_on_off_schedule?.value?.let {
                Gson().fromJson(it, ScheduleBean::class.java)
            }
        }
        return null
    }

    /**
     * 视频开关开关
     */
    var videoOnOffSwitch: Int
        set(value) {
            if (device.isLocalMode()) {
                device.localProperties?.video_on_off_switch = value
            }
            if (device.isPlatformBelvirex()) {
                device.deviceInfo?.video_on_off_switch = value
                device.getProperties()?.video_on_off_switch = value
            }
            if (device.isPlatformAli()) {
                device.aliProperties?.video_on_off_switch?.value = value
            }
        }
        get() {
            if (device.isLocalMode()) {
                return device.localProperties?.video_on_off_switch ?: 0
            }
            if (device.isPlatformBelvirex()) {
                // Same fallback as the enable flag: the properties value, then deviceInfo, then 0.
                return (device.getProperties()?.video_on_off_switch
                    ?: device.deviceInfo?.video_on_off_switch)
                    ?: 0
            }
            if (device.isPlatformAli()) {
                return device.aliProperties?.video_on_off_switch?.value ?: 0
            }
            return 0
        }

}
