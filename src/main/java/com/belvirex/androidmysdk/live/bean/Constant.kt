/*
 * Gathers shared string and number constants for binding, streaming and connection code, plus a
 * few mutable global fields.
 */
package com.belvirex.androidmysdk.live.bean

object Constant{
    const val DEVICE_SET_GET_SETTTINGS : String = "/goform/getOtherSetttings"

    @JvmField
    var TOKEN : String = ""
    @JvmField
    var PACKAGE_NAME : String = ""
    @JvmField
    var ANDROID_ID : String = ""

    /************************************ 设备绑定 ************************************/
    const val START_WITH_JA = "JA-"
    const val START_WITH_JAA = "JAA-"
    const val BELVIREX = "BELVIREX"
    const val ALI = "ALI"

    /**
     * Bind modes are plain ints: AP binding is 0 and the scan and wired modes are 1 to 3.
     */
    const val POSITIVE_SCAN_CODE_BIND: Int = 1
    const val REVERSE_SCAN_CODE_BIND: Int = 2
    const val WIRED_CODE_BIND: Int = 3
    const val AP_BIND: Int = 0

    const val SSID = "ssid"
    const val SP_FILE_HASH = "belvirex_file_hash"

    var recordingTime = (30 * 1000 * 1000).toLong()

    const val SHOWED = "已出图"
    const val SHOWING = "出图中"


    /**
     * Pixel-count threshold: 12,000,000 pixels, for example 4000 x 3000.
     */
    const val IMG_BITMAP_PIXELS = 12000000L

    @JvmField
    var TUTK_DISCONNECT_ALL_DEVICE: Boolean = false

    /**一体机流信息内部使用**/
    const val STS_CHANGE_CHANNEL_STREAMINFO: Int = 99

    const val LINK_PORT = 443

    const val LINK_ADDR = "p2p.camera-cloud.example"

    const val LINK_ADDR_TEST = "xq-test.camera-cloud.example"

    const val DEFAULT_LAN_P2P_AUTH_NAME = "admin"

    const val DEFAULT_LAN_P2P_AUTH_KEY = "YOUR_LAN_P2P_AUTH_KEY"

    /**************************************************************************/

}
