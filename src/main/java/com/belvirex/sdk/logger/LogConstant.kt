/*
 * Holds fixed tag strings for log output and builds tags by adding a class name after one of two
 * prefixes.
 */
package com.belvirex.sdk.logger

object LogConstant {

    /**
     * OrHanoButLogger sets APP_TAG as the tag for both its disk and console formats.
     */
    const val APP_TAG = "MYAPP-"
    const val SDK_TAG = "MYSDK-"
    const val CONNECT = "MYSDK-MAIN-"
    const val CALENDAR = "MYSDK-CALENDAR_"
    const val DOWNLOADER = "MYSDK-DOWNLOADER_"
    const val M3U8 = "MYSDK-M3U8-"
    const val MQTT = "MYSDK-MQTT-"
    const val HTTP = "MYSDK-HTTP-"
    const val LINK_CORE = "MYSDK-LINK_"
    const val DEVICE_LIST = "MYSDK-DEVICE_LIST_"
    const val CLS = "MYSDK-CLS"
    const val CARD_BACK ="MYSDK-BACK-"
    const val SETTING = "MYSDK-SETTING-"
    const val PUBLIC_SERVICE = "MYSDK-PUBLIC-"
    const val ENCRYPT = "MYSDK-ENCRYPT-"

    @JvmStatic
    fun getConnectTAGName(className: String?): String {
        // A null class name adds nothing, so getConnectTAGName(null) returns just "MYSDK-MAIN-".
        return "$CONNECT${className ?: ""}"
    }

    @JvmStatic
    fun getTAGName(className: String?): String {
        return "$SDK_TAG${className ?: ""}"
    }

}
