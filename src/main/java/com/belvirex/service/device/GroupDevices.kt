/*
 * Holds one page of group devices; rows and nextStartRowKey may both be null.
 */
package com.belvirex.service.device

import java.io.Serializable

data class GroupDevices(
    var nextStartRowKey: String?,
    var rows: MutableList<GroupDeviceInfo>?
):Serializable
