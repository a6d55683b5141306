/*
 * Carries one device's settings and screen-selection state as a mutable, Java-serializable data
 * class; because every property has a default, Kotlin also generates a no-argument constructor.
 */
package com.belvirex.service.device

import java.io.Serializable

/**
 * Generated equals and hashCode cover every property, including the mutable selectedScreenNos
 * list, so changing any field alters equality and hash results.
 */
data class UserMultiScreenBean(
    var deviceId: String? = null,
    var deviceName: String? = null,
    var solution: String? = null,
    var lowPowerConsumption: Boolean = false,
    var isOnline: String? = null,
    var deviceType: Int = 0,
    var p2pType: Int = 0,
    var xqVersion: String? = null,
    var devicePwd: String? = null,
    var p2pPwd: String? = null,
    var supportMultiMotor: String? = null,
    var screenNo: String? = null,
    var selectedScreenNos: MutableList<String>? = null,
    var sharing: Boolean? = false,
    var binocularLensType: Int = 0,
    var fourSelect: Boolean = false,
    var allSelected: String? = null,
    var ptzHideMode: String? = null,
    var fcPackageStatus: String? = null,
    var fcVasType: String? = null,
    var filterOpen: Boolean = false,
    var mqttOfflineTime: Long = 0,
    var videoOnOffEnable: String?=null,
    var deviceModel: String?=null,
    var deviceModelFilter: String?=null
) : Serializable
