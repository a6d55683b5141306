/*
 * Callback delivering a SetupWifiInfoResult on success, or a failure signal without details.
 */
package com.belvirex.androidmysdk.cgi.listener

import com.belvirex.androidmysdk.cgi.bean.SetupWifiInfoResult

public interface SendWifiInfoResultListener {

    public fun onSuccess(result: SetupWifiInfoResult)
    public fun onFailure()

}
