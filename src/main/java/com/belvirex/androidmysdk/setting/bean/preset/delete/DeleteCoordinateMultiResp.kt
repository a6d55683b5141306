package com.belvirex.androidmysdk.setting.bean.preset.delete

/**
 * One deleted preset position in the reply of cmd 66548.
 */
data class DeleteCoordinateMultiResp(
    var coordinateID: Int
)
