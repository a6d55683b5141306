/*
 * Immutable screen snapshot: the current user's share entry, other shares, dialog visibility and
 * selected target.
 */
package com.dratebex.yunshi.ui.device

data class DeviceCallSettingState(
    val defaultShareUser: SharedUserItem? = null,
    val deviceShareList: MutableList<SharedUserItem> = arrayListOf(),
    val showCallSettingDialog: Boolean = true,
    val aimSharedUserItem: SharedUserItem? = null,
)
