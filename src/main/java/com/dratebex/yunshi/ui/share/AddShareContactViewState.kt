/*
 * Immutable screen state that pairs each text value with its change callback, so the UI renders
 * and reports edits from one object.
 */
package com.dratebex.yunshi.ui.share

import androidx.compose.ui.text.input.TextFieldValue
import com.dratebex.yunshi.net.data.po.DeviceSharePo

/**
 * Every callback defaults to a no-op, and modifySharedUserItem defaults to null.
 */
data class AddShareContactViewState(
    val phoneValue: TextFieldValue = TextFieldValue(""),
    val onPhoneValueChanged: (TextFieldValue) -> Unit = {},
    val remarkValue: TextFieldValue = TextFieldValue(""),
    val onRemarkValueChanged: (TextFieldValue) -> Unit = {},
    val onPreNameClick: (String) -> Unit = {},
    val nameList: List<String> = emptyList(),
    val showGuide: Boolean = false,
    val onNameFocusChanged: (Boolean) -> Unit = {},
    val modifySharedUserItem: DeviceSharePo? = null
)
