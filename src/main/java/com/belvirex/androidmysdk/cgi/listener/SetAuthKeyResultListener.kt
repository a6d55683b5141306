/*
 * Single callback reporting success as a flag, with an optional description that defaults to null.
 */
package com.belvirex.androidmysdk.cgi.listener

interface SetAuthKeyResultListener {

     fun onResult(successFlag:Boolean,desc:String? =null)
}
