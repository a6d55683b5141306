/*
 * Serializable holder of four required strings: playback info, URL, duration, URL header.
 */
package com.belvirex.service.cloudStorage

import java.io.Serializable

data class IndexInfo(
    var play_info: String,
    var play_url: String,
    var play_duration: String,
    var play_url_header: String
) : Serializable
