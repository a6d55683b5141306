package com.dratebex.yunshi.ui.device

/**
 * 鹊岸 25 格人体存在侦测区域配置状态(默认全选 = 0x1FF_FFFF)。
 *
 * 字段语义:`areaMask` 的 bit `i` 置位 ⇒ 第 `i` 格侦测开启。
 */
data class QiaoAnMotionAreaState(
    val areaMask: Int = 0x1FF_FFFF,
) {
    // 只统计低 25 位
    val selectedCount: Int get() = (areaMask and 0x1FF_FFFF).countOneBits()
    /**
     * Intended for index 0–24. shl uses only the low 5 bits of index.
     */
    fun isSelected(index: Int): Boolean = (areaMask and (1 shl index)) != 0
}
