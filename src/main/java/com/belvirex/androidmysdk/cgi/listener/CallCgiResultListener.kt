/*
 * Callback for a CGI call, passing the raw result string on success.
 */
package com.belvirex.androidmysdk.cgi.listener

public interface CallCgiResultListener {

    public fun onSuccess(result: String)
    public fun onFailure()
    
}
