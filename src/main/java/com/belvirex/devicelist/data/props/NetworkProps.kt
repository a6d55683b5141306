/*
 * Gathers a device's connectivity data from several sources on the wrapped device: SSID, IP
 * address, network type, IMEI, P2P settings, cluster and MQTT fields, and flow-card details. sSID
 * and iPAddress check local mode first, then the Belvirex platform, then Ali. networkType and iMei
 * skip the local check and go straight to the platform stores. Flow-card values come from
 * deviceInfoDetail.fcPkgInfo, and cluster and MQTT values come from deviceInfo without looking at
 * the mode. The class holds only the device reference, so every read reflects the current store
 * contents.
 */
package com.belvirex.devicelist.data.props

import android.text.TextUtils
import com.belvirex.devicelist.data.NewDeviceInfo

class NetworkProps(private val device: NewDeviceInfo) {
    /**
     * Reads only the platform properties whatever the mode; 0 when the store is null.
     */
    val deviceSignal: Int
        get() = device.getProperties()?.device_signal ?: 0

    /**
     * On Belvirex, ssid wins unless null or empty, then current_ssid; every branch ends in a string,
     * so this is never null. Example: ssid "" and current_ssid "Home" gives "Home".
     */
    val sSID: String
        get() = if (device.isLocalMode) {
            // In local mode only current_ssid is read, never ssid.
            device.localProperties?.current_ssid ?: ""
        } else if (device.isPlatformBelvirex()) {
            var ssid: String?
            val propertySsid = device.getProperties()?.ssid
            ssid =
                if (propertySsid != null && !TextUtils.isEmpty(propertySsid)) {
                    propertySsid
                } else {
                    device.getProperties()?.current_ssid
                }
            // Both properties missing, or ssid empty with current_ssid null, end here as "".
            if (ssid == null) {
                ssid = ""
            }
            ssid
        } else if (device.isPlatformAli()) {
            device.aliProperties?.currentSsid?.value ?: ""
        } else {
            ""
        }

    /**
     * In local mode only current_ssid is written and platform stores are left alone. The Belvirex
     * write goes to ssid, which the getter checks before current_ssid.
     */
    fun setSSID(ssid: String?) {
        if (device.isLocalMode) {
            device.localProperties?.current_ssid = (ssid)
        } else {
            if (device.isPlatformBelvirex()) {
                device.getProperties()?.ssid = (ssid)
            }
            if (device.isPlatformAli()) {
                // Ali stores "" for a null SSID, while the local and Belvirex writes above keep
                // null.
                device.aliProperties?.currentSsid?.value = ssid ?: ""
            }
        }
    }

    /**
     * Same fallback as sSID: ip_addr unless null or empty, then ip_address. Unlike sSID, the
     * local, Belvirex and Ali branches can return null; only the last branch gives "".
     */
    val iPAddress: String?
        get() = if (device.isLocalMode) {
            device.localProperties?.device_ip
        } else if (device.isPlatformBelvirex()) {
            val ipAddr = device.getProperties()?.ip_addr
            if (ipAddr != null && !TextUtils.isEmpty(ipAddr)) {
                ipAddr
            } else {
                device.getProperties()?.ip_address
            }
        } else if (device.isPlatformAli()) {
            device.aliProperties?.deviceIp?.value
        } else {
            ""
        }

    /**
     * No local-mode branch: in local mode the platform checks still decide, and the setter writes
     * only platform stores.
     */
    var networkType: Int
        get() = if (device.isPlatformBelvirex()) {
            device.getProperties()?.network_type ?: 0
        } else if (device.isPlatformAli()) {
            device.aliProperties?.networkType?.value ?: 0
        } else {
            0
        }
        set(type) {
            if (device.isPlatformBelvirex()) {
                device.getProperties()?.network_type = type
            }
            if (device.isPlatformAli()) {
                device.aliProperties?.networkType?.value = type
            }
        }

    val iMei: String
        get() = if (device.isPlatformBelvirex()) {
            device.getProperties()?.imei ?: ""
        } else if (device.isPlatformAli()) {
            device.aliProperties?.imei?.value ?: ""
        } else {
            ""
        }

    /**
     * Pairs with p2PType: writes p2p_type in local mode and p2pType on the Belvirex device info,
     * and when both flags hold both are set.
     */
    fun setRtcType(p2pType: Int) {
        if (device.isLocalMode) {
            device.localProperties?.p2p_type = p2pType
        }
        if (device.isPlatformBelvirex()) {
            device.getBelvirexDeviceInfo()?.p2pType = p2pType
        }
    }

    /**
     * Raw nullable IMEI from the platform properties, whereas iMei maps null to "" and also covers
     * Ali.
     */
    val iMeiNew: String?
        get() = device.getProperties()?.imei

    val iCCIDNew: String?
        get() = device.getProperties()?.iccid

    /**
     * Takes the ICCID from the flow-card package info, a different source from iCCIDNew, which
     * reads the platform properties.
     */
    val iCCID: String
        get() = device.deviceInfoDetail.fcPkgInfo?.flowCardInfo?.iccid ?: ""

    val p2PType: Int
        get() {
            return if (device.isLocalMode) {
                device.localProperties?.p2p_type ?: 0
            } else if (device.isPlatformBelvirex()) {
                device.getBelvirexDeviceInfo()?.p2pType ?: 0
            } else {
                0
            }
        }

    /**
     * "CN" when the device info or its region is null; p2pRegion below returns the same field
     * without the default.
     */
    val p2pRegin: String
        get() {
            return device.getBelvirexDeviceInfo()?.p2pRegion ?: "CN"
        }

    /**
     * In local mode this follows the local p2p_type, otherwise the Belvirex device info, so the
     * answer can change with the mode.
     */
    fun isRtcDevice(): Boolean {
        return p2PType == 1
    }

    /**
     * False when deviceInfo is null, since the comparison is with true.
     */
    fun isFlow(): Boolean {
        return device.deviceInfo?.isFlow == true
    }

    fun isIsFlow(): Boolean {
        return device.deviceInfo?.isFlow == true
    }

    /**
     * Exact, case-sensitive match with "Y"; "y", "N" or null all give false.
     */
    fun is4GDevice(): Boolean {
        return device.deviceInfoDetail.whether4GDevice == "Y"
    }

    val thirdPartySim: Boolean
        get() = device.deviceInfoDetail.fcPkgInfo?.flowCardInfo?.thirdPartySim ?: false

    val networkCarrier: String
        get() = device.deviceInfoDetail.fcPkgInfo?.flowCardInfo?.carrier ?: ""

    val p2pRegion: String?
        get() = device.getBelvirexDeviceInfo()?.p2pRegion

    val mongoClusterId: String?
        get() = device.deviceInfo?.mongoClusterId

    val clusterId: String?
        get() = device.deviceInfo?.clusterId

    val mqttUrl: String?
        get() = device.deviceInfo?.clusterUrl

    val mqttOfflineTime: Long
        get() = device.deviceInfo?.mqttOfflineTime ?: 0L

    val fcPackageStatus: Int
        get() = device.deviceInfo?.fcPackageStatus ?: 0

    val flowCardChannel: String
        get() = device.deviceInfoDetail.fcPkgInfo?.flowCardInfo?.channel ?: ""

    /**
     * Silent no-op when fcPkgInfo or cuCardInfo is null, so leftUsage can still read null
     * afterwards.
     */
    fun setLeftUsage(leftUsage: String) {
        device.deviceInfoDetail.fcPkgInfo?.cuCardInfo?.leftUsage = leftUsage
    }

    val leftUsage: String?
        get() = device.deviceInfoDetail.fcPkgInfo?.cuCardInfo?.leftUsage
}
