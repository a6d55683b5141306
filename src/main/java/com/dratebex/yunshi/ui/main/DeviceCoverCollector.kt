package com.dratebex.yunshi.ui.main

import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes the uid of a device whose cover was just saved (EventProvider.deviceCoverEvent) and redraws
 * that device's row on the home list, which reloads <uid>/cover.jpg.
 */
class DeviceCoverCollector(private val fragment: MainFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val adapter = fragment.deviceAdapter ?: return
        val index = adapter.getDeviceList()?.indexOfFirst { it?.cameraModel?.uid == value } ?: -1
        if (index >= 0) {
            adapter.notifyItemChanged(index)
        }
    }
}
