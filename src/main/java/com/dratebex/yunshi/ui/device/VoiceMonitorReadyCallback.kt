package com.dratebex.yunshi.ui.device

/**
 * Visible only in this file; equality compares onReady by lambda identity.
 */
private data class VoiceMonitorReadyCallback(
    val notifyTimeout: Boolean,
    val onReady: () -> Unit
)
