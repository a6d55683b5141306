/*
 * Collects channel and save-path pairs for one snapshot request, built through create and chained
 * addSnapshotChannel calls.
 */
package com.belvirex.androidmysdk.live.bean

import com.belvirex.jp2p.camera.JaVideoMonitor

/**
 * 截图参数：每一项是一个通道和它的保存路径。
 */
class SnapshotData private constructor() {

    var params: MutableList<SnapshotKeyValue>? = null

    /**
     * The list is made on the first add, so params is null until then; a repeated channel is added
     * again.
     */
    fun addSnapshotChannel(channel: Int, path: String): SnapshotData {
        (params ?: mutableListOf<SnapshotKeyValue>().also { params = it }).add(SnapshotKeyValue(channel, path))
        return this
    }

    class SnapshotKeyValue(val channel: Int, val path: String?) {
        /** RTC 截图时绑定的画面 */
        var tempMonitor: JaVideoMonitor? = null
    }

    companion object {
        @JvmStatic
        fun create(): SnapshotData = SnapshotData()
    }
}
