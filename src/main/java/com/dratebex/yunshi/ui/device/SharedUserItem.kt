/*
 * Wraps a device share record with item, delete and modify click handlers; only the record is
 * serialized.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.net.data.po.DeviceSharePo
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Decoded instances get no-op handlers, and data-class equality still compares the handler
 * lambdas.
 */
@Serializable
data class SharedUserItem(
    var sharePo: DeviceSharePo,
    @Transient var onItemClick: (SharedUserItem) -> Unit = {},
    @Transient var onDeleteClick: (SharedUserItem) -> Unit = {},
    @Transient var onModifyClick: (SharedUserItem) -> Unit = {},
)
