/*
 * Holds a suspending setting operation and returns its Boolean result when invoked.
 */
package com.dratebex.yunshi.ui.device

internal class LaunchSettingResult(
    private val operation: suspend () -> Boolean
) {
    suspend operator fun invoke(): Boolean {
        return operation()
    }
}
