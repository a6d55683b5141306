/*
 * Creates and tracks cloud playback sessions and decrypts covers. preparePlay either parses inline
 * playInfo on the caller thread, or fetches playUrl on ioPool and then runs the same
 * createAndArmSession path. That path parses, validates, registers a CloudPlaySession under
 * sessionGate with one retain on the shared local HTTP server, and arms it. Ids returned before
 * their fetch ends sit in pendingIds, so a release during the fetch still tears down the session
 * created afterwards. Every listener callback is posted through MainThread.
 */
package com.belvirex.cloudmedia.internal

import android.content.Context
import com.belvirex.cloudmedia.api.CloudCoverListener
import com.belvirex.cloudmedia.api.CloudCoverRequest
import com.belvirex.cloudmedia.api.CloudMediaError
import com.belvirex.cloudmedia.api.CloudMediaException
import com.belvirex.cloudmedia.api.CloudMp4Converter
import com.belvirex.cloudmedia.api.CloudPlayListener
import com.belvirex.cloudmedia.api.CloudPlayRequest
import com.belvirex.cloudmedia.api.FeedResult
import com.belvirex.cloudmedia.api.ICloudMediaService
import com.belvirex.cloudmedia.api.TsSegmentInfo
import com.belvirex.sdk.logger.LogUtils
import okhttp3.Request
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

internal class CloudMediaServiceImpl : ICloudMediaService {

    companion object {
        /** 最大会话数 */
        private const val MAX_SESSIONS = 16
        private const val TAG = "CloudMediaService"
    }

    /**
     * Live sessions by id, each holding one httpServer.retain(); every removal path is followed by
     * one httpServer.release().
     */
    private val sessions = ConcurrentHashMap<String, CloudPlaySession>()
    /**
     * Makes the capacity check, cache cleanup and insertion atomic, and orders the
     * pendingIds/sessions hand-off between release() and the fetch task's finally block.
     */
    private val sessionGate = Any()
    private val httpServer = LocalHttpServer.obtain()
    /**
     * Sessions get a lambda that reads this reference, so a converter set later is what they see
     * on their next read.
     */
    private val globalMp4Converter = AtomicReference<CloudMp4Converter?>(null)
    /** Ids handed out by preparePlay whose playUrl fetch has not finished yet. */
    private val pendingIds = ConcurrentHashMap.newKeySet<String>()
    /**
     * Daemon threads run playUrl fetches, session teardown and cover downloads off the caller
     * thread.
     */
    private val ioPool = Executors.newCachedThreadPool { r ->
        Thread(r, "cloud-media-io").apply { isDaemon = true }
    }

    override fun preparePlay(
        context: Context,
        request: CloudPlayRequest,
        listener: CloudPlayListener,
    ): String {
        val appCtx = context.applicationContext
        // deviceId is required along with at least one of playInfo or playUrl; this early error
        // carries a null session id.
        if (request.deviceId.isBlank() ||
            (request.playInfo.isNullOrBlank() && request.playUrl.isNullOrBlank())
        ) {
            postError(listener, null, "PARAM_INVALID", "deviceId/playInfo/playUrl required")
            return ""
        }

        val playInfoText = request.playInfo?.trim().orEmpty()
        // Inline playInfo takes precedence over playUrl and is handled synchronously, so any
        // failure there returns "" to the caller.
        if (playInfoText.isNotEmpty()) {
            return prepareFromPlayInfo(appCtx, request, listener, playInfoText, playlistResourceUrl = "")
        }

        val playUrl = request.playUrl?.trim().orEmpty()
        // A rejected URL fails before any id is allocated or marked pending.
        OutboundUrlPolicy.rejectReason(playUrl)?.let { reason ->
            postError(listener, null, "PLAYINFO_PARSE_FAIL", reason)
            return ""
        }

        val sessionId = newSessionId()
        // The id is marked pending before the task is queued, so a release() at any point before
        // the fetch ends finds it here.
        pendingIds.add(sessionId)
        ioPool.execute {
            try {
                val json = fetchPlayUrl(request, playUrl)
                // On this path the caller already holds the id, so failures are reported through
                // the listener with that id and the return value is ignored.
                createAndArmSession(appCtx, request, listener, json, playlistResourceUrl = playUrl, sessionId = sessionId)
            } catch (e: Exception) {
                LogUtils.e(TAG, "preparePlay fetch: ${e.javaClass.simpleName}: ${e.message}")
                postError(listener, sessionId, "PLAYINFO_PARSE_FAIL", "${e.javaClass.simpleName}: ${e.message ?: "playUrl fail"}", e)
            } finally {
                // If release() ran while the fetch was pending, tear down whatever was created.
                val cancelled = synchronized(sessionGate) { !pendingIds.remove(sessionId) }
                // A missing pending entry means release() ran meanwhile; if the session was
                // created, it is now in the map and this call tears it down, otherwise the call
                // does nothing.
                if (cancelled) release(sessionId)
            }
        }
        return sessionId
    }

    private fun prepareFromPlayInfo(
        appCtx: Context,
        request: CloudPlayRequest,
        listener: CloudPlayListener,
        playInfoJson: String,
        playlistResourceUrl: String,
    ): String {
        // Ids on the synchronous path are never marked pending.
        val sessionId = newSessionId()
        return createAndArmSession(
            appCtx = appCtx,
            request = request,
            listener = listener,
            playInfoJson = playInfoJson,
            playlistResourceUrl = playlistResourceUrl,
            sessionId = sessionId,
        )
    }

    private fun createAndArmSession(
        appCtx: Context,
        request: CloudPlayRequest,
        listener: CloudPlayListener,
        playInfoJson: String,
        playlistResourceUrl: String,
        sessionId: String,
    ): String {
        val parsed = try {
            PlayInfoParser.parse(playInfoJson, request.playUrlHeader)
        } catch (e: Exception) {
            postError(listener, sessionId, "PLAYINFO_PARSE_FAIL", e.message ?: "parse fail", e)
            return ""
        }

        if (parsed.segments.isEmpty()) {
            postError(listener, sessionId, "PLAYINFO_PARSE_FAIL", "No TS segments")
            return ""
        }

        // A request with a blank devicePwd is refused before any directory or server retain
        // exists.
        if (parsed.requiresDevicePwd && request.devicePwd.isBlank()) {
            postError(listener, sessionId, "PARAM_INVALID", "devicePwd required for CTR _enc")
            return ""
        }

        val root = CachePaths.root(appCtx, request.cacheDir)
        val session = synchronized(sessionGate) {
            // The check runs inside the gate, so two creators cannot both pass at 15; with 16 live
            // sessions the next one gets BUSY. Pending ids do not count.
            if (sessions.size >= MAX_SESSIONS) {
                postError(listener, sessionId, "BUSY", "max sessions=$MAX_SESSIONS")
                return ""
            }
            // The new id is added so cleanup treats its directory as active.
            val active = sessions.keys.toMutableSet().apply { add(sessionId) }
            CachePaths.cleanupOrphansAndTrim(root, active)
            val sessionDir = CachePaths.sessionDir(root, sessionId)
            try {
                httpServer.retain()
            } catch (e: Exception) {
                // The directory just created is removed when the server cannot be retained.
                sessionDir.deleteRecursively()
                postError(listener, sessionId, "HTTP_SERVER_FAIL", e.message ?: "http bind fail", e)
                return ""
            }
            if (httpServer.port <= 0) {
                // The retain that just succeeded is undone before failing.
                httpServer.release()
                sessionDir.deleteRecursively()
                postError(listener, sessionId, "HTTP_SERVER_FAIL", "http port invalid")
                return ""
            }
            val created = CloudPlaySession(
                sessionId = sessionId,
                request = request,
                sessionDir = sessionDir,
                httpServer = httpServer,
                listener = listener,
                mp4ConverterProvider = { globalMp4Converter.get() },
                onFailed = { s -> cleanupFailedSession(s) },
                parsed = parsed,
                playlistResourceUrl = playlistResourceUrl,
            )
            // A session is only inserted after every check has passed, so each map entry owns a
            // retain.
            sessions[sessionId] = created
            created
        }

        try {
            // Arming runs outside the gate; on failure cleanupFailedSession releases only if the
            // map still holds this instance.
            session.arm()
        } catch (e: Exception) {
            LogUtils.e(TAG, "arm fail: ${e.javaClass.simpleName}: ${e.message}")
            cleanupFailedSession(session)
            postError(listener, sessionId, "HTTP_SERVER_FAIL", e.message ?: "arm fail", e)
            return ""
        }

        return sessionId
    }

    override fun feedTs(
        sessionId: String,
        tsUrlOrFileName: String,
        data: ByteArray,
    ): FeedResult {
        // Released or never-created ids yield UNKNOWN_SESSION rather than throwing.
        val session = sessions[sessionId] ?: return FeedResult.UNKNOWN_SESSION
        return session.feedTs(tsUrlOrFileName, data)
    }

    override fun getSegmentList(sessionId: String): List<TsSegmentInfo> =
        sessions[sessionId]?.segments ?: emptyList()

    override fun setMp4Converter(converter: CloudMp4Converter?) {
        globalMp4Converter.set(converter)
    }

    override fun release(sessionId: String) {
        val session = synchronized(sessionGate) {
            // With no live session, removing the pending id marks the fetch as cancelled, and
            // teardown is left to the fetch task's finally block.
            sessions.remove(sessionId) ?: run { pendingIds.remove(sessionId); null }
        } ?: return
        // Teardown runs on ioPool: cancel first, then destroy, then drop this session's server
        // retain.
        ioPool.execute {
            session.cancelQuietly()
            session.destroy()
            httpServer.release()
        }
    }

    override fun releaseAll() {
        // The keys are snapshotted first because release() mutates the map. Ids whose playUrl
        // fetch is still pending are included, so their sessions are torn down once created.
        synchronized(sessionGate) { sessions.keys.toList() + pendingIds }.forEach { release(it) }
    }

    override fun decryptCover(
        context: Context,
        request: CloudCoverRequest,
        listener: CloudCoverListener,
    ) {
        val imageUrl = request.imageUrl
        // A blank URL errors, an unencrypted URL succeeds at once with null bytes, false and the
        // original URL without needing deviceId, and only an encrypted URL requires deviceId.
        if (imageUrl.isBlank()) {
            MainThread.post { listener.onError(CloudMediaError("PARAM_INVALID", "imageUrl required")) }
            return
        }
        if (!EncryptionUrlHint.isEncrypted(imageUrl)) {
            MainThread.post { listener.onSuccess(null, false, imageUrl) }
            return
        }
        if (request.deviceId.isBlank()) {
            MainThread.post {
                listener.onError(CloudMediaError("PARAM_INVALID", "deviceId required for encrypted cover"))
            }
            return
        }
        ioPool.execute {
            try {
                val plain = CoverDecryptor.downloadAndDecrypt(request)
                MainThread.post { listener.onSuccess(plain, true, imageUrl) }
            } catch (e: Exception) {
                // A CloudMediaException keeps its own code; any other exception becomes
                // COVER_FAIL.
                val err = if (e is CloudMediaException) {
                    CloudMediaError(e.code, e.message ?: "cover fail", e)
                } else {
                    CloudMediaError("COVER_FAIL", e.message ?: "cover fail", e)
                }
                MainThread.post { listener.onError(err) }
            }
        }
    }

    override fun decryptCoverBytes(
        deviceId: String,
        devicePwd: String,
        imageUrl: String,
        encryptedBytes: ByteArray,
    ): ByteArray {
        // This is the synchronous variant, so it reports failure by throwing instead of through a
        // listener.
        if (deviceId.isBlank()) {
            throw CloudMediaException("PARAM_INVALID", "deviceId required")
        }
        return CoverDecryptor.decryptBytes(deviceId, devicePwd, imageUrl, encryptedBytes)
    }

    private fun fetchPlayUrl(
        request: CloudPlayRequest,
        playUrl: String,
    ): String {
        val client = ControlledRedirects.newClient(request.connectTimeoutMs, request.readTimeoutMs)
        val b = Request.Builder().url(playUrl).get()
        for ((k, v) in request.extraHeaders) {
            b.header(k, v)
        }
        // Redirects are followed through ControlledRedirects, seeded with the hosts derived from
        // playUrl.
        val seedHosts = ControlledRedirects.seedHosts(playUrl)
        ControlledRedirects.execute(client, b.build(), seedHosts).use { resp ->
            if (!resp.isSuccessful) throw IllegalStateException("playUrl HTTP ${resp.code}")
            return resp.body?.string()?.takeIf { it.isNotBlank() }
                ?: throw IllegalStateException("empty play_info")
        }
    }

    private fun cleanupFailedSession(session: CloudPlaySession) {
        // The two-argument remove succeeds only if this exact instance is still mapped, so a
        // session already removed by release() is not destroyed or released twice.
        val removed = synchronized(sessionGate) { sessions.remove(session.sessionId, session) }
        if (removed) {
            session.destroy()
            httpServer.release()
        }
    }

    private fun newSessionId(): String {
        // The UUID's 36 characters minus 4 hyphens leave 32 hex characters, giving a 35-character
        // id such as cm_ followed by those 32.
        val id = UUID.randomUUID().toString().replace("-", "")
        return "cm_$id"
    }

    private fun postError(
        listener: CloudPlayListener,
        sessionId: String?,
        code: String,
        message: String,
        cause: Throwable? = null,
    ) {
        // Because the error is posted, it reaches the listener after a synchronous preparePlay has
        // already returned "".
        MainThread.post {
            listener.onError(sessionId, CloudMediaError(code, message, cause))
        }
    }
}
