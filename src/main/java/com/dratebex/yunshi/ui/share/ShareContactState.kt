/*
 * Immutable state holding an optional default shared user, the shared-user list, two guide flags
 * and a cancel-share mode flag.
 */
package com.dratebex.yunshi.ui.share

import com.dratebex.yunshi.ui.device.SharedUserItem

data class ShareContactState(
    val defaultShareUser: SharedUserItem? = null,
    val deviceShareList: List<SharedUserItem> = mutableListOf(),
    val showGuide1: Boolean = false,
    val showGuide2: Boolean = false,
    val inCancelShareModel: Boolean = false
)
