/*
 * Serializable value holding a uid and whether it connected or disconnected.
 */
package com.belvirex.jp2p

import java.io.Serializable

data class RtcConnectionEvent(
    val uid: String,
    val isConnect: Boolean
) : Serializable
