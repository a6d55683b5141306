/*
 * Outcome of ICloudMediaService.feedTs for one externally fed segment.
 */
package com.belvirex.cloudmedia.api

/** 外部投喂结果 */
enum class FeedResult {
    ACCEPTED,
    UNKNOWN_SESSION,
    SEGMENT_UNKNOWN,
    INVALID,
}
