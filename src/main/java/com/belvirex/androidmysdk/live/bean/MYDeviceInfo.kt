/*
 * Holds one device's identity, two passwords, type, program, region and connection flags, and
 * makes them Parcelable. Derived flags read deviceProgram and deviceType. The passwords sit in
 * private fields that are reached through property aliases or through getDevicePassword and
 * setDevicePassword, where isP2P picks the field. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order. Enums are stored as ordinals, except region, which is
 * stored as its value.
 */
package com.belvirex.androidmysdk.live.bean

import android.os.Parcel
import android.os.Parcelable
import com.tutk.IOTC.TUTKRegion

open class MYDeviceInfo : Parcelable {

    var deviceId: String = ""

    var deviceName: String = ""

    private var devicePassword: String = ""

    /**
     * Alias over devicePassword, the value that getDevicePassword(false) returns.
     */
    var servicePassword: String
        get() = devicePassword
        set(value) {
            devicePassword = value
        }

    private var p2pPassword: String = ""

    /**
     * Alias over p2pPassword, the value that getDevicePassword() returns with its default
     * argument.
     */
    var p2pPasswordField: String
        get() = p2pPassword
        set(value) {
            p2pPassword = value
        }

    var lowPowerDevice: Boolean = false

    var deviceType = MYDeviceTypeEnum.CAMERA_SINGLE

    var isLocalMode: Boolean = false

    var deviceModel: String = ""

    var region: TUTKRegion = TUTKRegion.REGION_CN

    var preConnect: Boolean = false

    var deviceProgram: MYDeviceProgramEnum = MYDeviceProgramEnum.PROGRAM_TUTK

    var wakeUpStrategy: MYWakeUpStrategyEnum = MYWakeUpStrategyEnum.TUTK_ONLY

    var serverUri: String? = ""

    /**
     * Three states, written to the parcel as -1 for null, 1 for true and 0 for false.
     */
    var powerSavingMode: Boolean? = false

    var deviceVersion: String? = null

    var clusterId: String? = null

    var mongoClusterId: String? = null

    var isRtcGlobalDev: Boolean = false

    var xqVersion: String? = null

    val isBelvirexDevice: Boolean
        get() = deviceProgram == MYDeviceProgramEnum.PROGRAM_TUTK

    /**
     * True for both PROGRAM_TUTK and PROGRAM_RTC, so it holds whenever isBelvirexDevice or
     * isRTCDevice does.
     */
    val isBelvirexOrRtcDevice: Boolean
        get() = this.deviceProgram == MYDeviceProgramEnum.PROGRAM_TUTK
                || this.deviceProgram == MYDeviceProgramEnum.PROGRAM_RTC

    val isRTCDevice: Boolean
        get() = deviceProgram == MYDeviceProgramEnum.PROGRAM_RTC

    val isAliDevice: Boolean
        get() = deviceProgram == MYDeviceProgramEnum.PROGRAM_ALI

    constructor()

    /**
     * 设备门锁
     */
    val isDoorLockDevice: Boolean
        get() = deviceType == MYDeviceTypeEnum.CAMERA_DOOR_LOCK
    /**
     * 玲声门铃
     */
    val isDoorBellDevice: Boolean
        get() = deviceType == MYDeviceTypeEnum.CAMERA_LING

    /**
     * The first four parameters are required. JvmOverloads gives Java callers overloads that drop
     * trailing defaults. Because p2pPassword defaults to "", a caller passing only devicePassword
     * leaves getDevicePassword() returning "".
     */
    @JvmOverloads
    constructor(deviceId: String,
                deviceName: String,
                devicePassword: String,
                deviceModel: String,
                lowPowerDevice: Boolean = false,
                deviceType: MYDeviceTypeEnum = MYDeviceTypeEnum.CAMERA_SINGLE,
                isLocalMode: Boolean = false,
                region: TUTKRegion = TUTKRegion.REGION_CN,
                preConnect: Boolean = false,
                deviceProgram: MYDeviceProgramEnum = MYDeviceProgramEnum.PROGRAM_TUTK,
                wakeUpStrategy: MYWakeUpStrategyEnum = MYWakeUpStrategyEnum.TUTK_ONLY,
                serverUri: String? = "",
                powerSavingMode: Boolean? = false,
                deviceVersion: String? = null,
                clusterId:  String? = null,
                mongoClusterId: String? = null,
                isRtcGlobalDev: Boolean = false,
                p2pPassword: String = "",
                xqVersion: String? = null) {
        this.deviceId = deviceId
        this.deviceName = deviceName
        this.devicePassword = devicePassword
        this.p2pPassword = p2pPassword
        this.deviceModel = deviceModel
        this.lowPowerDevice = lowPowerDevice
        this.deviceType = deviceType
        this.isLocalMode = isLocalMode
        this.region = region
        this.preConnect = preConnect
        this.deviceProgram = deviceProgram
        this.wakeUpStrategy = wakeUpStrategy
        this.serverUri = serverUri
        this.powerSavingMode = powerSavingMode
        this.deviceVersion = deviceVersion
        this.clusterId = clusterId
        this.mongoClusterId = mongoClusterId
        this.isRtcGlobalDev = isRtcGlobalDev
        this.xqVersion = xqVersion
    }

    /**
     * devicePassword is masked and p2pPassword is left out. Later fields such as serverUri and
     * wakeUpStrategy are also not printed.
     */
    override fun toString(): String {
        return "MYDeviceInfo(deviceId='$deviceId', deviceName='$deviceName', devicePassword='***', lowPowerDevice=$lowPowerDevice, deviceType=$deviceType, isLocalMode=$isLocalMode, deviceModel='$deviceModel', region=$region, deviceProgram=$deviceProgram)"
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcel constructor reads these fields back in exactly this order. Adding, removing or
     * reordering a write needs the same change there. Note that wakeUpStrategy comes after
     * isRtcGlobalDev, not next to deviceProgram.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(deviceName)
        parcel.writeString(devicePassword)
        parcel.writeString(p2pPassword)
        parcel.writeByte(if (lowPowerDevice) 1 else 0)
        // Writing the ordinal ties the encoding to the order in which the enum declares its
        // constants.
        parcel.writeInt(deviceType.ordinal)
        parcel.writeByte(if (isLocalMode) 1 else 0)
        parcel.writeString(deviceModel)
        // Written as the region's value, not its ordinal, and decoded with TUTKRegion.toRegion.
        parcel.writeInt(region.value)
        parcel.writeByte(if (preConnect) 1 else 0)
        parcel.writeInt(deviceProgram.ordinal)
        parcel.writeString(serverUri)
        parcel.writeInt(
            when (powerSavingMode) {
                null -> -1
                true -> 1
                false -> 0
            }
        )
        parcel.writeString(deviceVersion)
        parcel.writeString(clusterId)
        parcel.writeString(mongoClusterId)
        parcel.writeByte(if (isRtcGlobalDev) 1 else 0)
        parcel.writeInt(wakeUpStrategy.ordinal)
        parcel.writeString(xqVersion)
    }

    /**
     * isP2P defaults to true. getDevicePassword() returns p2pPassword, while
     * getDevicePassword(false) returns devicePassword.
     */
    @JvmOverloads
    fun getDevicePassword(isP2P: Boolean = true) =
        if (isP2P) this.p2pPassword else this@MYDeviceInfo.devicePassword

    @JvmOverloads
    fun setDevicePassword(pwd: String, isP2P: Boolean = true) {
        if (isP2P) this.p2pPassword = pwd else this@MYDeviceInfo.devicePassword = pwd
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unmarshalling a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<MYDeviceInfo> {
        override fun createFromParcel(parcel: Parcel): MYDeviceInfo {
            return MYDeviceInfo(parcel)
        }

        override fun newArray(size: Int): Array<MYDeviceInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in the order writeToParcel wrote them. A null read for a non-null String field
     * becomes "".
     */
    constructor(parcel: Parcel) {
        deviceId = parcel.readString() ?: ""
        deviceName = parcel.readString() ?: ""
        devicePassword = parcel.readString() ?: ""
        p2pPassword = parcel.readString() ?: ""
        lowPowerDevice = parcel.readByte() != 0.toByte()
        // An out-of-range ordinal throws here, unlike wakeUpStrategy, which falls back to a
        // default.
        deviceType = MYDeviceTypeEnum.values()[parcel.readInt()]
        isLocalMode = parcel.readByte() != 0.toByte()
        deviceModel = parcel.readString() ?: ""
        // If toRegion yields null, region keeps its initializer, REGION_CN.
        region = TUTKRegion.toRegion(parcel.readInt()) ?: region
        preConnect = parcel.readByte() != 0.toByte()
        deviceProgram = MYDeviceProgramEnum.values()[parcel.readInt()]
        serverUri = parcel.readString()
        // -1 decodes to null, 0 to false, and any other value (for example 1) to true.
        powerSavingMode = when (val mode = parcel.readInt()) {
            -1 -> null
            else -> mode != 0
        }
        deviceVersion = parcel.readString()
        clusterId = parcel.readString()
        mongoClusterId = parcel.readString()
        isRtcGlobalDev = parcel.readByte() != 0.toByte()
        // getOrElse maps an ordinal outside the entries to TUTK_ONLY instead of throwing.
        wakeUpStrategy = MYWakeUpStrategyEnum.entries.getOrElse(parcel.readInt()) { MYWakeUpStrategyEnum.TUTK_ONLY }
        xqVersion = parcel.readString()
    }
}
