package com.belvirex.cloudmedia.internal

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvirex.androidmysdk.init.ServiceFactory
import com.belvirex.cloudmedia.api.CloudMediaError
import com.belvirex.cloudmedia.api.CloudPlayListenerAdapter
import com.belvirex.cloudmedia.api.CloudPlayRequest
import com.belvirex.cloudmedia.api.CloudPlayableMedia
import com.belvirex.cloudmedia.api.DownloadMode
import com.belvirex.cloudmedia.api.FeedResult
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Cloud playback through the local proxy (VideoPathFetcher's path): the signed playlist URL, the
 * rewritten playlist, a fed segment served back, and a forged signature refused.
 */
@RunWith(AndroidJUnit4::class)
class CloudMediaServiceTest {

    @Test
    fun playlistAndFedSegmentAreServedOnlyUnderTheirSignature() {
        val service = ServiceFactory.cloudMediaService
        val remote = "https://cdn.cloud.example/rec/cam_1700000000_a.ts"
        var media: CloudPlayableMedia? = null
        val sessionId = service.preparePlay(
            ApplicationProvider.getApplicationContext(),
            CloudPlayRequest(
                "dev-1", "pwd-1",
                playInfo = "#EXTM3U\n#EXT-X-TARGETDURATION:6\n#EXTINF:5.5,\n$remote\n#EXT-X-ENDLIST\n",
                downloadMode = DownloadMode.EXTERNAL,
            ),
            object : CloudPlayListenerAdapter() {
                override fun onPlayableUrl(playable: CloudPlayableMedia) { media = playable }
            })
        // The listener runs once the main looper is idled, so media is read only after this line.
        shadowOf(Looper.getMainLooper()).idle()
        val url = media!!.httpUrl
        // The playlist path sits under the session id and carries an expiry parameter.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.contains("/$sessionId/index.m3u8?exp="))

        val client = OkHttpClient()
        val playlist = client.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        val lines = playlist.lines()
        assertEquals("#EXTM3U", lines[0])
        // Durations come back with three decimals: 5.5 becomes 5.500.
        assertTrue(playlist, lines.contains("#EXTINF:5.500,") && lines.contains("#EXT-X-ENDLIST"))
        // Segment lines are rewritten to proxy URLs, so the player never sees the remote CDN
        // address.
        val segmentUrl = lines.first { it.startsWith("http://127.0.0.1:") }

        // Four 188-byte blocks, each opening with 0x47 as MPEG-TS packets do, so the fed bytes are
        // shaped like a transport stream.
        val ts = ByteArray(188 * 4) { if (it % 188 == 0) 0x47 else it.toByte() }
        // The remote URL tells the service which playlist segment these bytes belong to.
        assertEquals(FeedResult.ACCEPTED, service.feedTs(sessionId, remote, ts))
        client.newCall(Request.Builder().url(segmentUrl).build()).execute().use {
            assertEquals(200, it.code)
            assertArrayEquals(ts, it.body!!.bytes())
        }
        // Only the first four hex digits after sig= become zeros. That is enough for a mismatch,
        // which must give 401.
        val forged = segmentUrl.replace(Regex("sig=[0-9a-f]{4}"), "sig=0000")
        client.newCall(Request.Builder().url(forged).build()).execute().use { assertEquals(401, it.code) }
        service.release(sessionId)
    }

    /** A playlist whose segment sits on a local IPv4 address written as one number is refused. */
    @Test
    fun segmentOnALocalAddressWrittenAsOneNumberIsRefused() {
        val service = ServiceFactory.cloudMediaService
        // 127.0.0.1 and 10.0.0.1
        for (host in listOf("2130706433", "167772161")) {
            var refused: CloudMediaError? = null
            // A refused playlist yields no usable session, and onError fires instead of
            // onPlayableUrl.
            val sessionId = service.preparePlay(
                ApplicationProvider.getApplicationContext(),
                CloudPlayRequest(
                    "dev-1", "pwd-1",
                    playInfo = "#EXTM3U\n#EXTINF:5.5,\nhttps://$host/rec/cam_1700000000_a.ts\n#EXT-X-ENDLIST\n",
                    downloadMode = DownloadMode.EXTERNAL,
                ),
                object : CloudPlayListenerAdapter() {
                    override fun onError(sessionId: String?, error: CloudMediaError) { refused = error }
                })
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(host, "", sessionId)
            val error = refused!!
            // The host check runs while the playlist is parsed, so the code is the parse failure
            // and the message starts with the blocked host.
            assertEquals(host, "PLAYINFO_PARSE_FAIL", error.code)
            assertTrue(error.message, error.message.startsWith("blocked host"))
        }
    }
}
