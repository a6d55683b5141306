/*
 * Holds a single process-wide connection status: the stage, the failure reason and text
 * descriptions. Any code can change these fields, and clear() resets them together.
 */
package com.belvirex.androidmysdk.live.bean

object MyConnectState {
    var connectEnum = MYConnectEnum.CONNECT_STATE_NO_STARTED
    var errorConnectEnum = MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT
    var stateDesc: String = ""
    var detailedDesc: String = ""//问题调试
    var firstStartConnected: Boolean = false //第一次操作链接
    /**
     * Puts every field back to its starting value so that nothing from an earlier connection
     * carries over.
     */
    fun clear() {
        connectEnum = MYConnectEnum.CONNECT_STATE_NO_STARTED
        errorConnectEnum = MYConnectErrorEnum.CONNECT_ERROR_STATE_DEFAULT
        stateDesc = ""
        detailedDesc = ""
        firstStartConnected = false
    }

    override fun toString(): String {
        // The firstStartConnected field is left out of this text.
        return "MyConnectState(connectEnum = $connectEnum, errorConnectEnum = $errorConnectEnum, stateDesc = '$stateDesc', detailedDesc = '$detailedDesc')"
    }


}
