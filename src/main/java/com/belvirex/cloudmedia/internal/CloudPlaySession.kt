/*
 * Runs one cloud playback session. The local HTTP server gets a playlist and TS segments from it.
 * Each segment comes either from its own download (SDK mode) or from ciphertext the app feeds in
 * (EXTERNAL mode). Each segment is decrypted, checked as MPEG-TS and cached as "<index>.ts" in the
 * session directory. Every stored plaintext goes through afterPlainStored, which, once all
 * segments are ready, starts the completion, late playable-URL or MP4 conversion path. arm must be
 * called after construction; fail, cancelQuietly and destroy end the session. Atomic flags let
 * each listener notification fire at most once across the worker, proxy and feed threads.
 */
package com.belvirex.cloudmedia.internal

import com.belvirex.cloudmedia.api.CloudMediaError
import com.belvirex.cloudmedia.api.CloudMp4ConvertCallback
import com.belvirex.cloudmedia.api.CloudMp4ConvertHandle
import com.belvirex.cloudmedia.api.CloudMp4Converter
import com.belvirex.cloudmedia.api.CloudPlayListener
import com.belvirex.cloudmedia.api.CloudPlayRequest
import com.belvirex.cloudmedia.api.CloudPlayableMedia
import com.belvirex.cloudmedia.api.DownloadMode
import com.belvirex.cloudmedia.api.FeedResult
import com.belvirex.cloudmedia.api.PlayMode
import com.belvirex.cloudmedia.api.StreamReadyPolicy
import com.belvirex.cloudmedia.api.TsSegmentInfo
import com.belvirex.encrypt.help.DecryptHelp
import com.belvirex.encrypt.help.EncryptPathUtils
import com.belvirex.encrypt.help.FooterParser
import com.belvirex.encrypt.model.CloudEncryptionConfig
import com.belvirex.encrypt.model.Scene
import com.belvirex.sdk.logger.LogUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * 会话状态机 + TS 拉取/解密/落盘/外部喂流 + MP4。
 *
 * 本类是 [ProxyBackend] 的实现（代理端点经它拿到 m3u8/TS）。
 */
internal class CloudPlaySession(
    override val sessionId: String,
    private val request: CloudPlayRequest,
    private val sessionDir: File,
    private val httpServer: LocalHttpServer,
    private val listener: CloudPlayListener,
    private val mp4ConverterProvider: () -> CloudMp4Converter?,
    private val onFailed: (CloudPlaySession) -> Unit,
    parsed: PlayInfoParser.ParseResult,
    override val playlistResourceUrl: String,
) : ProxyBackend {

    private val tag = TAG

    /**
     * Passed to PlaylistWriter.render together with expiresAt; destroy overwrites it with zeros.
     */
    override val secret: ByteArray = HmacSigner.newSecret()

    override val expiresAt: Long = HmacSigner.defaultExp()

    /**
     * Hosts handed to ControlledRedirects.execute on every download; a concurrent set because
     * worker threads read it and allowedHosts returns this same object rather than a copy.
     */
    private val allowed: MutableSet<String> =
        java.util.concurrent.ConcurrentHashMap.newKeySet<String>().apply { addAll(parsed.allowedHosts) }

    override val allowedHosts: Set<String> get() = allowed

    val segments: List<TsSegmentInfo> = parsed.segments

    private val targetDuration = parsed.targetDuration

    private val endList = parsed.endList

    /**
     * True when nothing may play until every segment is ready (MP4 output, or streaming with
     * WAIT_ALL). Eager sessions prefetch all segments in SDK mode, fail the whole session on a
     * single download failure, and run the all-fed decrypt pass in EXTERNAL mode.
     */
    private val eager =
        request.playMode == PlayMode.MP4 || request.streamReadyPolicy == StreamReadyPolicy.WAIT_ALL

    /**
     * cancelled stops further work; terminal marks the session as ended, and fail claims it by
     * compare-and-set so only the first failure is reported.
     */
    private val cancelled = AtomicBoolean(false)

    private val terminal = AtomicBoolean(false)

    private val destroyed = AtomicBoolean(false)

    /**
     * Shared by the stream and MP4 paths, so onPlayableUrl is posted at most once per session.
     */
    private val playableNotified = AtomicBoolean(false)

    private val completedNotified = AtomicBoolean(false)

    private val mp4Started = AtomicBoolean(false)

    private val allFedKick = AtomicBoolean(false)

    /**
     * Incremented once per plaintext store; reaching segments.size triggers the end-of-session
     * path in afterPlainStored.
     */
    private val plainReady = AtomicInteger(0)

    /**
     * Counts segments whose ciphertext feedTs accepted for the first time; only used for progress
     * reports.
     */
    private val fedCount = AtomicInteger(0)

    /**
     * In SDK mode the sum of downloaded plaintext sizes; in EXTERNAL mode the sum of fed
     * ciphertext sizes.
     */
    private val downloadedBytes = AtomicLong(0L)

    /**
     * Lets cancelMp4Quietly, running on another thread, reach the conversion in progress; null
     * when none is running.
     */
    private val mp4Handle = AtomicReference<CloudMp4ConvertHandle?>(null)

    /** 外部喂入、尚未解密的密文，按分片序号 */
    private val ciphers = ConcurrentHashMap<Int, ByteArray>()

    /** 代理端点等待外部喂入的 latch，按分片序号 */
    private val waits = ConcurrentHashMap<Int, CountDownLatch>()

    /**
     * Keyed by remote URL so concurrent loads of one segment share a single download: the first
     * caller does the work and the others wait on its Flight.
     */
    private val flights = ConcurrentHashMap<String, Flight>()

    /**
     * One monitor per segment index, so a segment is not decrypted and written twice at once while
     * different segments still proceed in parallel.
     */
    private val decryptLocks = ConcurrentHashMap<Int, Any>()

    /**
     * Bounds downloads from both the pool and proxy threads calling serveSdk directly. Clamped
     * like the pool: 0 becomes 1, 8 becomes 4.
     */
    private val downloadSlots =
        java.util.concurrent.Semaphore(request.maxConcurrentDownloads.coerceIn(1, 4))

    private val executor = Executors.newFixedThreadPool(request.maxConcurrentDownloads.coerceIn(1, 4)) { r ->
        Thread(r, "cloud-media-dl-$sessionId").apply { isDaemon = true }
    }

    /**
     * Built on first download, so sessions that never download never create a client.
     */
    private val httpClient: OkHttpClient by lazy {
        ControlledRedirects.newClient(request.connectTimeoutMs, request.readTimeoutMs)
    }

    /**
     * Also written to index.m3u8 by notifyStreamPlayable.
     */
    override fun renderPlaylist(): String =
        PlaylistWriter.render(
            sessionId,
            httpServer.port,
            secret,
            expiresAt,
            segments,
            targetDuration,
            endList,
        )

    /**
     * Status codes: 410 once the session has ended, 403 for a URL not in the playlist (exact
     * string match), 200 from the cached plaintext without any network or feed wait, otherwise
     * decided by the download mode.
     */
    override fun serveTs(remoteUrl: String, clientAlive: () -> Boolean): ProxyTsResult {
        if (terminal.get() || cancelled.get()) return ProxyTsResult(410, null)
        val seg = segments.firstOrNull { it.remoteUrl == remoteUrl }
            ?: return ProxyTsResult(403, null)
        readPlain(seg)?.let { return ProxyTsResult(200, it) }

        return when (request.downloadMode) {
            DownloadMode.EXTERNAL -> serveExternal(seg, clientAlive)
            else -> serveSdk(seg)
        }
    }

    override fun serveTsByIndex(index: Int, clientAlive: () -> Boolean): ProxyTsResult {
        if (terminal.get() || cancelled.get()) return ProxyTsResult(410, null)
        // Out-of-range index gives 404; lookup then goes by URL, so if two segments share a URL
        // the first one is served.
        val seg = segments.getOrNull(index) ?: return ProxyTsResult(404, null)
        return serveTs(seg.remoteUrl, clientAlive)
    }

    private fun serveExternal(seg: TsSegmentInfo, clientAlive: () -> Boolean): ProxyTsResult {
        // Already fed: decrypt right away without registering a wait.
        ciphers[seg.index]?.let { return decryptOne(seg, it) }

        // feedTs only counts down a latch that already exists, so ciphertext stored before this
        // registration would never wake us; the second check closes that gap.
        val waitLatch = waits.computeIfAbsent(seg.index) { CountDownLatch(1) }
        // waitLatch 已注册，再检查一次（多端点并发：已由别的端点喂入但尚未解锁到 latch）
        ciphers[seg.index]?.let {
            waitLatch.countDown()
            return decryptOne(seg, it)
        }
        // Polls every 200 ms so a disconnected client (status 0) or a cancel is noticed quickly;
        // cancel and fail count down every latch. With feedWaitTimeoutMs 1000 there are at most
        // about five polls before the 504.
        val deadline = System.currentTimeMillis() + request.feedWaitTimeoutMs.coerceAtLeast(1L)
        while (System.currentTimeMillis() < deadline) {
            if (!clientAlive()) return ProxyTsResult(0, null)
            if (terminal.get() || cancelled.get()) return ProxyTsResult(410, null)
            if (waitLatch.await(200, TimeUnit.MILLISECONDS)) break
        }
        val cipher = ciphers[seg.index] ?: return ProxyTsResult(504, null)
        return decryptOne(seg, cipher)
    }

    /**
     * Any failure becomes 502; decrypt failures have already failed the session inside loadSdk.
     */
    private fun serveSdk(seg: TsSegmentInfo): ProxyTsResult {
        return try {
            val plain = loadSdk(seg)
            ProxyTsResult(200, plain)
        } catch (_: SegmentDecryptException) {
            ProxyTsResult(502, null)
        } catch (_: Exception) {
            ProxyTsResult(502, null)
        }
    }

    private fun decryptOne(seg: TsSegmentInfo, cipher: ByteArray): ProxyTsResult {
        val lock = decryptLocks.computeIfAbsent(seg.index) { Any() }
        // Re-reading under the lock lets a second caller reuse the file the first one wrote. On
        // success the ciphertext is dropped from memory; a decrypt failure fails the whole
        // session.
        synchronized(lock) {
            readPlain(seg)?.let { return ProxyTsResult(200, it) }
            return try {
                val plain = decryptBytes(seg, cipher)
                writePlain(seg, plain)
                ciphers.remove(seg.index)
                afterPlainStored()
                ProxyTsResult(200, plain)
            } catch (e: Exception) {
                val err = CloudMediaError("DECRYPT_FAIL", e.message ?: "decrypt failed", e, seg.index, seg.remoteUrl)
                fail(err)
                ProxyTsResult(502, null)
            }
        }
    }

    /**
     * Progress is posted here only in SDK mode, since feedTs reports EXTERNAL progress. With 10
     * segments, the tenth store reaches ready == 10: STREAM posts the playable URL only under
     * WAIT_ALL, because the other policy already did so in arm, then completes; MP4 starts
     * conversion.
     */
    private fun afterPlainStored() {
        val ready = plainReady.incrementAndGet()
        if (request.downloadMode == DownloadMode.SDK) {
            val bytes = downloadedBytes.get()
            MainThread.post { listener.onProgress(sessionId, ready, segments.size, bytes) }
        }
        if (ready >= segments.size && !cancelled.get() && !terminal.get()) {
            when (request.playMode) {
                PlayMode.STREAM -> {
                    if (request.streamReadyPolicy == StreamReadyPolicy.WAIT_ALL) {
                        notifyStreamPlayable()
                    }
                    notifyCompleted()
                }
                PlayMode.MP4 -> convertToMp4()
            }
        }
    }

    private fun loadSdk(seg: TsSegmentInfo): ByteArray {
        readPlain(seg)?.let { return it }
        val flight = Flight()
        // Single flight: a caller that finds an entry waits up to flightWaitMs for it; unwrap then
        // rethrows the stored error's cause when there is one.
        val prev = flights.putIfAbsent(seg.remoteUrl, flight)
        if (prev != null) {
            return try {
                prev.get(flightWaitMs())
            } catch (e: Exception) {
                throw unwrap(e)
            }
        }
        try {
            // Waiting for a slot is bounded by the same time; if no slot frees up, the load fails
            // as "download busy".
            if (!downloadSlots.tryAcquire(flightWaitMs(), TimeUnit.MILLISECONDS)) {
                throw SegmentDownloadException("download busy")
            }
            try {
                // Checked again because another path may have written the file while this one
                // waited for a slot.
                readPlain(seg)?.let { flight.complete(it); return it }
                val plain = downloadWithRetry(seg)
                writePlain(seg, plain)
                downloadedBytes.addAndGet(plain.size.toLong())
                afterPlainStored()
                flight.complete(plain)
                return plain
            } finally {
                downloadSlots.release()
            }
        } catch (e: SegmentDecryptException) {
            flight.completeExceptionally(e)
            fail(CloudMediaError("DECRYPT_FAIL", e.message ?: "decrypt failed", e, seg.index, seg.remoteUrl))
            throw e
        } catch (e: Exception) {
            val err = e as? SegmentDownloadException
                ?: SegmentDownloadException(e.message ?: "download failed", e)
            flight.completeExceptionally(err)
            if (eager && !cancelled.get()) {
                fail(CloudMediaError("DOWNLOAD_FAIL", err.message ?: "download failed", err, seg.index, seg.remoteUrl))
            }
            throw err
        } finally {
            // Removes the entry only if it still maps to this flight, so a later request starts a
            // fresh download instead of reusing a finished or failed one.
            flights.remove(seg.remoteUrl, flight)
        }
    }

    /** 等待同一分片的在途下载：全部重试的连接+读取超时之和，再加 5 秒余量 */
    private fun flightWaitMs(): Long {
        // Example: 2 retries, read 10000 ms, connect 5000 ms gives 15000 × 3 + 5000 = 50000 ms.
        val attempts = request.maxRetriesPerSegment.coerceAtLeast(0) + 1L
        return (request.readTimeoutMs + request.connectTimeoutMs) * attempts + 5000L
    }

    private fun downloadWithRetry(seg: TsSegmentInfo): ByteArray {
        // A negative retry count still allows one attempt. Cancellation is checked before each
        // attempt, and attempts follow each other with no delay.
        val maxAttempts = request.maxRetriesPerSegment.coerceAtLeast(0) + 1
        var lastError: Exception? = null
        repeat(maxAttempts) { attempt ->
            if (cancelled.get() || terminal.get()) {
                throw SegmentDownloadException("cancelled")
            }
            try {
                val req = Request.Builder()
                    .url(seg.remoteUrl)
                    .get()
                    .header("User-Agent", "BelvirexSDK/cloud_media")
                // Applied after the default header, and header() replaces earlier values, so an
                // extra "User-Agent" overrides the default.
                request.extraHeaders.forEach { (k, v) -> req.header(k, v) }
                ControlledRedirects.execute(httpClient, req.build(), allowed).use { resp ->
                    if (!resp.isSuccessful) {
                        throw SegmentDownloadException("HTTP ${resp.code}")
                    }
                    val cipher = resp.body?.bytes()
                        ?: throw SegmentDownloadException("empty body")
                    // A decrypt or validation failure is rethrown at once and never retried; HTTP
                    // errors, empty bodies and I/O errors go on to the next attempt, and the last
                    // one's message is kept.
                    return decryptBytes(seg, cipher)
                }
            } catch (e: SegmentDecryptException) {
                throw e
            } catch (e: Exception) {
                lastError = e
                LogUtils.e(tag, "download seg=${seg.index} attempt=${attempt + 1}: ${e.message}")
            }
        }
        throw SegmentDownloadException(lastError?.message ?: "download failed", lastError)
    }

    private fun decryptBytes(seg: TsSegmentInfo, cipher: ByteArray): ByteArray {
        val plain = try {
            // The remote URL is the path given to the decryptor; the segment's file name is used
            // only when the URL is blank.
            val remotePath = seg.remoteUrl.ifBlank { seg.fileName }
            DecryptHelp.decryptBytes(
                cipher,
                remotePath,
                Scene.MEDIA,
                CloudEncryptionConfig(
                    request.deviceId,
                    EncryptPathUtils.getPathTime(remotePath) ?: "",
                    request.devicePwd,
                    remotePath,
                ),
            )
        } catch (e: Exception) {
            throw SegmentDecryptException(e.message ?: "decrypt failed", e)
        }
        // When any sign says the data was encrypted, output equal to the input counts as a failed
        // decryption rather than plaintext.
        if (expectsDecryption(seg, cipher) && java.util.Arrays.equals(plain, cipher)) {
            throw SegmentDecryptException("decrypt produced identical ciphertext")
        }
        validateMpegTs(seg, plain)
        return plain
    }

    /**
     * 国标/设备 MEDIA 密文解密后应为 MPEG-TS（sync=0x47）。
     */
    private fun validateMpegTs(seg: TsSegmentInfo, plain: ByteArray) {
        // MPEG-TS uses 188-byte packets that each start with 0x47. The first byte must match
        // exactly, then each full packet boundary is counted and a trailing partial packet is
        // ignored. Example: 1000 bytes gives 5 packets; if 4 start with 0x47 the ratio is 0.8,
        // below 0.90, so it fails.
        if (plain.size < TS_PACKET) {
            throw SegmentDecryptException("plain too short for MPEG-TS: seg=${seg.index} size=${plain.size}")
        }
        if (plain[0] != 0x47.toByte()) {
            throw SegmentDecryptException(
                "plain not MPEG-TS (sync!=0x47): seg=${seg.index} head=0x${"%02x".format(plain[0])}",
            )
        }
        var sync = 0
        var packets = 0
        var offset = 0
        while (offset + TS_PACKET <= plain.size) {
            packets++
            if (plain[offset] == 0x47.toByte()) sync++
            offset += TS_PACKET
        }
        val ratio = if (packets == 0) 0f else sync.toFloat() / packets
        LogUtils.d(tag, "plain TS seg=${seg.index} size=${plain.size} sync=$sync/$packets ratio=$ratio")
        if (ratio < 0.90f) {
            throw SegmentDecryptException(
                "plain MPEG-TS sync ratio low: seg=${seg.index} $sync/$packets",
            )
        }
    }

    /**
     * Any one of the three signals is enough: the segment flag, the file-name hint, or a footer
     * that FooterParser recognises in the ciphertext.
     */
    private fun expectsDecryption(seg: TsSegmentInfo, cipher: ByteArray): Boolean =
        seg.encrypted ||
            EncryptionUrlHint.isEncrypted(seg.fileName) ||
            FooterParser.parse(cipher) != null

    private fun readPlain(seg: TsSegmentInfo): ByteArray? {
        val f = plainFile(seg)
        // A zero-length file counts as missing; the whole segment is read into memory.
        return if (f.isFile && f.length() > 0) f.readBytes() else null
    }

    private fun writePlain(seg: TsSegmentInfo, plain: ByteArray) {
        // Written to a temporary file first and then renamed, so a reader sees either no file or
        // the whole segment.
        val tmp = File.createTempFile("seg${seg.index}_", ".tmp", sessionDir)
        tmp.writeBytes(plain)
        if (!tmp.renameTo(plainFile(seg))) {
            tmp.delete()
            throw java.io.IOException("rename failed: seg=${seg.index}")
        }
    }

    private fun plainFile(seg: TsSegmentInfo): File = File(sessionDir, "${seg.index}.ts")

    /**
     * Must run once after construction: registering makes proxy requests reach this session.
     * Non-eager sessions announce the URL immediately and, in SDK mode, prefetch the first
     * segments; eager SDK sessions prefetch everything; eager EXTERNAL sessions wait for feeds.
     */
    fun arm() {
        httpServer.register(this)
        MainThread.post { listener.onSessionCreated(sessionId, segments.size) }
        if (!eager) {
            // STREAM 且非 WAIT_ALL：立即给 m3u8 URL（此时分片可能尚未就绪）
            notifyStreamPlayable()
            if (request.downloadMode == DownloadMode.SDK) prefetchPrefix()
        } else if (request.downloadMode == DownloadMode.SDK) {
            prefetchAll()
        }
    }

    /**
     * Returns INVALID after the session ends, outside EXTERNAL mode or for empty data, and
     * SEGMENT_UNKNOWN when no segment matches.
     */
    fun feedTs(tsUrlOrFileName: String, data: ByteArray): FeedResult {
        if (terminal.get() || cancelled.get()) return FeedResult.INVALID
        if (request.downloadMode != DownloadMode.EXTERNAL) return FeedResult.INVALID
        if (data.isEmpty()) return FeedResult.INVALID
        val seg = SegmentMatcher.match(segments, tsUrlOrFileName)
            ?: return FeedResult.SEGMENT_UNKNOWN
        // A repeat feed is accepted but not counted; it still wakes any waiter and re-checks
        // whether all segments are in.
        if (isSegmentFed(seg)) {
            waits[seg.index]?.countDown()
            maybeTriggerAllFed()
            return FeedResult.ACCEPTED
        }
        // The data is copied so the caller may reuse its buffer; putIfAbsent means only one of two
        // concurrent feeds of a segment is counted.
        if (ciphers.putIfAbsent(seg.index, data.copyOf()) != null) {
            waits[seg.index]?.countDown()
            maybeTriggerAllFed()
            return FeedResult.ACCEPTED
        }
        val fed = fedCount.incrementAndGet()
        val total = downloadedBytes.addAndGet(data.size.toLong())
        MainThread.post { listener.onProgress(sessionId, fed, segments.size, total) }
        waits[seg.index]?.countDown()
        maybeTriggerAllFed()
        return FeedResult.ACCEPTED
    }

    /**
     * A segment counts as fed once it has a plaintext file or held ciphertext.
     */
    private fun isSegmentFed(seg: TsSegmentInfo): Boolean =
        plainFile(seg).isFile || ciphers.containsKey(seg.index)

    /**
     * Eager sessions only; allFedKick lets one pass run at a time, and an aborted pass resets it
     * so a later feed can start another.
     */
    private fun maybeTriggerAllFed() {
        if (!eager || terminal.get() || cancelled.get()) return
        if (segments.any { !isSegmentFed(it) }) return
        if (!allFedKick.compareAndSet(false, true)) return
        onAllFed()
    }

    /**
     * Decrypts in playlist order on the pool and skips segments already written. It stops at the
     * first missing ciphertext or failed decrypt; decryptOne has already failed the session in
     * that case. Each decrypt goes through afterPlainStored, which starts MP4 conversion on the
     * last one. The notifications after the loop cover the case where every file already existed,
     * and the once-only flags drop the duplicates.
     */
    private fun onAllFed() {
        executor.execute {
            try {
                for (seg in segments) {
                    if (cancelled.get() || terminal.get()) {
                        allFedKick.set(false)
                        return@execute
                    }
                    if (plainFile(seg).isFile) continue
                    val cipher = ciphers[seg.index] ?: run {
                        allFedKick.set(false)
                        return@execute
                    }
                    val result = decryptOne(seg, cipher)
                    if (result.httpCode != 200) {
                        allFedKick.set(false)
                        return@execute
                    }
                }
                // 流式 + WAIT_ALL：下完发 PlayableUrl
                if (request.playMode == PlayMode.STREAM &&
                    request.streamReadyPolicy == StreamReadyPolicy.WAIT_ALL
                ) {
                    notifyStreamPlayable()
                    notifyCompleted()
                }
            } catch (e: Exception) {
                LogUtils.e(tag, "onAllFed: ${e.javaClass.simpleName}: ${e.message}")
                allFedKick.set(false)
            }
        }
    }

    private fun prefetchPrefix() {
        // Negative counts act as 0. A count of 3 queues segments 0 to 2 as separate tasks, so they
        // download in parallel up to the pool size.
        val n = request.prefetchSegmentCount.coerceAtLeast(0)
        if (n == 0) return
        segments.take(n).forEach { seg -> enqueuePrefetch(listOf(seg)) }
    }

    private fun prefetchAll() {
        enqueuePrefetch(segments)
    }

    /**
     * Each task re-checks cancellation when it starts; errors are dropped because loadSdk already
     * reports the ones that must fail the session.
     */
    private fun enqueuePrefetch(targets: List<TsSegmentInfo>) {
        targets.forEach { seg ->
            executor.execute {
                if (cancelled.get() || terminal.get()) return@execute
                try {
                    loadSdk(seg)
                } catch (_: Exception) {
                    // 预取失败在此忽略
                }
            }
        }
    }

    private fun notifyStreamPlayable() {
        // The flag is claimed before the terminal check, so a session that has already ended never
        // posts a URL.
        if (!playableNotified.compareAndSet(false, true)) return
        if (terminal.get() || cancelled.get()) return
        val url = httpServer.playlistUrl(this)
        val m3u8File = File(sessionDir, "index.m3u8")
        // Writing this copy of the playlist is best effort; its path is reported even if the write
        // failed. Duration is the sum of all segment durations.
        runCatching { m3u8File.writeText(renderPlaylist()) }
        MainThread.post {
            listener.onPlayableUrl(
                CloudPlayableMedia(
                    sessionId,
                    url,
                    m3u8File.absolutePath,
                    MIME_M3U8,
                    segments.size,
                    segments.sumOf { it.durationSec.toDouble() }.toFloat(),
                ),
            )
        }
    }

    private fun notifyCompleted() {
        if (!completedNotified.compareAndSet(false, true)) return
        // Also claimed before the check, so after a cancel onCompleted is never posted.
        if (cancelled.get()) return
        MainThread.post { listener.onCompleted(sessionId) }
    }

    private fun convertToMp4() {
        if (!mp4Started.compareAndSet(false, true)) return
        if (cancelled.get() || terminal.get()) return
        // The converter on the request wins over the provider; with neither, the session fails at
        // once.
        val converter = request.mp4Converter ?: mp4ConverterProvider()
        if (converter == null) {
            fail(CloudMediaError("MP4_CONVERTER_MISSING", "CloudMp4Converter not registered"))
            return
        }
        executor.execute {
            if (cancelled.get() || terminal.get()) return@execute
            try {
                // Concatenates segment plaintexts in playlist order; a missing file throws and
                // ends up as MP4_CONVERT_FAIL.
                val merged = File(sessionDir, "merged.ts")
                FileOutputStream(merged).use { out ->
                    segments.forEach { seg ->
                        plainFile(seg).inputStream().use { it.copyTo(out) }
                    }
                }
                val mp4 = File(sessionDir, "out.mp4")
                // The latch holds this worker until the converter reports success, error or
                // cancel. Polling every 200 ms lets a session cancel call handle.cancel() and then
                // wait at most CANCEL_WAIT_MS for the converter to stop.
                val latch = CountDownLatch(1)
                var success: File? = null
                var convertError: String? = null
                var cancelledFlag = false
                val handle = converter.convertTsToMp4(merged, mp4, object : CloudMp4ConvertCallback {
                    override fun onProgress(percent: Int) {
                        MainThread.post { listener.onMp4ConvertProgress(sessionId, percent) }
                    }
                    override fun onSuccess(outputMp4: File) {
                        success = outputMp4
                        latch.countDown()
                    }
                    override fun onError(message: String, cause: Throwable?) {
                        convertError = message
                        latch.countDown()
                    }
                    override fun onCancelled() {
                        cancelledFlag = true
                        latch.countDown()
                    }
                })
                mp4Handle.set(handle)
                while (!latch.await(200, TimeUnit.MILLISECONDS)) {
                    if (cancelled.get()) {
                        handle.cancel()
                        latch.await(CANCEL_WAIT_MS, TimeUnit.MILLISECONDS)
                        break
                    }
                }
                mp4Handle.set(null)
                // The merged input is deleted once conversion ends; a cancelled conversion reports
                // nothing further.
                runCatching { merged.delete() }
                if (cancelled.get() || cancelledFlag) return@execute
                val out = success
                // Having no success callback, or an output file that does not exist, counts as a
                // failure even without an error message.
                if (out == null || !out.exists()) {
                    fail(CloudMediaError("MP4_CONVERT_FAIL", convertError ?: "mp4 convert failed"))
                    return@execute
                }
                notifyMp4Playable(out)
                notifyCompleted()
            } catch (e: Exception) {
                if (!cancelled.get()) {
                    fail(CloudMediaError("MP4_CONVERT_FAIL", e.message ?: "mp4 convert", e))
                }
            }
        }
    }

    private fun notifyMp4Playable(mp4: File) {
        if (!playableNotified.compareAndSet(false, true)) return
        if (terminal.get() || cancelled.get()) return
        // Only the local file path is given; the URL field stays empty for MP4 output.
        MainThread.post {
            listener.onPlayableUrl(
                CloudPlayableMedia(
                    sessionId,
                    "",
                    mp4.absolutePath,
                    MIME_MP4,
                    segments.size,
                    segments.sumOf { it.durationSec.toDouble() }.toFloat(),
                ),
            )
        }
    }

    /** 取消进行中的 MP4 转码，并最多等待 [CANCEL_WAIT_MS] 直到其结束 */
    private fun cancelMp4Quietly() {
        // getAndSet makes a single caller responsible for the cancel. The handle is then polled
        // every 50 ms, at most 40 times (2000 ms), blocking the calling thread.
        val handle = mp4Handle.getAndSet(null) ?: return
        runCatching { handle.cancel() }
        var waited = 0L
        while (!handle.isDone && waited < CANCEL_WAIT_MS) {
            Thread.sleep(50L)
            waited += 50L
        }
    }

    /**
     * Ends the session without posting onError or calling onFailed; waiting proxy requests wake up
     * and return 410.
     */
    fun cancelQuietly() {
        cancelled.set(true)
        terminal.set(true)
        waits.values.forEach { it.countDown() }
        cancelMp4Quietly()
    }

    /**
     * The first caller to set terminal wins; later failures, and any failure after cancelQuietly
     * or destroy, are ignored. onError is posted to the main thread, while onFailed runs on the
     * calling thread.
     */
    fun fail(error: CloudMediaError) {
        if (!terminal.compareAndSet(false, true)) return
        cancelled.set(true)
        waits.values.forEach { it.countDown() }
        cancelMp4Quietly()
        MainThread.post { listener.onError(sessionId, error) }
        onFailed(this)
    }

    /**
     * Idempotent. It also unregisters from the server, interrupts pool threads and deletes the
     * session directory, including cached segments and any out.mp4.
     */
    fun destroy() {
        if (!destroyed.compareAndSet(false, true)) return
        cancelled.set(true)
        terminal.set(true)
        waits.values.forEach { it.countDown() }
        cancelMp4Quietly()
        httpServer.unregisterSession(sessionId)
        runCatch { executor.shutdownNow() }
        runCatch { sessionDir.deleteRecursively() }
        secret.fill(0)
    }

    /**
     * One-shot result shared between the downloading thread and the threads waiting in get;
     * completion sets done and wakes every waiter.
     */
    class Flight {
        private var result: ByteArray? = null
        private var error: Exception? = null
        private var done = false
        private val lock = Object()

        fun complete(bytes: ByteArray) {
            synchronized(lock) {
                result = bytes
                done = true
                lock.notifyAll()
            }
        }

        fun completeExceptionally(e: Exception) {
            synchronized(lock) {
                error = e
                done = true
                lock.notifyAll()
            }
        }

        /**
         * Re-checks the deadline after every wake, so spurious wakeups are harmless. Timing out
         * throws "flight timeout"; a stored error is rethrown as the same instance.
         */
        fun get(timeoutMs: Long): ByteArray {
            val deadline = System.currentTimeMillis() + timeoutMs
            synchronized(lock) {
                while (!done) {
                    val remain = deadline - System.currentTimeMillis()
                    if (remain <= 0) throw SegmentDownloadException("flight timeout")
                    lock.wait(remain)
                }
                error?.let { throw it }
                return result ?: throw SegmentDownloadException("empty flight")
            }
        }
    }

    /**
     * Kept as separate types because decrypt failures always fail the session, while download
     * failures do only in eager mode.
     */
    class SegmentDownloadException(message: String, cause: Throwable? = null) : Exception(message, cause)
    class SegmentDecryptException(message: String, cause: Throwable? = null) : Exception(message, cause)

    /**
     * Discards both the result and any exception of the block.
     */
    private inline fun runCatch(block: () -> Unit) {
        runCatching(block)
    }

    /**
     * Returns the cause when it is an Exception, otherwise the exception itself.
     */
    private fun unwrap(e: Exception): Exception =
        (e.cause as? Exception) ?: e

    companion object {
        private const val TAG = "CloudPlaySession"
        private const val MIME_MP4 = "video/mp4"
        private const val MIME_M3U8 = "application/vnd.apple.mpegurl"

        private const val TS_PACKET = 188

        /** cancel MP4 转码时最长等待 */
        private const val CANCEL_WAIT_MS = 2_000L
    }
}
