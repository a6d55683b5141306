/*
 * Serializable playback record with the same four string fields as IndexInfo.
 */
package com.belvirex.service.cloudStorage

import java.io.Serializable

data class VideoInfo(
    var play_info: String,
    var play_url: String,
    var play_duration: String,
    var play_url_header: String
) : Serializable
