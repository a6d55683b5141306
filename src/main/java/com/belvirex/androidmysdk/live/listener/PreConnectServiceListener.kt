/*
 * Single no-argument callback; implementers decide what waking visible devices involves.
 */
package com.belvirex.androidmysdk.live.listener

interface PreConnectServiceListener {
    /** 唤醒可见设备的时机到了 */
    fun onAwakeVisibleDevices()
}
