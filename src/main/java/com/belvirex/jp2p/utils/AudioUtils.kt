/*
 * Puts audio into communication mode and turns the speakerphone on only when neither Bluetooth SCO
 * nor a wired headset is active. toNormal switches back to normal mode afterwards. Both calls do
 * nothing until applicationContext has been set.
 */
package com.belvirex.jp2p.utils

import android.content.Context
import android.media.AudioManager

object AudioUtils {
    var applicationContext: Context? = null

    fun setSoundToSpeaker() {
        applicationContext?.run {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
            // Bluetooth SCO and wired headsets take priority over the speaker, so the speaker is
            // forced off and the method returns early.
            if (audioManager != null && audioManager.isBluetoothScoOn) {
                audioManager.isSpeakerphoneOn = false
                return
            }
            if (audioManager != null && audioManager.isWiredHeadsetOn) {
                audioManager.isSpeakerphoneOn = false
                return
            }
            audioManager?.isSpeakerphoneOn = true
        }
    }

    fun toNormal() {
        applicationContext?.run {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            audioManager?.mode = AudioManager.MODE_NORMAL
        }
    }
}
