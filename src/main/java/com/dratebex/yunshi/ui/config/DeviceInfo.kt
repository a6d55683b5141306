/*
 * Describes one device; imageUrl, unless passed, is read from
 * BleConnectProvider.instance.defaultImageUrl each time an instance is constructed.
 */
package com.dratebex.yunshi.ui.config

import com.dratebex.yunshi.provider.BleConnectProvider

data class DeviceInfo(
    var isWarehousing: Boolean = false,
    var infoCompleted: Boolean = false,
    val deviceModel: String = "",
    val deviceType: Int = 2,
    val deviceUid: String = "",
    val enable: Boolean = false,

    var imageUrl: String = BleConnectProvider.instance.defaultImageUrl
) {
}
