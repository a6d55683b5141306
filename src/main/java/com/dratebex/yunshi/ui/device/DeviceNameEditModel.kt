/*
 * Immutable holder of a name text field value and its edit and save callbacks; by default the
 * value is empty and the callbacks do nothing.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.ui.text.input.TextFieldValue

data class DeviceNameEditModel(val nameValue: TextFieldValue = TextFieldValue(),
                               val onNameValueChanged: (TextFieldValue) -> Unit = {},
                               val onSaveBtnClick: () -> Unit = {},)
