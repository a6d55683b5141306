package com.belvirex.devicelist.data.props

import com.belvirex.androidmysdk.util.LiveDeviceMapper
import com.belvirex.devicelist.data.DeviceFeatures
import com.belvirex.devicelist.data.NewDeviceInfo
import com.belvirex.service.device.FixedTimeRebootBean

/**
 * What a device supports (its feature list: the platform's featureList, or in local mode the
 * features the device reported itself) and its power, relay, security and reboot settings from
 * device.getProperties(). When the source is null, getters give 0, "" or false and setters do
 * nothing.
 */
class FeaturesProps(private val device: NewDeviceInfo) {

    fun getDeviceFeaturesValue(feature: String): String? {
        if (device.isLocalMode) {
            return device.getLocalDeviceFeatures()[feature]
        }
        return device.deviceInfoDetail.featureList?.firstOrNull { it.featureName == feature }?.featureValue
    }

    /**
     * A feature is supported when it is listed with a value other than empty, "N", "false" or "0".
     */
    fun isSupportDeviceFeatures(feature: String): Boolean {
        val value = getDeviceFeaturesValue(feature) ?: return false
        return value.isNotEmpty() && !value.equals("N", true) && !value.equals("false", true) && value != "0"
    }

    fun isDeviceFeaturesValueEquals(feature: String, targetValue: String?): Boolean =
        getDeviceFeaturesValue(feature) == targetValue

    fun getSupportIsDls(): Boolean = isSupportDeviceFeatures(DeviceFeatures.support_isDls)

    /**
     * The value of the customisation switch (0 when the device has none).
     */
    fun isIsDls(): Int = getDeviceFeaturesValue(DeviceFeatures.support_isDls)?.toIntOrNull() ?: 0

    fun getSupportSdcardFormattingProg(): Boolean = isSupportDeviceFeatures(DeviceFeatures.support_sdcard_formatting_prog)

    fun supportDlLowPowerMode(): Boolean = isSupportDeviceFeatures(DeviceFeatures.support_dl_low_power_mode)

    fun supportPowerCensus(): Boolean = isSupportDeviceFeatures(DeviceFeatures.support_battery_power)

    fun supportNewIndicator(): Boolean = isSupportDeviceFeatures(DeviceFeatures.indicator_light_switch)

    fun supportPreConnect(): Boolean = device.deviceInfo?.preConnect == true

    fun supportNewDeviceFeature(): Boolean =
        isSupportDeviceFeatures(DeviceFeatures.support_new_firmware_with_low_power_consumption)

    fun getVolume(): Int = device.getProperties()?.volume ?: 0

    fun setVolume(volume: Int) {
        device.getProperties()?.volume = volume
    }

    fun getFlipMirror(): Int = device.getProperties()?.flipmirror ?: 0

    fun setFlipMirror(flipMirror: Int) {
        device.getProperties()?.flipmirror = flipMirror
    }

    fun getPowerSavingMode(): Int = device.getProperties()?.power_saving_mode ?: 0

    fun setPowerSavingModeValue(powerSavingValue: Int) {
        device.getProperties()?.power_saving_mode = powerSavingValue
    }

    /**
     * The power-saving mode of a door lock; 0 for any other device.
     */
    fun getPowerSavingModeLock(): Int =
        if (LiveDeviceMapper.doorLock(device.getBinocularLensType())) getPowerSavingMode() else 0

    fun isLockSavePowerMode(): Boolean = getPowerSavingModeLock() == LiveDeviceMapper.PowerSavingMode.DOOR_LOCK

    fun isLockLowPowerMode(): Boolean = supportDlLowPowerMode() && isLockSavePowerMode()

    fun isLowPowerDevice(): Boolean = device.deviceInfo?.lowPowerConsumption == true

    /**
     * Battery devices work in their power-saving mode (LiveDeviceMapper.PowerSavingMode).
     */
    fun getBatteryWorkMode(): Int = if (isLowPowerDevice()) getPowerSavingMode() else 0

    fun getSleepType(): String = device.getBelvirexDeviceInfo()?.sleepType ?: ""

    /**
     * B1E devices sleep and listen on TUTK and RTC both.
     */
    fun isB1E(): Boolean = getSleepType() == LiveDeviceMapper.SleepType.TUTK_AND_RTC

    fun isShowAICornerMarker(): Boolean = device.deviceInfo?.showAICornerMarker == 1

    fun isSupportBigModel(): Boolean = device.deviceInfo?.supportBigModel == true

    fun getSecurityEnhanceSwitch(): Int = device.getProperties()?.security_enhanced_switch ?: 0

    fun setSecurityEnhanceSwitch(securityEnhanceSwitch: Int) {
        device.getProperties()?.security_enhanced_switch = securityEnhanceSwitch
    }

    fun getSecurityEnhancePwd(): String? = device.getProperties()?.security_password

    fun setSecurityEnhancePwd(securityEnhancePwd: String?) {
        device.getProperties()?.security_password = securityEnhancePwd
    }

    fun getRelay1Switch(): String = device.getProperties()?.relay1_switch ?: ""

    fun setRelay1Switch(switch: String) {
        device.getProperties()?.relay1_switch = switch
    }

    fun getRelay2Switch(): String = device.getProperties()?.relay2_switch ?: ""

    fun setRelay2Switch(switch: String) {
        device.getProperties()?.relay2_switch = switch
    }

    fun setChargingStatus(str: String) {
        device.getProperties()?.chargingStatus = str
    }

    fun getFixedTimeRebootBean(): FixedTimeRebootBean? = device.getProperties()?.fixed_time_reboot_setting

    fun setFixedTimeRebootBean(rebootBean: FixedTimeRebootBean) {
        device.getProperties()?.fixed_time_reboot_setting = rebootBean
    }

    fun getFixedTimeRebootSwitchStatus(): Int = getFixedTimeRebootBean()?.switch_enable ?: 0

    fun getLiveMuteSwitch(): Int = device.deviceInfo?.liveMuteSwitch ?: 1

    fun setLiveMuteSwitch(liveMuteSwitch: Int) {
        device.deviceInfo?.liveMuteSwitch = liveMuteSwitch
    }
}
