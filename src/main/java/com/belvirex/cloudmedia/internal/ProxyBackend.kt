/*
 * Describes one proxy session: its playlist URL, id, expiry and allowed hosts, plus calls that
 * serve a segment by remote URL or by index and render the playlist.
 */
package com.belvirex.cloudmedia.internal

import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

/**
 * 本地代理后端：提供会话播放列表与 TS 分片。
 */
internal interface ProxyBackend {
  val playlistResourceUrl: String
  val sessionId: String
  val expiresAt: Long
  val allowedHosts: Set<String>

  /** 会话密钥。 */
  val secret: ByteArray

  @Throws(IOException::class, InterruptedException::class)
  fun serveTs(
    remoteUrl: String,
    clientAlive: () -> Boolean,
  ): ProxyTsResult

  @Throws(IOException::class, InterruptedException::class)
  fun serveTsByIndex(
    index: Int,
    clientAlive: () -> Boolean,
  ): ProxyTsResult

  @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
  fun renderPlaylist(): String
}
