/*
 * Reports connection state changes together with the AV channel they concern.
 */
package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.MyConnectState

interface ConnectSelfListener {
    fun connectState(connectState: MyConnectState, avChannel: Int)
}
