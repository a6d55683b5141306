/*
 * Wraps one NewDeviceInfo and sends each identity read or write to one of its stores: the
 * local-mode properties, the DeviceInfo with its Belvirex or Ali sub-record, or the per-platform
 * property objects. Which store is used depends on the device's mode and platform flags, read
 * afresh on every call, so changing a flag between calls changes which store answers. Getters fall
 * back to fixed defaults such as "", 0, -1 or false when a store is missing. Some setters build
 * DeviceInfo and its sub-records first so the write always lands, while others silently drop the
 * value when the target is null.
 */
package com.belvirex.devicelist.data.props

import com.belvirex.devicelist.data.NewDeviceInfo
import com.belvirex.devicelist.data.ali.AliDataHelper
import com.belvirex.devicelist.data.local.LocalModeDeviceProperties
import com.belvirex.service.device.AliDeviceInfo
import com.belvirex.service.device.BannerBean
import com.belvirex.service.device.DeviceInfo
import com.belvirex.service.device.BelvirexDeviceInfo

/**
 * Reads and writes one device's identity fields across local mode, the Belvirex platform and the Ali
 * platform. Most members check local mode first, so it wins over either platform flag.
 */
class IdentityProps(private val device: NewDeviceInfo) {

    // Creates the DeviceInfo on demand so callers can always write into it
    private fun ensureDeviceInfo(): DeviceInfo {
        if (device.deviceInfo == null) {
            device.deviceInfo = DeviceInfo()
        }
        return device.deviceInfo!!
    }

    val isAddDeviceToGroup: Boolean get() = device.isAddDeviceToGroupFlag

    /**
     * Comparing with true maps a null filterOpen to false.
     */
    val isFilterOpen: Boolean get() = device.deviceInfoDetail.filterOpen == true

    /**
     * There is no local-mode branch. Belvirex is checked before Ali, so a device with both flags
     * reads the Belvirex properties.
     */
    val softwareFramework: Boolean get() = if (device.isPlatformBelvirex()) {
        device.getProperties()?.software_framework == "IRONMAN"
    } else if (device.isPlatformAli()) {
        device.aliProperties?.software_framework?.value == "IRONMAN"
    } else {
        false
    }

    /**
     * Ali is checked before Belvirex here, the reverse of deviceModel. The first three branches
     * can still return null, and only a device with no mode flag gets "".
     */
    val macAddress: String? get() = if (device.isLocalMode) {
        device.localProperties?.device_mac
    } else if (device.isPlatformAli()) {
        device.aliProperties?.deviceMac?.value
    } else if (device.isPlatformBelvirex()) {
        device.deviceInfo?.macAddress
    } else {
        ""
    }

    val status: Int get() = device.deviceInfo?.status ?: 0

    val deviceId: String get() = device.deviceInfo?.uid ?: ""

    /**
     * When several flags are set, the first matching branch wins in the order local, Belvirex,
     * Ali.
     */
    val deviceModel: String get() = when {
        device.isLocalMode -> device.localProperties?.device_model ?: ""
        device.isPlatformBelvirex() -> device.getBelvirexDeviceInfo()?.deviceModel ?: ""
        device.isPlatformAli() -> device.getAliLVDeviceInfo()?.productModel ?: ""
        else -> ""
    }

    val deviceVersion: String? get() = device.deviceInfo?.deviceVersion

    /**
     * A local-mode device gets -1 unless a platform flag is also set, because local mode is not
     * checked.
     */
    val relationType: Int
        get() = when {
            device.isPlatformBelvirex() -> device.getBelvirexDeviceInfo()?.relationType ?: -1
            device.isPlatformAli() -> device.getAliLVDeviceInfo()?.owned ?: -1
            else -> -1
        }

    /**
     * The two platforms encode online differently: Belvirex uses "Y" and Ali uses "1". Any other
     * value, including null, counts as offline.
     */
    val isDeviceOnline: Boolean
        get() = when {
            device.isPlatformBelvirex() -> device.getBelvirexDeviceInfo()?.isOnline == "Y"
            device.isPlatformAli() -> device.getAliLVDeviceInfo()?.status == "1"
            else -> false
        }

    /**
     * Local mode always counts as the user's own device. On a platform, only a value of exactly 1
     * does: for example, Belvirex relationType 2 gives false, and a missing record falls through
     * to false.
     */
    fun selfDevice(): Boolean {
        if (device.isLocalMode) {
            return true
        } else if (device.isPlatformBelvirex()) {
            val relationType = device.getBelvirexDeviceInfo()?.relationType
            if (relationType != null) {
                return relationType == 1
            }
        } else if (device.isPlatformAli()) {
            val owned = device.getAliLVDeviceInfo()?.owned
            if (owned != null) {
                return owned == 1
            }
        }
        return false
    }

    val hasNew: Boolean get() = device.deviceInfo?.hasNew ?: false

    val nickName: String
        get() = when {
            device.isPlatformBelvirex() -> device.getBelvirexDeviceInfo()?.nickName ?: ""
            device.isPlatformAli() -> device.getAliLVDeviceInfo()?.nickName ?: ""
            else -> ""
        }

    @Deprecated("Use getDeviceId()", ReplaceWith("getDeviceId()"))
    fun getUId(): String = deviceId

    /**
     * Unlike setNickName, this creates nothing. It writes through deviceInfoDetail.deviceListInfo,
     * so a null anywhere on that path drops the name. Both branches run when both flags are set.
     */
    fun setDeviceName(nickName: String) {
        if (device.isPlatformAli()) {
            device.deviceInfoDetail.deviceListInfo?.aliLVDeviceInfo?.nickName = nickName
        }
        if (device.isPlatformBelvirex()) {
            device.deviceInfoDetail.deviceListInfo?.belvirexDeviceInfo?.nickName = nickName
        }
    }

    /**
     * This writes device.isHasNew, while the hasNew getter reads deviceInfo?.hasNew. Whether the
     * two are linked is up to NewDeviceInfo.
     */
    fun setHasNew(hasNew: Boolean) {
        device.isHasNew = hasNew
    }

    fun setAddDeviceToGroup(status: Boolean) {
        device.isAddDeviceToGroupFlag = status
    }

    /**
     * Builds DeviceInfo and its Ali record when missing, so the status is always stored on Ali
     * devices. On other platforms this does nothing.
     */
    fun setAliStatus(status: String?) {
        if (device.isPlatformAli()) {
            if (device.deviceInfo == null) {
                device.deviceInfo = DeviceInfo()
            }
            if (device.getAliLVDeviceInfo() == null) {
                device.deviceInfo?.aliLVDeviceInfo = AliDeviceInfo()
            }
            device.getAliLVDeviceInfo()?.status = status
        }
    }

    /**
     * Does nothing when DeviceInfo is null, unlike setDeviceId, which creates it.
     */
    fun setDeviceVersion(version: String?) {
        device.deviceInfo?.deviceVersion = version
    }

    /**
     * Non-local devices read DeviceInfo on either platform, and 0 stands for missing.
     */
    val capacity: Int
        get() {
            return if (device.isLocalMode) {
                device.localProperties?.capacity ?: 0
            } else {
                device.deviceInfo?.capacity ?: 0
            }
        }

    val bannerData: List<BannerBean>?
        get() = device.deviceInfo?.bannerList

    /**
     * The value is dropped when the chosen store is null.
     */
    fun setCapacity(capacity: Int) {
        if (device.isLocalMode) {
            device.localProperties?.capacity = capacity
        } else {
            device.deviceInfo?.capacity = capacity
        }
    }

    /**
     * Stores the id whatever the mode, creating DeviceInfo first if needed.
     */
    fun setDeviceId(deviceId: String?) {
        if (device.deviceInfo == null) {
            device.deviceInfo = DeviceInfo()
        }
        device.deviceInfo?.uid = deviceId
    }

    /**
     * Local mode returns early. Otherwise the Belvirex and Ali branches are not exclusive, and each
     * runs if its flag is set.
     */
    fun setDeviceModel(deviceModel: String?) {
        if (device.isLocalMode) {
            device.localProperties?.device_model = deviceModel
            return
        }
        if (device.deviceInfo == null) {
            device.deviceInfo = DeviceInfo()
        }
        if (device.isPlatformBelvirex()) {
            if (device.getBelvirexDeviceInfo() == null) {
                device.deviceInfo?.belvirexDeviceInfo = BelvirexDeviceInfo()
            }
            device.getBelvirexDeviceInfo()?.deviceModel = deviceModel
        }
        if (device.isPlatformAli()) {
            if (device.getAliLVDeviceInfo() == null) {
                device.deviceInfo?.aliLVDeviceInfo = AliDeviceInfo()
            }
            device.getAliLVDeviceInfo()?.productModel = deviceModel
        }
    }

    /**
     * DeviceInfo is created even when neither platform flag is set, but the name is then stored
     * nowhere. Both branches run when both flags are set.
     */
    fun setNickName(nickName: String?) {
        if (device.deviceInfo == null) {
            device.deviceInfo = DeviceInfo()
        }
        if (device.isPlatformBelvirex()) {
            if (device.getBelvirexDeviceInfo() == null) {
                device.deviceInfo?.belvirexDeviceInfo = BelvirexDeviceInfo()
            }
            device.getBelvirexDeviceInfo()?.nickName = nickName
        }
        if (device.isPlatformAli()) {
            if (device.getAliLVDeviceInfo() == null) {
                device.deviceInfo?.aliLVDeviceInfo = AliDeviceInfo()
            }
            device.getAliLVDeviceInfo()?.nickName = nickName
        }
    }

    /**
     * Any non-local device writes to the Belvirex properties, even on Ali.
     */
    fun setResolution(resolution: String?) {
        if (device.isLocalMode) {
            device.localProperties?.resolution = resolution
        } else {
            device.getProperties()?.resolution = resolution
        }
    }

    /**
     * For P2P, local mode prefers local p2p_pwd, and a null or empty value falls back to
     * deviceInfo.p2pPwd, then to "". Otherwise local mode falls back from device_pwd to
     * deviceInfo.devicePwd, and then to the literal default when that is empty. Belvirex uses the
     * default only when devicePwd is null, so an empty string comes back as is. Ali and other
     * devices get "".
     */
    fun getDevicePasswd(isP2P: Boolean = false): String {
        if (isP2P) {
            if (device.isLocalMode) {
                // A return inside the with block returns from getDevicePasswd itself.
                return with(device.localProperties?.p2p_pwd) {
                    if (this.isNullOrEmpty()) {
                        return (device.deviceInfo?.p2pPwd ?: "").ifEmpty { "" }
                    } else {
                        return this
                    }
                }
            } else if (device.isPlatformBelvirex()) {
                return (device.deviceInfo?.p2pPwd ?: "").ifEmpty { "" }
            }
        } else {
            if (device.isLocalMode) {
                return with(device.localProperties?.device_pwd) {
                    if (this.isNullOrEmpty()) {
                        return (device.deviceInfo?.devicePwd ?: "").ifEmpty { "0123456789" }
                    } else {
                        return this
                    }
                }
            } else if (device.isPlatformBelvirex()) {
                return device.deviceInfo?.devicePwd ?: "0123456789"
            }
        }
        return ""
    }

    /**
     * In local mode, the password goes to the local properties (created if missing) and to
     * DeviceInfo. That way getDevicePasswd finds it in either store. Other devices write only to
     * DeviceInfo, whatever the platform.
     */
    fun setDevicePasswd(devicePwd: String?, isP2P: Boolean = false) {
        if (isP2P) {
            if (device.isLocalMode) {
                val localProperties = device.localProperties
                    ?: LocalModeDeviceProperties().also { device.localProperties = it }
                localProperties.p2p_pwd = devicePwd
                ensureDeviceInfo().p2pPwd = devicePwd
            } else {
                ensureDeviceInfo().p2pPwd = devicePwd
            }
        } else {
            if (device.isLocalMode) {
                val localProperties = device.localProperties
                    ?: LocalModeDeviceProperties().also { device.localProperties = it }
                localProperties.device_pwd = devicePwd
                ensureDeviceInfo().devicePwd = devicePwd
            } else {
                ensureDeviceInfo().devicePwd = devicePwd
            }
        }
    }

    /**
     * This Int overload writes the property stores, which deviceVersionInt reads. The String
     * overload writes DeviceInfo.deviceVersion instead.
     */
    fun setDeviceVersion(version: Int) {
        when {
            device.isLocalMode -> device.localProperties?.device_version = version
            device.isPlatformBelvirex() -> device.getProperties()?.device_version = version
            device.isPlatformAli() -> device.aliProperties?.deviceVerison?.value = version
        }
    }

    /**
     * Local mode returns early. Otherwise both platform branches may run, and a null link on the
     * Ali timeZoneInfo chain drops the value.
     */
    fun setTimeZone(timeZone: String?) {
        if (device.isLocalMode) {
            device.localProperties?.timezone = timeZone
            return
        }
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.timezone = timeZone
        }
        if (device.isPlatformAli()) {
            device.aliProperties?.timeZoneInfo?.value?.timeZone = timeZone
        }
    }

    /**
     * There is no local-mode branch, so a local-only device stores nothing.
     */
    fun setTimeZoneId(timeZoneId: String) {
        if (device.isPlatformBelvirex()) {
            device.getProperties()?.timezone_id = timeZoneId
        }
        if (device.isPlatformAli()) {
            device.aliProperties?.timeZoneInfo?.value?.district = timeZoneId
        }
    }

    /**
     * A missing local value or a device with no flags gives "GMT+08:00", but a missing platform
     * value gives "".
     */
    val timeZone: String
        get() {
            return when {
                device.isLocalMode -> device.localProperties?.timezone ?: "GMT+08:00"
                device.isPlatformBelvirex() -> device.getProperties()?.timezone ?: ""
                device.isPlatformAli() -> device.aliProperties?.timeZoneInfo?.value?.timeZone ?: ""
                else -> "GMT+08:00"
            }
        }

    /**
     * Local mode is not checked. Any missing value, or a device with no flags, gives
     * "Asia/Shanghai".
     */
    val timeZoneId: String
        get() {
            return when {
                device.isPlatformBelvirex() -> device.getProperties()?.timezone_id ?: "Asia/Shanghai"
                device.isPlatformAli() -> device.aliProperties?.timeZoneInfo?.value?.district
                    ?: "Asia/Shanghai"
                else -> "Asia/Shanghai"
            }
        }

    /**
     * Dropped when DeviceInfo is null. getSharePermission then returns a new empty list rather
     * than null.
     */
    fun setSharePermission(sharePermissions: List<Int>) {
        device.deviceInfo?.permissionId = sharePermissions
    }

    fun getSharePermission(): List<Int> {
        return device.deviceInfo?.permissionId ?: ArrayList()
    }

    fun setGroupingId(groupingId: Int?) {
        device.groupingIdField = groupingId
    }

    /**
     * 分组匹配
     */
    fun getGroupingId(): Int {
        return device.groupingIdField ?: 0
    }

    fun setGroupingName(groupingName: String?) {

        device.groupingNameField = groupingName
    }

    fun getGroupingName(): String {

        return device.groupingNameField ?: ""
    }

    fun setAllGroupingId(allGroupingId: Boolean) {
        device.isAllGroupingId = allGroupingId
    }

    /**
     * isAllGroupingId can be null, and null reads as false.
     */
    val allGroupingId: Boolean
        get() {
            return device.isAllGroupingId ?: false
        }

    /**
     * Reads the same stores setDeviceVersion(Int) writes, and 0 stands for unknown.
     */
    val deviceVersionInt: Int
        get() {
            return when {
                device.isLocalMode -> device.localProperties?.device_version ?: 0
                device.isPlatformBelvirex() -> device.getProperties()?.device_version ?: 0
                device.isPlatformAli() -> device.aliProperties?.deviceVerison?.value ?: 0
                else -> 0
            }
        }

    /**
     * Reads Belvirex properties whatever the mode. -1 means no value.
     */
    val devTutkRelayStatus: Int
        get() {
            return device.getProperties()?.dev_tutk_relay_status ?: -1
        }

    /**
     * Reads the Belvirex properties in every mode, and 0 when they are absent.
     */
    val deviceStatus: Int
        get() {
            return device.getProperties()?.device_status ?: 0
        }

    /**
     * Local mode reads local xq_version and Belvirex reads its device record, each defaulting to
     * "". Ali devices always get "".
     */
    val xqVersion: String
        get() {
            return if (device.isLocalMode) device.localProperties?.xq_version
                ?: "" else if (device.isPlatformBelvirex()) device.getBelvirexDeviceInfo()?.xqVersion
                ?: "" else ""
        }


    val isInSpiritDevice: Boolean
        get() {
            return device.deviceInfo?.inSpiritDevice ?: false
        }
    val isSharing: Boolean
        get() {
            return device.deviceInfo?.sharing ?: false
        }
    /**
     * In local mode, the value comes from the feature map entry keyed "10074", parsed as an
     * integer. A missing or non-numeric entry gives 0.
     */
    val binocularLensType: Int
        get() {
            return if (device.isLocalMode) device.getLocalDeviceFeatures()["10074"]?.toIntOrNull() ?: 0
            else device.deviceInfo?.binocularLensType ?: 0
        }

    /**
     * There is no local-mode branch, and Belvirex and Ali read from different stores.
     */
    val deviceType: String
        get() {
            if (device.isPlatformBelvirex()) {
                return device.getProperties()?.device_type ?: ""
            } else if (device.isPlatformAli()) {
                return device.getAliLVDeviceInfo()?.deviceType ?: ""
            }
            return ""
        }

    /**
     * Read from the Belvirex properties whatever the mode.
     */
    val qrCodeData: String
        get() {
            val data = device.getProperties()?.qr_code_data
            return data ?: ""
        }

    val agentCode: String?
        get() {
            return device.deviceInfo?.agentCode
        }
    /**
     * Hands the Ali child-device list and the IPC list to AliDataHelper, which builds the result.
     */
    val aliIpcIotid: List<String>
        get() {
            return AliDataHelper.getAliIpcIotId(device.getAliSonDeviceList(), device.getIpcList())
        }

}
