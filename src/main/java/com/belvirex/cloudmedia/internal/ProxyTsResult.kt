/*
 * Pairs the HTTP status for a segment request with an optional, nullable body.
 */
package com.belvirex.cloudmedia.internal

internal data class ProxyTsResult(
  val httpCode: Int,
  val body: ByteArray?,
)
