/*
 * Turns M3U8 text into segment records in one pass. Tag lines only set pending state (duration,
 * discontinuity, end list), and each URI line consumes that state as it becomes a TsSegmentInfo.
 * Each URI is first resolved against the header and checked by OutboundUrlPolicy. The first
 * rejected or host-less URI aborts the whole parse with ParseException.
 */
package com.belvirex.cloudmedia.internal

import com.belvirex.cloudmedia.api.TsSegmentInfo
import java.net.URI

/**
 * 解析 `m3u8Text`：按 `playUrlHeader` 补全相对分片地址，校验分片地址与主机，并汇总时长、结束标记与设备密码需求。
 */
internal object PlayInfoParser {

  class ParseException(message: String) : IllegalArgumentException(message)

  data class ParseResult(
    val segments: List<TsSegmentInfo>,
    val targetDuration: Int,
    val endList: Boolean,
    val allowedHosts: Set<String>,
    /** 任一分片满足 [needsDevicePwd] 时为 true。 */
    val requiresDevicePwd: Boolean,
  )

  fun parse(
    m3u8Text: String,
    playUrlHeader: String?,
  ): ParseResult {
    /**
     * Normalises CRLF and lone CR endings so that splitting on LF covers all three conventions.
     */
    val lines = m3u8Text.replace("\r\n", "\n").replace('\r', '\n').split('\n')
    val segments = ArrayList<TsSegmentInfo>()
    val hosts = LinkedHashSet<String>()
    var maxDuration = 0f
    var endList = false
    var requiresDevicePwd = false
    var pendingDuration = 0f
    var pendingDiscontinuity = false

    /**
     * Reads and clears the flag, so a DISCONTINUITY tag marks only the next segment.
     */
    fun takeDiscontinuity(): Boolean {
      val v = pendingDiscontinuity
      pendingDiscontinuity = false
      return v
    }

    for (raw in lines) {
      val line = raw.trim()
      if (line.isEmpty()) continue
      when {
        // The playlist's own value is ignored; the result derives target duration from the EXTINF
        // values instead.
        line.startsWith("#EXT-X-TARGETDURATION:", ignoreCase = true) -> Unit
        line.startsWith("#EXTINF:", ignoreCase = true) -> {
          // Takes the number before the comma, so "#EXTINF:9.5,title" gives 9.5; an unparseable
          // value gives 0.
          pendingDuration = line.substringAfter(':').substringBefore(',').trim().toFloatOrNull() ?: 0f
          if (pendingDuration > maxDuration) maxDuration = pendingDuration
        }
        line.startsWith("#EXT-X-ENDLIST", ignoreCase = true) -> endList = true
        line.startsWith("#EXT-X-DISCONTINUITY", ignoreCase = true) -> pendingDiscontinuity = true
        line.startsWith("#") -> Unit
        else -> {
          val remote = resolveUrl(line, playUrlHeader)
          val reason = OutboundUrlPolicy.rejectReason(remote)
          if (reason != null) {
            throw ParseException("$reason: $remote")
          }
          val host = OutboundUrlPolicy.hostOf(remote) ?: throw ParseException("missing host: $remote")
          hosts.add(host)
          val index = segments.size
          val fileName = fileNameFromUrl(remote, index)
          val encrypted = EncryptionUrlHint.isEncrypted(fileName)
          if (needsDevicePwd(fileName)) requiresDevicePwd = true
          segments.add(
            TsSegmentInfo(
              index = index,
              remoteUrl = remote,
              fileName = fileName,
              durationSec = pendingDuration,
              encrypted = encrypted,
              discontinuityBefore = takeDiscontinuity(),
            ),
          )
          // Reset so that a URI with no EXTINF before it gets 0 instead of the previous segment's
          // duration.
          pendingDuration = 0f
        }
      }
    }

    return ParseResult(
      segments = segments,
      targetDuration = Math.ceil(maxDuration.toDouble()).toInt().coerceAtLeast(1),
      endList = endList,
      allowedHosts = hosts,
      requiresDevicePwd = requiresDevicePwd,
    )
  }

  fun resolveUrl(
    line: String,
    playUrlHeader: String?,
  ): String {
    // Absolute http(s) lines pass through unchanged, and so do relative lines when there is no
    // header.
    if (line.startsWith("http://", ignoreCase = true) || line.startsWith("https://", ignoreCase = true)) {
      return line
    }
    var base = playUrlHeader?.trim().orEmpty()
    if (base.isEmpty()) return line
    if (!base.startsWith("http", ignoreCase = true)) {
      base = "https://$base"
    } else {
      base = base.trimEnd('/')
    }
    val path = if (line.startsWith("/")) line else "/$line"
    return "$base$path"
  }

  fun fileNameFromUrl(
    url: String,
    index: Int,
  ): String {
    // Uses the last path component with ".." replaced by "_"; a URL whose path ends in a slash is
    // named by its index, e.g. "3".
    val withoutQuery = url.substringBefore('?')
    val path =
      try {
        URI(withoutQuery).path ?: withoutQuery
      } catch (_: Exception) {
        withoutQuery
      }
    val name = path.substringAfterLast('/')
    return if (name.isNotEmpty()) {
      name.replace("..", "_")
    } else {
      "$index"
    }
  }

  /** 已加密且文件名不含 `_enc_stream` 的分片需要设备密码。 */
  fun needsDevicePwd(fileName: String): Boolean =
    EncryptionUrlHint.isEncrypted(fileName) && !fileName.contains("_enc_stream")
}
