/*
 * One Me-page list entry; by default it shows an arrow and clicks do nothing.
 */
package com.dratebex.yunshi.ui.main

data class MeOperateItem(val icon: Int, val titleResId: Int, val type: MeOperateType, val isShowArrow: Boolean = true, val onItemClick: (meItem: MeOperateItem) -> Unit = {})
