/*
 * Immutable state for a system settings screen: flags, cache text, language code and dialog
 * visibility, bundled with user-action callbacks that default to no-ops.
 */
package com.dratebex.yunshi.ui.me

import androidx.fragment.app.FragmentActivity

import com.dratebex.yunshi.mmkv.config.OtherConfig

/**
 * Unlike the fixed defaults of the other fields, advanceMessage's default is read from OtherConfig
 * each time an instance is built without it.
 */
data class SystemSettingUiState(
    val isMessagePushOpen: Boolean = false,
    val advanceMessage: Boolean = OtherConfig.instance.advanceMessage,
    val onClickMessagePush: (FragmentActivity) -> Unit = {},
    val onClickAdvanceMessage: () -> Unit = {},
    val cacheMessage: String = "",
    val onClickClearCache: () -> Unit = {},
    val onReleaseAccountClick: () -> Unit = {},
    val onLogoutClick: () -> Unit = {},
    val currentLanguage: String = "zh",
    val showLanguageDialog: Boolean = false,
    val onClickLanguage: () -> Unit = {},
    val onDismissLanguageDialog: () -> Unit = {},
    val onLanguageSelected: (String) -> Unit = {},
)
