/*
 * Holds a device's own property report in local mode as one flat object of nullable fields, so any
 * key the device leaves out stays null rather than taking a default. Simple settings are Int or
 * String, while schedules and cruise, lighting-brightness and screen settings are nested beans
 * from the device service package.
 */
package com.belvirex.devicelist.data.local

import com.belvirex.service.device.CommonScheduleBean
import com.belvirex.service.device.CruiseSettingBean
import com.belvirex.service.device.LightingBrightnessParam
import com.belvirex.service.device.ScheduleBean
import com.belvirex.service.device.ScreenBean
import java.io.Serializable

/**
 * Properties of a device reached in local mode (on its own access point or the LAN, without the
 * platform), as the device reports them; from_id is the device's id. Field names are the device's
 * keys, most of them the same as in the platform's Properties.
 */
class LocalModeDeviceProperties : Serializable {
    var from_id: String? = null
    var device_version: Int? = null
    /**
     * device_pwd and p2p_pwd are plain String fields, so Java serialization writes them out along
     * with everything else in the object.
     */
    var device_pwd: String? = null
    var p2p_pwd: String? = null
    var p2p_type: Int? = null
    var device_model: String? = null
    var xq_version: String? = null
    var device_ip: String? = null
    var device_mac: String? = null
    var current_ssid: String? = null
    var timezone: String? = null
    var capacity: Int? = null
    var resolution: String? = null
    var definition: Int? = null
    var qualitymode: Int? = null
    var hdr_mode: Int? = null
    var video_standard_red: String? = null
    var variableZoom: String? = null
    var record_type: Int? = null
    var recordechannel: Int? = null
    /**
     * record_schedule and newrecord_schedule are separate fields of different bean types, so a
     * report may fill either, both or neither. The same holds for the msgpush and flood-light
     * schedule pairs.
     */
    var record_schedule: CommonScheduleBean? = null
    var newrecord_schedule: ScheduleBean? = null
    var msgpush_enable: Int? = null
    var msgpush_schedule: CommonScheduleBean? = null
    var newmsg_push_schedule: ScheduleBean? = null
    var led: Int? = null
    var buzzer: Int? = null
    var alarmsoundselect: Int? = null
    var sound_alarm_type: String? = null
    var sound_alarm_schedule: ScheduleBean? = null
    var floodlight: Int? = null
    var yellowlight: Int? = null
    var light_schedule: CommonScheduleBean? = null
    var newflood_light_schedule: ScheduleBean? = null
    var lighting_mode: Int? = null
    var lighting_level: Int? = null
    var lighting_brightness_param: LightingBrightnessParam? = null
    var alarm_light_switch: Int? = null
    var alarm_light_mode: Int? = null
    var alarm_light_schedule: ScheduleBean? = null
    var cruise_setting: CruiseSettingBean? = null
    var ptz_covre_status: Int? = null
    var ptz_hide_mode: Int? = null
    var ptz_hide_schedule: ScheduleBean? = null
    var screen: ScreenBean? = null
    var lcd_display_type: Int? = null
    var lcd_auto_lock: Int? = null
    var lcd_wallpaper_id: String? = null
    var lcd_wallpaper_type: Int? = null
    var lcd_rotation: Int? = null
    var video_on_off_enable: Int? = null
    var video_on_off_switch: Int? = null
    /**
     * With no serialVersionUID declared, adding, removing or retyping any of these fields changes
     * the default serial version, and previously serialized objects stop reading back.
     */
    var video_on_off_schedule: ScheduleBean? = null
}
