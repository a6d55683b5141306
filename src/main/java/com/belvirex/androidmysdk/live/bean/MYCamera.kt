/*
 * Describes one camera. Constructor values fix its identity, model, region, program and wake-up
 * strategy. The init block hands both passwords to MYCameraBase's private fields and derives an
 * auth key for low-power PROGRAM_TUTK devices. The class also holds connection counters and times
 * and an optional play option.
 */
package com.belvirex.androidmysdk.live.bean

import com.tutk.IOTC.TUTKRegion
import java.io.Serializable

class MYCamera @JvmOverloads constructor(
    var deviceId: String,
    var deviceName: String,
    devicePassword: String,
    var deviceModel: String,
    var lowPowerDevice: Boolean = false,
    var deviceType: MYDeviceTypeEnum = MYDeviceTypeEnum.CAMERA_SINGLE,
    var isLocalMode: Boolean = false,
    var region: TUTKRegion = TUTKRegion.REGION_CN,
    var deviceProgram: MYDeviceProgramEnum = MYDeviceProgramEnum.PROGRAM_TUTK,
    var wakeUpStrategy: MYWakeUpStrategyEnum = MYWakeUpStrategyEnum.TUTK_ONLY,
    var preConnect: Boolean = false,
    p2pPassword: String = ""
) : MYCameraBase(), Serializable {

    var mAuthKey = ""
    private var mMyPlayOption: MYPlayOption? = null


    /**
     * The constructor's devicePassword becomes the base service password, not the P2P one. A
     * whitespace-only p2pPassword is treated as empty, so a blank or 7-character password leaves
     * mAuthKey empty.
     */
    init {
        setServicePassword(devicePassword)
        setP2pPasswordField(p2pPassword)
        if (isBelvirexDevice) {
            var password = p2pPassword
            if (password.isBlank()) {
                password = ""
            }
            // low-power devices use the first 8 characters of the P2P password as auth key
            if (lowPowerDevice && password.length >= 8) {
                mAuthKey = password.substring(0, 8)
            }
        }
    }

    var preConnectTryCount = 0
    var avSendAvIndex = 0

    var lastCheckConnectTime: Long = 0

    var lastConnectTime: Long = 0

    /**
     * When no option has been set, a fresh default is built on every call and is not stored, so
     * edits made to it are lost.
     */
    fun getMYPlayOption(): MYPlayOption {
        return mMyPlayOption ?: MYPlayOption()
    }

    /** getMYPlayOption() as a Kotlin property */
    val myPlayOption: MYPlayOption
        get() = getMYPlayOption()

    /**
     * Null keeps any existing option and only creates a default when none exists yet.
     */
    internal fun setMYPlayOption(myPlayOption: MYPlayOption?) {
        if (myPlayOption == null) {
            if (mMyPlayOption == null) {
                mMyPlayOption = MYPlayOption()
            }
        } else {
            mMyPlayOption = myPlayOption
        }
    }

    constructor() : this("", "", "", "")

    override fun TK_stopShow() {
        super.TK_stopShow()
    }

    val isAliDevice: Boolean
        get() = deviceProgram === MYDeviceProgramEnum.PROGRAM_ALI
    val isDoorLockDevice: Boolean
        get() = deviceType === MYDeviceTypeEnum.CAMERA_DOOR_LOCK
    val isBelvirexDevice: Boolean
        get() = deviceProgram === MYDeviceProgramEnum.PROGRAM_TUTK
    val isRTCDevice: Boolean
        get() = deviceProgram === MYDeviceProgramEnum.PROGRAM_RTC

    /**
     * Always sends on AV channel 0 with the caller's command code and raw bytes.
     */
    fun sendUserData(cmd: Int, content: ByteArray) {
        TK_sendIOCtrlToChannel(0, cmd, content)
    }

}
