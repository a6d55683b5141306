/*
 * Blocks the calling thread for one second whenever run is called.
 */
package com.dratebex.yunshi.ui.device

internal class CheckVideoPlayStatusDelay {
    fun run() {
        Thread.sleep(1000)
    }
}
