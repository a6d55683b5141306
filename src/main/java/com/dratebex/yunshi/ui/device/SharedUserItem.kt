package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.net.data.po.DeviceSharePo
import kotlinx.serialization.Serializable

/**
 * Equality includes the click lambdas; delete and modify default to doing nothing.
 */
@Serializable
data class SharedUserItem(
    var sharePo: DeviceSharePo,
    var onItemClick: (SharedUserItem) -> Unit,
    var onDeleteClick: (SharedUserItem) -> Unit = {},
    var onModifyClick: (SharedUserItem) -> Unit = {},
)
