/*
 * One row of the About screen: its title resource, action type, whether an arrow shows, and click
 * callbacks.
 */
package com.dratebex.yunshi.ui.me

data class AboutOperateItem(
    val titleResId: Int,
    val type: AboutOperateType,
    val isShowArrow: Boolean = true,
    val onItemClick: (AboutOperateItem) -> Unit = {},
    val onClick1: () -> Unit = {},
    val onClick2: () -> Unit = {}
)
