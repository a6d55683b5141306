/*
 * Presents a door lock's user count, alarm, intercom, reminder, anti-pry and door-open switches,
 * lock status and pairing code as properties backed by device.getProperties(), plus an MBQ check
 * based on the binocular lens type.
 */
package com.belvirex.devicelist.data.props

import com.belvirex.devicelist.data.NewDeviceInfo

/**
 * When device.getProperties() is null, getters return their defaults and setters do nothing.
 */
class DoorLockProps(private val device: NewDeviceInfo) {

    val dlLockUserNum: Int
        get() = device.getProperties()?.dl_lock_user_num ?: 0

    var dlIntercomSwitch: Int
        get() = device.getProperties()?.dl_intercom_switch ?: 0
        set(value) {
            device.getProperties()?.dl_intercom_switch = value
        }

    var dlAlarmSwitch: Int
        get() = device.getProperties()?.dl_alarm_switch ?: 0
        set(value) {
            device.getProperties()?.dl_alarm_switch = value
        }

    var dlRemindSwitch: Int
        get() = device.getProperties()?.dl_remind_switch ?: 0
        set(value) {
            device.getProperties()?.dl_remind_switch = value
        }

    var dlOpendoorSwitch: Int
        get() = device.getProperties()?.dl_opendoor_switch ?: 0
        set(value) {
            device.getProperties()?.dl_opendoor_switch = value
        }

    var antiPrySwitch: Int
        get() = device.getProperties()?.antiPrySwitch ?: 0
        set(value) {
            device.getProperties()?.antiPrySwitch = value
        }

    /**
     * Defaults to -1 rather than 0, so a missing properties object can be told apart from a stored
     * 0.
     */
    var dlReminderForGoout: Int
        get() = device.getProperties()?.dl_reminder_for_goout ?: -1
        set(value) {
            device.getProperties()?.dl_reminder_for_goout = value
        }

    /**
     * Like dlLockUserNum, this has no setter, so it can only be read through this class.
     */
    val doorLockStatus: Int
        get() = device.getProperties()?.door_lock_status ?: 0

    /**
     * Java callers see getMBQPairCode; unlike the other members it has no default and returns null
     * when properties or pairingCode is absent.
     */
    @get:JvmName("getMBQPairCode")
    val mbqPairCode: String?
        get() = device.getProperties()?.pairingCode

    // Binocular lens type 21 marks the MBQ door lock
    val isLockDoorMBQ: Boolean
        get() = device.getBinocularLensType() == 21
}
