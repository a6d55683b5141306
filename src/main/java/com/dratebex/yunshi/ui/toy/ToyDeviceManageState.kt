/*
 * Immutable snapshot that the manage page renders; a non-null qrCodeUrl opens the QR dialog, and
 * battery defaults to "--".
 */
package com.dratebex.yunshi.ui.toy

data class ToyDeviceManageState(
    val deviceId: String = "",
    val deviceName: String = "",
    val online: Boolean = false,
    val battery: String = "--",
    val version: String = "",
    val loading: Boolean = false,
    val qrLoading: Boolean = false,
    val qrCodeUrl: String? = null,
    val unbinding: Boolean = false
)
