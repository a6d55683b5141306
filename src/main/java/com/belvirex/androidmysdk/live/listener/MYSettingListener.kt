/*
 * Callback with only a success notification; no failure method is declared.
 */
package com.belvirex.androidmysdk.live.listener

interface MYSettingListener {
    fun onSuccess()
}
