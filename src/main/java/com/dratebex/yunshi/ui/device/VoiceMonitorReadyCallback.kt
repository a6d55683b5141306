package com.dratebex.yunshi.ui.device

/**
 * Equality compares onReady by lambda identity.
 */
internal data class VoiceMonitorReadyCallback(
    val notifyTimeout: Boolean,
    val onReady: () -> Unit
)
