/*
 * On each flow emission, restarts playback after a video call, but only while a video call result
 * is awaited and the activity is at least resumed.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.Lifecycle

import kotlinx.coroutines.flow.FlowCollector

private class LifecycleResumeCollector<T>(
    private val activity: QiaoAnDevicePlayActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (activity.waitingVideoCallResult && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            activity.requestRestartPlaybackAfterVideoCall()
        }
    }
}
