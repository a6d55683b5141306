/*
 * Runs M3U8Helper against MockWebServer: a playlist, its segments (one stored partly encrypted)
 * and one joined output file. The first test routes requests by path. It expects the final file to
 * equal the plain segments back to back, the temporary files to be gone and progress to be
 * reported. The second test queues a playlist and then a 404 for its only segment, and expects an
 * error and no output file. Results arrive on a listener and are collected in a queue that the
 * test polls. Each test gets a fresh server and temp directory, both removed in tearDown.
 */
package com.belvirex.m3u8.help

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvirex.m3u8.download.DownloadTask
import com.belvirex.sdk.http.listener.DownloadListener
import java.io.File
import java.nio.file.Files
import java.security.MessageDigest
import java.util.Collections
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Cloud-video download (QiaoAnCloudStorageListActivity): playlist, segments, CTR decrypt, one file. */
@RunWith(AndroidJUnit4::class)
class M3U8HelperTest {

    private val server = MockWebServer()
    private val dir = Files.createTempDirectory("m3u8").toFile()

    @After
    fun tearDown() {
        server.shutdown()
        dir.deleteRecursively()
    }

    @Test
    fun downloadsThePlaylistDecryptsItsSegmentsAndJoinsThem() {
        // Each segment has its own byte pattern, so a wrong order or a bad join shows up in the
        // byte comparison.
        val plain1 = ByteArray(3000) { (it % 251).toByte() }
        val plain2 = ByteArray(2000) { (it % 13).toByte() }
        // The second segment is stored "_enc": its first half AES/CTR under md5(id&pwd&brand&time).
        val key = md5Hex("dev-1&pwd-1&Belvirex&1700000123")
        // Only the first 1000 of the 2000 bytes are encrypted. The rest stay clear, so the helper
        // must stop decrypting at the half.
        val half = plain2.size / 2
        val cipher = Cipher.getInstance("AES/CTR/NoPadding").apply {
            // The 32-character hex digest is the key bytes, and its first 16 characters are the
            // IV.
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(key.substring(0, 16).toByteArray()))
        }
        // One doFinal runs over the first half, with the counter starting at the IV, and the clear
        // half is appended after it.
        val stored2 = cipher.doFinal(plain2, 0, half) + plain2.copyOfRange(half, plain2.size)
        server.dispatcher = object : Dispatcher() {
            // The relative segment names in the playlist resolve against its folder,
            // /cloud/dev-1/. Any other path gets 404.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/cloud/dev-1/index.m3u8" -> MockResponse().setBody(
                    "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\ncam_1700000000_a.ts\n" +
                        "#EXTINF:4.0,\ncam_1700000123_enc.ts\n#EXT-X-ENDLIST\n"
                )
                "/cloud/dev-1/cam_1700000000_a.ts" -> MockResponse().setBody(Buffer().write(plain1))
                "/cloud/dev-1/cam_1700000123_enc.ts" -> MockResponse().setBody(Buffer().write(stored2))
                else -> MockResponse().setResponseCode(404)
            }
        }
        val mp4 = File(dir, "video1.mp4")
        val results = LinkedBlockingQueue<Any>()
        val steps = Collections.synchronizedList(mutableListOf<Int>())
        // The download call returns at once and the outcome comes to the listener, so the test
        // waits on results.
        M3U8Helper.downloadM3U8File(
            mp4.path,
            DownloadTask("dev-1", "pwd-1", server.url("/cloud/dev-1/index.m3u8").toString()),
            object : DownloadListener {
                override fun onProgress(progress: Int) { steps.add(progress) }
                override fun onSuccess(file: File) { results.add(file) }
                override fun onError(throwable: Throwable) { results.add(throwable) }
            })

        val result = results.poll(20, TimeUnit.SECONDS)
        assertEquals(mp4, result)
        // The output holds 5000 bytes: plain1, then the decrypted plain2.
        assertArrayEquals(plain1 + plain2, mp4.readBytes())
        assertFalse("the joined ts is removed after the conversion", File(dir, "out.ts").exists())
        assertFalse(File(dir, "m3u8Temp").exists())
        assertTrue(steps.isNotEmpty() && steps.all { it in 5..100 })
    }

    @Test
    fun aMissingSegmentEndsInAnError() {
        // Queued responses are served in request order: first the playlist, then the 404 for its
        // one segment.
        server.enqueue(MockResponse().setBody("#EXTM3U\n#EXTINF:4.0,\ncam_1700000000_a.ts\n"))
        server.enqueue(MockResponse().setResponseCode(404))
        val results = LinkedBlockingQueue<Any>()
        val mp4 = File(dir, "video2.mp4")
        M3U8Helper.downloadM3U8Files(
            listOf(com.belvirex.m3u8.download.DownloadItem(mp4.path, DownloadTask("dev-1", "pwd-1", server.url("/index.m3u8").toString()))),
            object : DownloadListener {
                override fun onProgress(progress: Int) {}
                override fun onSuccess(file: File) { results.add(file) }
                override fun onError(throwable: Throwable) { results.add(throwable) }
            })
        val result = results.poll(20, TimeUnit.SECONDS)
        assertTrue("expected an error, got $result", result is Throwable)
        // No partial output file is left behind after the failure.
        assertFalse(mp4.exists())
    }

    /**
     * Lower-case, two-digit hex of the MD5, as the key derivation expects.
     */
    private fun md5Hex(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
