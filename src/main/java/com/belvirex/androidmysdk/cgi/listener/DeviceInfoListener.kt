/*
 * Callback delivering a GetDeviceIdBean on success, or a failure without details.
 */
package com.belvirex.androidmysdk.cgi.listener

import com.belvirex.androidmysdk.cgi.bean.GetDeviceIdBean

public interface DeviceInfoListener {

    public fun onSuccess(result: GetDeviceIdBean)
    public fun onFailure()
    
}
