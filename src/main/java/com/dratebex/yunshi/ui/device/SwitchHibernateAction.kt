/*
 * Blocks the calling thread for 100 ms, then republishes the current device status and signals a
 * real-play start.
 */
package com.dratebex.yunshi.ui.device

class SwitchHibernateAction(private val model: DevicePlayViewModel) {
    fun run(){
        Thread.sleep(100)
        model.deviceStatusUpdate.onNext(model.deviceStatus)
        model.startRealPlayEvent.onNext(Any())
    }
}
