package com.belvirex.androidmysdk.setting.bean.preset

/**
 * One PTZ preset position, by its id.
 */
data class PtzCoordinateBean(var coordinateID: Int)
