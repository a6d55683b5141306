/*
 * Callback delivering a NetWorkState on success, or a failure without details.
 */
package com.belvirex.androidmysdk.cgi.listener

import com.belvirex.androidmysdk.cgi.bean.NetWorkState

public interface DeviceNetworkStateListener{

    public fun onSuccess(result: NetWorkState)
    public fun onFailure()
    
}
