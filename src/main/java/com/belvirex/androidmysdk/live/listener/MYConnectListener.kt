/*
 * Abstract callback for connection state only, without the channel that ConnectSelfListener also
 * passes.
 */
package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.MyConnectState

abstract class MYConnectListener{
    abstract fun connectState(connectState: MyConnectState)
}
