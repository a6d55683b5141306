/*
 * Callback contract that returns a BoundInfo on success, or a failure code and message.
 */
package com.belvirex.service.device

interface BingDeviceListener{
    fun onSuccess(data: BoundInfo);
    fun onFailure(code:String, message:String);
}
