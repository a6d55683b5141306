/*
 * Returns the owner's lifecycleScope, cancelled when the owner is destroyed, or for a null owner
 * one shared IO scope.
 */
package com.belvirex.androidmysdk.cgi

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * CGI 请求的协程作用域：有页面时随页面销毁取消，没有时用进程级作用域。
 */
object LifecycleScopes {
    /**
     * SupervisorJob stops one failing request from cancelling the others in this scope.
     */
    private val processScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun of(owner: LifecycleOwner?): CoroutineScope = owner?.lifecycleScope ?: processScope
}
