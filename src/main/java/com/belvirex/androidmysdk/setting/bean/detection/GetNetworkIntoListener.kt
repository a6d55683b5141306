/*
 * Single-method callback that hands a NetworkInfo result to the caller.
 */
package com.belvirex.androidmysdk.setting.bean.detection

import com.belvirex.androidmysdk.setting.bean.NetworkInfo

interface GetNetworkIntoListener {
    fun onResult( networkInfo : NetworkInfo)
}
