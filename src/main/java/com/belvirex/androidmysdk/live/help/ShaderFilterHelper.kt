/*
 * Applies a per-model full-range shader filter (contrast, saturation, sharpening) to a device
 * channel through a TUTKLiveOptionHelper. All three public entries go through applyFilter. It does
 * nothing if the model has no config, TecnoUtils reports the phone, or the model is on the blocked
 * list. On monitor ready, sharpening is 0 at size 0×0; disable passes 0 with the real size; enable
 * uses the config's unsharp value.
 */
package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.bean.TUTKConstant
import com.belvirex.androidmysdk.live.config.ShaderFilterConfigProvider
import com.belvirex.androidmysdk.util.TecnoUtils
import com.belvirex.sdk.logger.LogUtils

/**
 * 全局 Shader 滤镜入口，内部按 deviceModel 查表获取滤镜参数
 */
object ShaderFilterHelper {

    private const val TAG = "ShaderFilterHelper"

    /**
     * Built lazily with providers returning 0 or null; only openFullRangeFilter is used here.
     */
    private val tutkLiveOptionHelper: TUTKLiveOptionHelper by lazy {
        TUTKLiveOptionHelper(
            { 0 },
            { null },
            { LiveAudioRouteHelper({ null }, { 0 }) }
        )
    }

    /**
     * 统一滤镜入口
     * @param unsharp 锐化强度，0 表示关闭锐化
     */
    private fun applyFilter(
        deviceId: String, channel: Int, deviceModel: String,
        unsharp: Float, width: Int, height: Int
    ) {
        // The config lookup runs before the phone and model gates, so a missing config returns
        // without logging.
        val config = ShaderFilterConfigProvider.resolve(deviceModel) ?: return
        if (!shouldApplyFilter(deviceModel)) return

        LogUtils.d(TAG, "applyFilter deviceId=$deviceId channel=$channel " +
                "contrast=${config.contrast} saturation=${config.saturation} " +
                "unsharp=$unsharp width=$width height=$height")

        tutkLiveOptionHelper.openFullRangeFilter(
            deviceId, channel,
            config.contrast, config.saturation, unsharp,
            width, height
        )
    }

    /**
     * 设备监听就绪后应用滤镜
     */
    @JvmStatic
    fun applyOnMonitorReady(deviceId: String, channel: Int, deviceModel: String) {
        applyFilter(deviceId, channel, deviceModel, 0f, 0, 0)
    }

    /**
     * 关闭锐化
     */
    @JvmStatic
    fun disableSharpen(deviceId: String, channel: Int, deviceModel: String, width: Int, height: Int) {
        applyFilter(deviceId, channel, deviceModel, 0f, width, height)
    }

    /**
     * 按机型配置开启锐化
     */
    @JvmStatic
    fun enableSharpen(deviceId: String, channel: Int, deviceModel: String, width: Int, height: Int) {
        // A missing config gives 0, though applyFilter then returns anyway.
        val unsharp = ShaderFilterConfigProvider.resolve(deviceModel)?.unsharp ?: 0f
        applyFilter(deviceId, channel, deviceModel, unsharp, width, height)
    }

    /**
     * 屏蔽特定机型滤镜
     */
    private fun isShieldDevice(deviceModel: String): Boolean {
        // Exact string match against five model constants.
        return deviceModel == TUTKConstant.DEVICE_TYPE_JA_W2XG ||
                deviceModel == TUTKConstant.DEVICE_TYPE_JA_W6XG ||
                deviceModel == TUTKConstant.DEVICE_TYPE_JA_B15 ||
                deviceModel == TUTKConstant.DEVICE_TYPE_JA_B14 ||
                deviceModel == TUTKConstant.DEVICE_TYPE_JA_B1H
    }

    private fun shouldApplyFilter(deviceModel: String): Boolean {
        if (TecnoUtils.isTecnoPhone()) {
            LogUtils.w(TAG, "传音手机不开启滤镜")
            return false
        }
        if (isShieldDevice(deviceModel)) {
            LogUtils.i(TAG, "特定机型不开启滤镜, deviceModel=$deviceModel")
            return false
        }
        return true
    }
}
