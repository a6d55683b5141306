/*
 * Renders a version 3 M3U8 for a proxy session in which each segment is addressed by index through
 * HmacSigner.buildIndexedTsUrl, using the session's port, id, secret and expiry rather than the
 * remote URL. The media sequence starts at 0, and ENDLIST is written only when requested.
 */
package com.belvirex.cloudmedia.internal

import com.belvirex.cloudmedia.api.TsSegmentInfo
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Locale

internal object PlaylistWriter {

  @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
  fun render(
    sessionId: String,
    port: Int,
    secret: ByteArray,
    exp: Long,
    segments: List<TsSegmentInfo>,
    targetDuration: Int,
    endList: Boolean,
  ): String {
    val sb = StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:")
    sb.append(targetDuration.coerceAtLeast(1)).append('\n')
    sb.append("#EXT-X-MEDIA-SEQUENCE:0\n")
    segments.forEachIndexed { i, seg ->
      if (i > 0 || seg.discontinuityBefore) {
        sb.append("#EXT-X-DISCONTINUITY\n")
      }
      // Locale.US keeps a dot as the decimal separator, with three decimals, so 9.5 is written as
      // 9.500.
      sb.append("#EXTINF:").append(String.format(Locale.US, "%.3f", seg.durationSec)).append(",\n")
      sb.append(HmacSigner.buildIndexedTsUrl(port, sessionId, secret, exp, seg.index)).append('\n')
    }
    if (endList) {
      sb.append("#EXT-X-ENDLIST\n")
    }
    return sb.toString()
  }
}
