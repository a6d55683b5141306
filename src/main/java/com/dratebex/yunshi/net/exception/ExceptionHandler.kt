/*
 * Wraps any throwable in a NetException with the fixed code 10000, passing its message through,
 * which may be null.
 */
package com.dratebex.yunshi.net.exception

object ExceptionHandler {
    fun handleException(e: Throwable) = NetException(10000, e.message)
}
