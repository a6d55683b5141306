/*
 * Me-page state: entry list, online device count and phone, empty or zero by default.
 */
package com.dratebex.yunshi.ui.main

data class MePageState(
    val meOperateList: List<MeOperateItem> = emptyList(),
    var onlineDeviceCount: Int = 0,
    var currentPhone: String = ""
)
