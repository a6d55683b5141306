/*
 * Wraps the device vibrator for one-shot and pattern vibrations. It looks up the vibrator on every
 * call, through VibratorManager on Android 12 and newer and through the older system service below
 * that. Every vibrate method checks hasVibrator first and returns silently on devices without one.
 */
package com.dratebex.yunshi.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

class VibrationHelper(private val context: Context) {

    // 获取设备的 Vibrator 实例
    private fun getVibrator(): Vibrator? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(VibratorManager::class.java)
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        }
    }

    // 检查设备是否支持震动
    fun hasVibrator(): Boolean {
        val vibrator = getVibrator()
        return vibrator?.hasVibrator() == true
    }

    // 震动短时间 (例如 100 毫秒)
    fun vibrateShort() {
        vibrate(100)
    }

    // 震动长时间 (例如 500 毫秒)
    fun vibrateLong() {
        vibrate(500)
    }

    // 根据持续时间震动 (毫秒)
    fun vibrate(milliseconds: Long) {
        if (!hasVibrator()) return

        // DEFAULT_AMPLITUDE lets the device choose the strength, and only the length comes from
        // the caller, e.g. 100 ms for vibrateShort.
        val vibrationEffect = VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE)
        getVibrator()?.vibrate(vibrationEffect)
    }

    // 使用模式震动
    fun vibratePattern(pattern: LongArray, repeat: Int = -1) {
        if (!hasVibrator()) return

        // repeat is the index in pattern to loop back to, and the default -1 plays the pattern
        // once.
        val vibrationEffect = VibrationEffect.createWaveform(pattern, repeat)
        getVibrator()?.vibrate(vibrationEffect)
    }

    // 停止震动 (某些情况下可能需要)
    fun stopVibration() {
        // Stops any ongoing vibration, including a repeating pattern, which would not end by
        // itself.
        getVibrator()?.cancel()
    }
}
