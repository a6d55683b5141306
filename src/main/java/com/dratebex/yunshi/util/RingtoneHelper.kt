/*
 * Plays one of the system default sounds (notification, alarm or incoming call) and keeps a handle
 * on the sound that is playing so it can be stopped. Starting a new sound first stops the previous
 * one, so at most one tracked ringtone plays at a time.
 */
package com.dratebex.yunshi.util

import android.content.Context
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri

class RingtoneHelper(private val context: Context) {

    private var currentRingtone: Ringtone? = null

    // 播放默认通知铃声
    fun playNotificationRingtone() {
        playRingtone(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
    }

    // 播放默认闹钟铃声
    fun playAlarmRingtone() {
        playRingtone(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
    }

    // 播放默认来电铃声
    fun playCallRingtone() {
        playRingtone(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
    }

    // 播放指定的 Ringtone 类型
    private fun playRingtone(ringtoneUri: Uri?) {
        // If no default is set for that type, the current sound keeps playing and nothing new
        // starts.
        if (ringtoneUri == null) return

        // 确保停止当前播放的铃声
        stopRingtone()

        val ringtone = RingtoneManager.getRingtone(context, ringtoneUri)
        // All three types are tagged as notification sonification, whichever default URI was
        // chosen.
        ringtone.audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        ringtone.play()

        currentRingtone = ringtone
    }

    // 停止当前播放的铃声
    fun stopRingtone() {
        currentRingtone?.let {
            if (it.isPlaying) {
                it.stop()
            }
        }
        currentRingtone = null
    }
}
