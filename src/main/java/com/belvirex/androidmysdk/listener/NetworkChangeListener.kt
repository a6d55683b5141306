/*
 * Three callbacks a network watcher calls on gain, loss and type change.
 */
package com.belvirex.androidmysdk.listener

/**
 * 网络变化：可用、断开、网络类型切换。
 */
interface NetworkChangeListener {
    fun netAvailable()
    fun netLost()
    fun netChange(isChange: Boolean)
}
