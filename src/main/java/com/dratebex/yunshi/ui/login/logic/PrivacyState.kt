/*
 * Bundles a visibility flag with four click callbacks, all of which do nothing by default.
 */
package com.dratebex.yunshi.ui.login.logic

data class PrivacyState(
    val showPrivacy: Boolean = false,
    val onPrivacyBtnClick: () -> Unit = {},
    val onTermsBtnClick: () -> Unit = {},
    val onCancelBtnClick: () -> Unit = {},
    val onConfirmBtnClick: () -> Unit = {}
) {
}
