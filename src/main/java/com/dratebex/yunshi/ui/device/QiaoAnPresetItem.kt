/*
 * Describes one preset tile: coordinate id, editable name, placeholder flag and image path.
 */
package com.dratebex.yunshi.ui.device

data class QiaoAnPresetItem(
    val coordinateId: Int,
    var name: String,
    val placeholder: Boolean = false,
    val imagePath: String = ""
)
