/*
 * Maps a TS request to one of a session's segments, trying the stages in order and returning the
 * first list-order hit of each stage.
 */
package com.belvirex.cloudmedia.internal

import com.belvirex.cloudmedia.api.TsSegmentInfo
import java.net.URI

/**
 * 将 TS 请求的 URL 或文件名匹配到 [TsSegmentInfo]：依次按完整 URL、去 query 的 URL、URL 路径、文件名匹配；
 * 最后按尾段文件名匹配，仅在唯一命中时返回。
 */
internal object SegmentMatcher {

  /**
   * Falls back to the query-stripped string when it is not a parseable URI or has no path.
   */
  private fun pathOf(url: String): String {
    val noQuery = url.substringBefore('?')
    return try {
      URI(noQuery).path ?: noQuery
    } catch (_: Exception) {
      noQuery
    }
  }

  fun match(
    segments: List<TsSegmentInfo>,
    tsUrlOrFileName: String,
  ): TsSegmentInfo? {
    val raw = tsUrlOrFileName.trim()
    // Blank input returns null before any comparison.
    if (raw.isEmpty()) return null
    segments.firstOrNull { it.remoteUrl == raw }?.let { return it }
    val rawNoQuery = raw.substringBefore('?')
    segments.firstOrNull { it.remoteUrl.substringBefore('?') == rawNoQuery }?.let { return it }
    val rawPath = pathOf(rawNoQuery)
    // Empty paths never match, so two inputs that both lack a path are not treated as the same
    // segment.
    segments.firstOrNull { pathOf(it.remoteUrl) == rawPath && rawPath.isNotEmpty() }?.let { return it }
    segments.firstOrNull { it.fileName == raw }?.let { return it }
    val tail =
      rawPath.substringAfterLast('/').ifEmpty { raw.substringAfterLast('/') }
    if (tail.isNotEmpty()) {
      // Unlike the earlier stages, ambiguity yields null: a tail such as "seg1.ts" shared by
      // segments in two directories matches neither.
      val hits = segments.filter { it.fileName == tail || pathOf(it.remoteUrl).substringAfterLast('/') == tail }
      if (hits.size == 1) return hits[0]
    }
    return null
  }
}
