package com.belvirex.androidmysdk.setting.help

import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.help.P2pPlayUtils

/**
 * Runs shortly after the wake-up request: connects the P2P session of the woken device again.
 */
class P2pConnectCallback(private val camera: MYCamera?) : Runnable {
    override fun run() {
        camera?.let { P2pPlayUtils.connect(it) }
    }
}
