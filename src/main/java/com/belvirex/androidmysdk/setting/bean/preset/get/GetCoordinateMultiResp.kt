package com.belvirex.androidmysdk.setting.bean.preset.get

/**
 * One preset position of a multi-lens device in the reply of cmd 66546: its id, name and lens.
 */
data class GetCoordinateMultiResp(
    var coordinateID: Int,
    var name: String?,
    var mot_index: Int
)
