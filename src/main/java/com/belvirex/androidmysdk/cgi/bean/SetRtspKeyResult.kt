/*
 * Serializable holder for the result of setting an RTSP key, with auth defaulting to 0.
 */
package com.belvirex.androidmysdk.cgi.bean

import java.io.Serializable

data class SetRtspKeyResult (
    var result: String?= null,
    var auth :Int = 0,
    var user:String?= null,
    var key:String?= null): Serializable {
    override fun toString(): String {
        return "SetRtspKeyResult(result=$result, auth=$auth, user=$user, key=$key)"
    }
}
