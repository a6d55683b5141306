/*
 * Blocks the calling thread for one second inside a suspend function.
 */
package com.dratebex.yunshi.ui.device

suspend fun checkVideoPlayStatusSleep() {
    Thread.sleep(1000)
}
