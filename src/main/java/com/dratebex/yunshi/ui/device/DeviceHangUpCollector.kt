package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.flow.FlowCollector

/**
 * 对方挂断：only a hang-up of the camera this call shows ends the call; the screen then closes, with
 * MainActivity opened first when it is absent.
 */
internal class DeviceHangUpCollector(private val activity: DeviceCallPlayActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value != activity.vm.cameraModel?.uid) return
        activity.vm.finishCall()
        activity.gotoMainActivityIfNeed()
        activity.finish()
    }
}
