/*
 * Immutable state pairing a selected integer with a boolean setting flag.
 */
package com.dratebex.yunshi.ui.device

/**
 * Defaults are 0x08 (8) and false; copy() produces updated instances.
 */
data class QiaoAnScreenOffState(val selectedValue: Int = 0x08, val setting: Boolean = false)
