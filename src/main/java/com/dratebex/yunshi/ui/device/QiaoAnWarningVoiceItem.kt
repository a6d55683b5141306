/*
 * Immutable value carrying a warning voice's id, label and download URL.
 */
package com.dratebex.yunshi.ui.device

data class QiaoAnWarningVoiceItem(
    val voiceId: Int,
    val label: String,
    val downloadUrl: String
)
