/*
 * Callback delivering a nullable Operators bean with an integer signal value.
 */
package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.Operators

interface MYGetOperatorsAndSignalsListener {
    fun onResult(operators: Operators?, signal: Int)
}
