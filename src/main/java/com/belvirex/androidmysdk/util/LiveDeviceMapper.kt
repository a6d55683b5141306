/*
 * Maps raw device fields onto the SDK's enums and flags: lens-type codes, power-saving codes,
 * sleep types, solution and P2P type, region strings and version strings. DeviceUtils uses these
 * mappings to fill MYDeviceInfo. The lens-type predicates are combined in getBelvirexDeviceType,
 * and its check order decides which type wins when code sets overlap.
 */
package com.belvirex.androidmysdk.util

import com.belvirex.androidmysdk.live.bean.MYDeviceProgramEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYWakeUpStrategyEnum
import com.tutk.IOTC.TUTKRegion

import kotlin.jvm.JvmStatic

object LiveDeviceMapper {

    object SleepType {
        // 传统类型
        const val LEGACY = "-1"

        // 监听 TUTK 类型
        const val TUTK = "1"

        // 监听 RTC 类型
        const val RTC = "2"

        // 同时监听 TUTK 和 RTC 类型
        const val TUTK_AND_RTC = "3"

        // 不进行休眠
        const val NONE = "0"

    }

    object PowerSavingMode {
        // 标准模式
        const val STANDARD = 1

        // 超级省电
        const val ULTRA = 2

        // 门锁
        const val DOOR_LOCK = 8

        @JvmStatic
        fun isSaving(powerSavingMode: Int?): Boolean {
            // Only codes 1, 2 and 8 count as saving. Null or any other value, including 0, returns
            // false.
            return powerSavingMode == STANDARD || powerSavingMode == ULTRA || powerSavingMode == DOOR_LOCK
        }
    }

    // 双目设备镜头类型
    private val binocularLensTypes = setOf(1, 3, 5, 6, 9, 10, 11, 12, 14, 18, 20, 22, 23)

    // 判断是否为双目镜头类型
    @JvmStatic
    fun binocularLensType(type: Int?): Boolean {
        // A null type returns false rather than throwing.
        return type?.let { it in binocularLensTypes } == true
    }

    /**
     * 真树镜头
     */
    @JvmStatic
    fun realTreeCamera(type: Int?): Boolean {
        return type == 9 || type == 10 || type == 20 || type == 22
    }

    /**
     * 四目镜头
     */
    @JvmStatic
    fun fourthCamera(type: Int?): Boolean {
        return type == 23
    }

    /**
     * 是否是门锁
     */
    @JvmStatic
    fun doorLock(type: Int?): Boolean {
        return type == 16 || type == 21
    }

    @JvmStatic
    fun getBelvirexDeviceType(binocularLensType: Int?, falsePtzControl: Boolean): MYDeviceTypeEnum {
        // Membership in the binocular set is checked first, then 23, then the real-tree codes,
        // then falsePtzControl. So 9 gives CAMERA_REAL_THIRD whatever falsePtzControl is, while
        // null, 0 or unlisted codes give CAMERA_SINGLE.
        return if (binocularLensType(binocularLensType)) {
            if (fourthCamera(binocularLensType)) {
                MYDeviceTypeEnum.CAMERA_FOURTH
            } else if (realTreeCamera(binocularLensType)) {
                MYDeviceTypeEnum.CAMERA_REAL_THIRD
            } else if (falsePtzControl) {
                MYDeviceTypeEnum.CAMERA_THIRD
            } else {
                MYDeviceTypeEnum.CAMERA_DOUBLE
            }
        } else if (doorLock(binocularLensType)) {
            MYDeviceTypeEnum.CAMERA_DOOR_LOCK
        } else if (binocularLensType == 2) {
            MYDeviceTypeEnum.CAMERA_LING
        } else {
            MYDeviceTypeEnum.CAMERA_SINGLE
        }
    }

    @JvmStatic
    fun getDeviceProgram(solution: String?, p2pType: Int?): MYDeviceProgramEnum {
        // The ALILV solution takes priority over p2pType. Only p2pType 1 selects RTC, and null for
        // both gives PROGRAM_TUTK.
        return if (solution == "ALILV") {
            MYDeviceProgramEnum.PROGRAM_ALI
        } else if (p2pType == 1) {
            MYDeviceProgramEnum.PROGRAM_RTC
        } else {
            MYDeviceProgramEnum.PROGRAM_TUTK
        }
    }

    /**
     * LEGACY, null and any unlisted value all map to TUTK_ONLY, the same result as TUTK.
     */
    @JvmStatic
    fun getWakeUpStrategy(sleepType: String? = null): MYWakeUpStrategyEnum {
        /**
         * [SleepType.LEGACY] 传统类型
         * [SleepType.TUTK] 监听 TUTK 类型
         * [SleepType.RTC] 监听 RTC 类型
         * [SleepType.TUTK_AND_RTC] 同时监听 TUTK 和 RTC 类型
         * [SleepType.NONE] 不进行休眠
         **/
        return when (sleepType) {
            LiveDeviceMapper.SleepType.NONE -> MYWakeUpStrategyEnum.NONE
            LiveDeviceMapper.SleepType.TUTK -> MYWakeUpStrategyEnum.TUTK_ONLY
            LiveDeviceMapper.SleepType.RTC -> MYWakeUpStrategyEnum.RTC_ONLY
            LiveDeviceMapper.SleepType.TUTK_AND_RTC -> MYWakeUpStrategyEnum.TUTK_AND_RTC
            else -> MYWakeUpStrategyEnum.TUTK_ONLY
        }
    }

    @JvmStatic
    fun getRegion(region: String?) = if (region.isNullOrEmpty()) {
        TUTKRegion.REGION_CN
    } else {
        when (region) {
            "CN" -> TUTKRegion.REGION_CN
            "EU" -> TUTKRegion.REGION_EU
            "US" -> TUTKRegion.REGION_US
            "ASIA" -> TUTKRegion.REGION_ASIA
            else -> TUTKRegion.REGION_CN
        }
    }

    @JvmStatic
    fun isGlobalRtcDevice(xqVersion: String?): Boolean {
        if (xqVersion.isNullOrEmpty()) return false

        try {
            // Only a lowercase v is stripped. For example, v2.1.0 becomes [2, 1, 0]: major 2 is
            // not above 2 but minor 1 is, so the result is true. A version of 3 returns true
            // without reading further parts. 2.0.0 returns false, and 2 alone throws on the
            // missing index and returns false through the catch.
            val cleanedVersion = xqVersion.removePrefix("v")
            val versionParts = cleanedVersion.split(".")

            // 主版本大于 2，或次版本、修订版本大于 0，即为 true
            val major = versionParts[0].toInt()
            if (major > 2) return true
            val minor = versionParts[1].toInt()
            if (minor > 0) return true
            val patch = versionParts[2].toInt()
            if (patch > 0) return true
        } catch (e: Exception) {
            // 解析失败返回 false
            return false
        }

        return false
    }
}
