/*
 * Both callbacks default to empty bodies; a failure carries an integer code.
 */
package com.belvirex.androidmysdk.live.listener

interface MYInitListener {
     fun onSuccess(){}
    fun onFail(fail: Int){}
}
