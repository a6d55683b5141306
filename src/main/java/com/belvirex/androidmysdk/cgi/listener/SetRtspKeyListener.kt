/*
 * Callback delivering a SetRtspKeyResult on success, or a failure without details.
 */
package com.belvirex.androidmysdk.cgi.listener

import com.belvirex.androidmysdk.cgi.bean.SetRtspKeyResult

public interface SetRtspKeyListener {

    public fun onSuccess(result: SetRtspKeyResult)
    public fun onFailure()

}
