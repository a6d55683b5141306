/*
 * Holds nullable area and reserved byte arrays plus a required integer number.
 */
package com.belvirex.androidmysdk.setting.bean.detection

data class EnableAreaBean(
    var enableArea: ByteArray? = null,
    var reserved  : ByteArray? = null ,
    var number    : Int
)
