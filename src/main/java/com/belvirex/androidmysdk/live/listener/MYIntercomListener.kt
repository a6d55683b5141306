/*
 * Single-method callback; false means no intercom channel was set up.
 */
package com.belvirex.androidmysdk.live.listener

/**
 * 对讲结果：true 表示对讲通道已建立。
 */
interface MYIntercomListener {
    fun onResult(result: Boolean)
}
