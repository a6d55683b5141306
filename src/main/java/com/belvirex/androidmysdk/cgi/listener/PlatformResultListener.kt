/*
 * Callback delivering a DevicePlatformInfo on success, or a failure signal without any details.
 */
package com.belvirex.androidmysdk.cgi.listener

import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo

public interface PlatformResultListener {

    public fun onSuccess(result: DevicePlatformInfo)
    public fun onFailure()

}
