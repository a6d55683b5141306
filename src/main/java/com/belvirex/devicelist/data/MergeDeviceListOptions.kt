/*
 * Holds the group and paging inputs for a list merge. Only groupId is required, and the rest
 * default to null or false.
 */
package com.belvirex.devicelist.data

data class MergeDeviceListOptions(
    val groupId: Int,
    val groupName: String? = null,
    val isRefreshing: Boolean = false,
    val nextStartRowKey: String? = null
)
