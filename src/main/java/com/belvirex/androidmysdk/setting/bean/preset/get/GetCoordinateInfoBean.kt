package com.belvirex.androidmysdk.setting.bean.preset.get

/**
 * One preset position in the reply of cmd 66486: its id and name.
 */
data class GetCoordinateInfoBean(
    var coordinateID: Int,
    var name: String?
)
