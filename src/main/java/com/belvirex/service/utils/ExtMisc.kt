/*
 * Gives a nullable LifecycleOwner a coroutine scope: its lifecycleScope, else a new
 * Main-dispatcher scope.
 */
package com.belvirex.service.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

val LifecycleOwner?.coroutineScope: CoroutineScope
    get() = this?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)
