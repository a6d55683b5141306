package com.belvirex.androidmysdk.setting.help

import com.google.gson.Gson

/**
 * Turns a setting request bean into the JSON text sent to the device, over MQTT or inside the
 * CGI singleCMD parameter. Fields left null are not written.
 */
object CgiJsonSerializer {
    private val gson = Gson()

    fun toJson(bean: Any): String = gson.toJson(bean)
}
