package com.belvirex.sdk.http.bean

/**
 * This class contains additional data for specific error responses from HTTP requests
 */

// HTTP Request error extra information -10xx
object HttpConstant {

    /**
     * Pairs with NO_DATA_MESSAGE; stays within the -10xx extra-info range.
     */
    const val NO_DATA_CODE = "-1010"

    /**
     * Http response of empty data is a caught exception message
     */
    const val NO_DATA_MESSAGE = "check_no_device"
}
