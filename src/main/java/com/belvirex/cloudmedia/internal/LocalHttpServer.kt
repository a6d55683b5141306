/*
 * A single shared HTTP/1.1 server that answers one GET or HEAD request per connection and closes
 * it, serving playlists and TS segments for registered ProxyBackend sessions. retain and release
 * keep a reference count that starts and stops the listening socket. A single accept thread hands
 * each connection to a pool of 32 worker threads. Each worker checks the peer, method and Host
 * header, then splits the path into /<sessionId>/<relative>. It then looks up the session, checks
 * expiry and the HmacSigner signature, and writes the backend's result. Backends must be
 * registered, and retain called, before playlistUrl yields a reachable URL.
 */
package com.belvirex.cloudmedia.internal

import com.belvirex.sdk.logger.LogUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal class LocalHttpServer private constructor() {

    companion object {
        private const val TAG = "CloudMediaHttp"
        /**
         * Caps how many connections are handled at once; further accepted sockets wait in the
         * fixed pool's unbounded queue.
         */
        private const val WORKERS = 32
        /**
         * Byte limit per request or header line, not counting CR; longer lines make
         * readLineLimited return null.
         */
        private const val MAX_REQUEST_LINE = 8192
        /**
         * A blocking read on a client socket that waits longer than this throws, which
         * handleClient logs before closing the socket.
         */
        private const val SO_TIMEOUT_MS = 120_000

        private val instance = LocalHttpServer()

        fun obtain(): LocalHttpServer = instance
    }

    /**
     * Number of unbalanced retain calls: going from 0 to 1 starts the server, and falling to 0 or
     * below stops it.
     */
    private val refCount = AtomicInteger(0)
    /**
     * Also compared by identity in acceptLoop, so a loop started for an older socket exits after a
     * restart.
     */
    @Volatile private var serverSocket: ServerSocket? = null
    private val running = AtomicBoolean(false)
    /**
     * Keyed by sessionId and shared between callers and worker threads; stopLocked does not clear
     * it, so entries survive a stop/start cycle.
     */
    private val sessions = ConcurrentHashMap<String, ProxyBackend>()

    @Volatile
    var port: Int = 0
        private set

    /**
     * A single thread runs accept loops one after another, so after a restart the new loop starts
     * only once the old one has left its accept call.
     */
    private val acceptPool = Executors.newSingleThreadExecutor { r ->
        Thread(r, "cloud-media-http-accept").apply { isDaemon = true }
    }

    /**
     * Neither pool is shut down; daemon threads keep them from holding the JVM open.
     */
    private val workerPool = Executors.newFixedThreadPool(WORKERS) { r ->
        Thread(r, "cloud-media-http-worker").apply { isDaemon = true }
    }

    @Synchronized
    fun retain() {
        if (refCount.incrementAndGet() == 1) {
            startLocked()
        }
    }

    @Synchronized
    fun release() {
        // An extra release is clamped back to 0 and runs stopLocked again, which only repeats the
        // closing steps.
        if (refCount.decrementAndGet() <= 0) {
            refCount.set(0)
            stopLocked()
        }
    }

    fun register(backend: ProxyBackend) {
        // A second backend with the same sessionId replaces the first.
        sessions[backend.sessionId] = backend
    }

    fun unregisterSession(sessionId: String) {
        sessions.remove(sessionId)
    }

    fun playlistUrl(backend: ProxyBackend): String =
        HmacSigner.buildPlaylistUrl(
            port,
            backend.sessionId,
            backend.secret,
            backend.expiresAt,
            backend.playlistResourceUrl,
        )

    private fun startLocked() {
        if (running.get()) return
        try {
            // Port 0 asks the OS for a free port, read back into port; the backlog is 50 pending
            // connections.
            val ss = ServerSocket(0, 50, InetAddress.getByName(""))
            serverSocket = ss
            port = ss.localPort
            // Set before submitting the loop so the loop's running check passes.
            running.set(true)
            acceptPool.execute { acceptLoop(ss) }
            LogUtils.d(TAG, "LocalHttpServer started on 127.0.0.1:$port")
        } catch (e: Exception) {
            // On failure the fields are reset to the stopped state and the exception reaches the
            // retain caller.
            running.set(false)
            port = 0
            serverSocket = null
            throw e
        }
    }

    private fun stopLocked() {
        // Cleared before closing so acceptLoop treats the exception thrown by its blocked accept
        // as shutdown rather than an error to retry.
        running.set(false)
        runCatching { serverSocket?.close() }
        serverSocket = null
        port = 0
        if (sessions.isNotEmpty()) {
            LogUtils.w(TAG, "LocalHttpServer stop with lingering sessions=${sessions.keys} " +
                "(unregister missing or race with new preparePlay)")
        }
        LogUtils.d(TAG, "LocalHttpServer stopped")
    }

    private fun acceptLoop(ss: ServerSocket) {
        // Three exit conditions: stopped, socket closed, or socket replaced by a later start.
        while (running.get() && !ss.isClosed && serverSocket === ss) {
            try {
                val client = ss.accept()
                workerPool.execute { handleClient(client) }
            } catch (e: Exception) {
                // Errors while still running on the same socket are swallowed and accepting
                // continues.
                if (!running.get() || ss.isClosed || serverSocket !== ss) break
            }
        }
    }

    private fun handleClient(socket: Socket) {
        try {
            socket.soTimeout = SO_TIMEOUT_MS
            // Only loopback peers are served.
            val peer = socket.inetAddress
            if (peer == null || !peer.isLoopbackAddress) {
                socket.getOutputStream().use { sendResponse(it, 403, "Forbidden", null, "text/plain") }
                return
            }
            // No request body is ever read, since only GET and HEAD proceed.
            val input = BufferedInputStream(socket.getInputStream())
            val requestLine = readLineLimited(input)
            if (requestLine == null) {
                socket.getOutputStream().use { sendResponse(it, 400, "Bad Request", null, "text/plain") }
                return
            }
            val headers = HashMap<String, String>()
            // Ends at the blank line, at end of stream, or at an over-long line, and uses whatever
            // headers were read. Lines without a colon, or starting with one, are skipped, and a
            // repeated name keeps its last value.
            while (true) {
                val line = readLineLimited(input) ?: break
                if (line.isEmpty()) break
                val idx = line.indexOf(':')
                if (idx > 0) headers[line.substring(0, idx).trim().lowercase(Locale.US)] = line.substring(idx + 1).trim()
            }
            // "GET /a/index.m3u8?exp=1 HTTP/1.1" gives ["GET", "/a/index.m3u8?exp=1", "HTTP/1.1"];
            // the version is not checked.
            val parts = requestLine.split(' ')
            if (parts.size < 2) {
                socket.getOutputStream().use { sendResponse(it, 400, "Bad Request", null, "text/plain") }
                return
            }
            val method = parts[0].uppercase(Locale.US)
            val target = parts[1]
            if (method != "GET" && method != "HEAD") {
                socket.getOutputStream().use { sendResponse(it, 405, "Method Not Allowed", null, "text/plain") }
                return
            }
            if (!isHostAllowed(headers["host"])) {
                socket.getOutputStream().use { sendResponse(it, 403, "Forbidden", null, "text/plain") }
                return
            }
            // "/abc/index.m3u8?exp=1&sig=x" gives path "/abc/index.m3u8" and query "exp=1&sig=x".
            val path = target.substringBefore('?')
            val query = target.substringAfter('?', "")
            val params = parseQuery(query)
            // Passed to the backend so it can poll whether this connection is still open while it
            // works.
            val clientAlive = { !socket.isClosed && !socket.isInputShutdown }
            socket.getOutputStream().use { out ->
                serve(path, params, method == "HEAD", clientAlive, out)
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "handleClient: ${e.message}")
        } finally {
            runCatching { socket.close() }
        }
    }

    private fun isHostAllowed(hostHeader: String?): Boolean {
        if (hostHeader.isNullOrEmpty()) return false
        // "localhost:8080" becomes "localhost"; a bracketed form such as "[::1]:80" is cut at its
        // first colon to "[", so only the two names below ever match.
        val host = hostHeader.substringBefore(':').removeSurrounding("[", "]").lowercase(Locale.US)
        return host == "127.0.0.1" || host == "localhost"
    }

    /**
     * Keys are kept raw while values are URL-decoded, so "+" becomes a space. Pairs with no "=" or
     * an empty key are dropped, and a repeated key keeps its last value.
     */
    private fun parseQuery(query: String): Map<String, String> {
        if (query.isEmpty()) return emptyMap()
        val out = HashMap<String, String>()
        for (pair in query.split('&')) {
            val eq = pair.indexOf('=')
            if (eq <= 0) continue
            val k = pair.substring(0, eq)
            val v = pair.substring(eq + 1)
            out[k] = URLDecoder.decode(v, StandardCharsets.UTF_8.name())
        }
        return out
    }

    /**
     * Reads byte by byte so no bytes past the line are consumed. CR bytes are dropped wherever
     * they appear and LF ends the line, so a bare blank line returns "". End of stream returns the
     * partial line, or null if nothing was read.
     */
    private fun readLineLimited(input: BufferedInputStream): String? {
        val baos = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) {
                return if (baos.size() == 0) null else baos.toString(StandardCharsets.UTF_8.name())
            }
            if (b == '\n'.code) break
            if (b != '\r'.code) {
                baos.write(b)
                if (baos.size() > MAX_REQUEST_LINE) return null
            }
        }
        return baos.toString(StandardCharsets.UTF_8.name())
    }

    private fun sendResponse(
        out: OutputStream,
        code: Int,
        reason: String,
        body: ByteArray?,
        contentType: String,
        extraHeaders: Map<String, String> = emptyMap(),
        contentLengthOverride: Long? = null,
    ) {
        val bw = BufferedOutputStream(out)
        // HEAD callers pass a null body with an override, so the header reports the real length
        // while no bytes follow.
        val contentLen = contentLengthOverride ?: body?.size?.toLong() ?: 0L
        bw.write("HTTP/1.1 $code $reason\r\n".toByteArray(Charsets.US_ASCII))
        bw.write("Content-Type: $contentType\r\n".toByteArray(Charsets.US_ASCII))
        bw.write("Content-Length: $contentLen\r\n".toByteArray(Charsets.US_ASCII))
        bw.write("Connection: close\r\n".toByteArray(Charsets.US_ASCII))
        for ((k, v) in extraHeaders) {
            bw.write("$k: $v\r\n".toByteArray(Charsets.US_ASCII))
        }
        bw.write("\r\n".toByteArray(Charsets.US_ASCII))
        if (body != null && body.isNotEmpty()) {
            bw.write(body)
        }
        // Flushing is required because the buffer wrapper is never closed here; the caller closes
        // the underlying stream.
        bw.flush()
    }

    private fun serve(
        path: String,
        params: Map<String, String>,
        headOnly: Boolean,
        clientAlive: () -> Boolean,
        out: OutputStream,
    ) {
        if (!path.startsWith("/")) {
            sendResponse(out, 404, "Not Found", null, "text/plain")
            return
        }
        // "/abc/index.m3u8" gives sessionId "abc" and relative "index.m3u8". "/abc/" gives an
        // empty relative, which selects the remote-URL branch. "/abc" or "//x" give slash -1 or 0
        // and get a 404.
        val rest = path.removePrefix("/")
        val slash = rest.indexOf('/')
        if (slash <= 0) {
            sendResponse(out, 404, "Not Found", null, "text/plain")
            return
        }
        val sessionId = rest.substring(0, slash)
        val relative = rest.substring(slash + 1)
        val session = sessions[sessionId]
        // An unknown session is reported as Gone before any signature check.
        if (session == null) {
            sendResponse(out, 410, "Gone", null, "text/plain")
            return
        }
        val expStr = params["exp"]
        val sig = params["sig"]
        if (expStr.isNullOrEmpty() || sig.isNullOrEmpty()) {
            sendResponse(out, 400, "Bad Request", null, "text/plain")
            return
        }
        val exp = expStr.toLongOrNull()
        if (exp == null) {
            sendResponse(out, 400, "Bad Request", null, "text/plain")
            return
        }
        // Both the URL's exp and the session's expiresAt are compared with the current epoch
        // milliseconds, and either being passed gives 410.
        if (System.currentTimeMillis() > exp || System.currentTimeMillis() > session.expiresAt) {
            sendResponse(out, 410, "Gone", null, "text/plain")
            return
        }
        when {
            relative == "index.m3u8" -> servePlaylist(session, sessionId, exp, sig, headOnly, out)
            relative == "" -> serveTsByRemoteUrl(
                session, sessionId, params, exp, sig, headOnly, clientAlive, out,
            )
            else -> {
                // A non-null result is the segment index encoded in the file name.
                val idx = HmacSigner.parseIndexedTsName(relative)
                if (idx != null) {
                    serveTsByIndex(session, sessionId, relative, idx, exp, sig, headOnly, clientAlive, out)
                } else {
                    sendResponse(out, 404, "Not Found", null, "text/plain")
                }
            }
        }
    }

    private fun servePlaylist(
        session: ProxyBackend,
        sessionId: String,
        exp: Long,
        sig: String,
        headOnly: Boolean,
        out: OutputStream,
    ) {
        val canonical = HmacSigner.canonicalPath(sessionId, "index.m3u8")
        // The signature covers the canonical path, the playlist resource URL and exp.
        if (!HmacSigner.verify(
                session.secret,
                canonical,
                session.playlistResourceUrl,
                exp,
                sig,
            )
        ) {
            LogUtils.w(TAG, "" + canonical + "" + HmacSigner.maskSig(sig))
            sendResponse(out, 401, "Unauthorized", null, "text/plain")
            return
        }
        // Rendered even for HEAD, because the body length is needed for Content-Length.
        val m3u8 = session.renderPlaylist()
        val body = m3u8.toByteArray(StandardCharsets.UTF_8)
        sendResponse(
            out,
            200,
            "",
            if (headOnly) null else body,
            "application/vnd.apple.mpegurl",
            mapOf("Cache-Control" to "no-store", "X-Content-Type-Options" to "nosniff"),
            contentLengthOverride = body.size.toLong(),
        )
    }

    private fun serveTsByIndex(
        session: ProxyBackend,
        sessionId: String,
        relative: String,
        index: Int,
        exp: Long,
        sig: String,
        headOnly: Boolean,
        clientAlive: () -> Boolean,
        out: OutputStream,
    ) {
        val canonical = HmacSigner.canonicalPath(sessionId, relative)
        // Indexed segment signatures are checked with an empty resource string.
        if (!HmacSigner.verify(session.secret, canonical, "", exp, sig)) {
            LogUtils.w(TAG, "" + canonical + "" + HmacSigner.maskSig(sig))
            sendResponse(out, 401, "Unauthorized", null, "text/plain")
            return
        }
        val result = session.serveTsByIndex(index, clientAlive)
        writeTsResponse(result, headOnly, out)
    }

    private fun serveTsByRemoteUrl(
        session: ProxyBackend,
        sessionId: String,
        params: Map<String, String>,
        exp: Long,
        sig: String,
        headOnly: Boolean,
        clientAlive: () -> Boolean,
        out: OutputStream,
    ) {
        // The value was already URL-decoded by parseQuery, so the signature is checked against the
        // decoded URL.
        val targetUrl = params["url"]
        if (targetUrl.isNullOrEmpty()) {
            sendResponse(out, 400, "Bad Request", null, "text/plain")
            return
        }
        val canonical = HmacSigner.canonicalPath(sessionId, "")
        if (!HmacSigner.verify(session.secret, canonical, targetUrl, exp, sig)) {
            LogUtils.w(TAG, "" + canonical + "" + HmacSigner.maskSig(sig))
            sendResponse(out, 401, "Unauthorized", null, "text/plain")
            return
        }
        // Checked only after the signature passes; a URL with no parsable host, or a host outside
        // the session's allowedHosts, gets 403.
        val host = OutboundUrlPolicy.hostOf(targetUrl)
        if (host == null || host !in session.allowedHosts) {
            sendResponse(out, 403, "Forbidden", null, "text/plain")
            return
        }
        val result = session.serveTs(targetUrl, clientAlive)
        writeTsResponse(result, headOnly, out)
    }

    private fun writeTsResponse(result: ProxyTsResult, headOnly: Boolean, out: OutputStream) {
        // A non-positive code writes nothing, so the connection closes without any response.
        if (result.httpCode <= 0) return
        val code = result.httpCode
        // Codes not listed, such as 500, get the reason "Error".
        val reason = when (code) {
            200 -> ""
            403 -> "Forbidden"
            404 -> "Not Found"
            410 -> "Gone"
            502 -> "Bad Gateway"
            504 -> "Gateway Timeout"
            else -> "Error"
        }
        val body = result.body
        // A null body reports length 0.
        val bodyLen = body?.size?.toLong() ?: 0L
        LogUtils.d(TAG, "serve TS code=${result.httpCode} bytes=$bodyLen")
        sendResponse(
            out,
            code,
            reason,
            if (headOnly) null else body,
            "video/mp2t",
            mapOf("X-Content-Type-Options" to "nosniff"),
            contentLengthOverride = bodyLen,
        )
    }
}
