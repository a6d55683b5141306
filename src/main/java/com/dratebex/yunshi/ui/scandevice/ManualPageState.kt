/*
 * Immutable screen state that pairs the entered text with its change callback.
 */
package com.dratebex.yunshi.ui.scandevice

import androidx.compose.ui.text.input.TextFieldValue

data class ManualPageState(
    val contentValue: TextFieldValue = TextFieldValue(),
    val onContentValueChanged: (TextFieldValue) -> Unit = {}
)
