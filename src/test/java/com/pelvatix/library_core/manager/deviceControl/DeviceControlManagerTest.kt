/*
 * Robolectric tests of the camera control manager: live view, snapshot and recording, a play
 * failure during a call, TF-card search, playback and download, login and offline failures. A
 * separate test covers AACEncoder's G.711 path. Callbacks push short strings such as "ok", "play
 * 20" or "error -4" onto answers. next() takes them in order while idling the main looper, so each
 * test reads as a script of expected answers. camera() registers a UID with ZtRoutes and lists it
 * through the SDK to get the CameraModel that getDeviceControlManager needs. ShadowDev2 holds
 * per-camera settings such as the login password.
 */
package com.pelvatix.library_core.manager.deviceControl

import android.media.MediaFormat
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IDeviceListCallback
import com.pelvatix.library_core.callback.IIntCallback
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.callback.IVodDownloadCallback
import com.pelvatix.library_core.callback.IVodRecordListCallback
import com.pelvatix.library_core.manager.deviceControl.model.Record
import com.pelvatix.library_core.manager.deviceControl.model.SdRecordInfo
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes
import com.selvenex.ipcam.mediaplayer.AACEncoder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import standin.StandInServer
import standin.ZtRoutes
import standin.nativelib.ShadowDev2

/**
 * The Z camera jobs (live view, snapshot, recording, TF-card search and playback) through
 * ZtAppSdk.getDeviceControlManager as the app calls it, against the stand-in platform and relay and
 * the native camera stand-in.
 */
@RunWith(AndroidJUnit4::class)
class DeviceControlManagerTest {
    private val server = StandInServer.start()
    private val sdk = ZtAppSdk.getInstance()
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * Every callback below writes here. Each test gets a fresh queue, because JUnit creates a new
     * instance per test.
     */
    private val answers = LinkedBlockingQueue<String>()

    @Before
    fun initialize() {
        assertEquals(0, sdk.initialize(context, StandInServer.url(server.zt),
            "visioncloud", "3.2.0", "1", "Yunshi", "", "trans-key", "alarm-key", "cloud-key"))
        sdk.userManager.setToken("token-1")
        ZtRoutes.setSecretKeys(server, "trans-key", "cloud-key")
    }

    /** The next answer of a callback, running the main looper while waiting. */
    private fun next(timeoutMs: Long = 10_000): String {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // poll never blocks, so the loop keeps idling the looper until an answer arrives or
            // the timeout passes.
            answers.poll()?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        throw AssertionError("no answer")
    }

    /** Answers until one starts with prefix (the ones before it are progress). */
    private fun until(prefix: String): String {
        // There is no deadline of its own; each next() call inside can still fail with no answer
        // after 10 seconds.
        while (true) {
            val a = next()
            if (a.startsWith(prefix)) return a
        }
    }

    /**
     * Snap, record, stop and playback calls all share this callback, so their answers are told
     * apart only by the order of the calls.
     */
    private val result = object : IResultCallback {
        override fun onSuccess() { answers.add("ok") }
        override fun onError(code: Int, msg: String?) { answers.add("error $code") }
    }

    /**
     * The value or code is kept in the string so that a connection's whole sequence can be
     * asserted exactly.
     */
    private val play = object : IIntCallback {
        override fun onSuccess(value: Int) { answers.add("play $value") }
        override fun onError(code: Int, msg: String?) { answers.add("play error $code") }
    }

    /**
     * Adds the device on the server, lists it, and waits up to 10 seconds for the model. A listing
     * error goes to answers instead of being thrown, so here it surfaces as device not listed.
     */
    private fun camera(uid: String): GetDeviceListRes.CameraModel {
        ZtRoutes.addDevice(server, uid)
        sdk.deviceManagerManager.getDeviceListWithCapabilitySetByUid(arrayListOf(uid), object : IDeviceListCallback {
            override fun onSuccess(list: GetDeviceListRes.DeviceListModel) { models.add(list.records[0]) }
            override fun onError(code: Int, msg: String?) { answers.add("list error $code") }
        })
        val end = System.currentTimeMillis() + 10_000
        while (models.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return models.poll() ?: throw AssertionError("device not listed")
    }

    /**
     * Declared below camera() but initialised with the instance, before any test calls camera().
     */
    private val models = LinkedBlockingQueue<GetDeviceListRes.CameraModel>()

    @Test
    fun liveViewDeliversFramesThenSnapshotAndRecordingAreSaved() {
        val model = camera("ZT-LIVE-1")
        val control = sdk.getDeviceControlManager(model)
        control.startRealPlay(true, ScaleTextureView(context), ScaleTextureView(context), ScaleTextureView(context), play)
        assertEquals("play error -4", next()) // online, connecting
        assertEquals("play 20", next())       // connected
        assertEquals("play 1", next())        // first frame of the channel decoded

        val snapshot = File(context.cacheDir, "snap.jpg")
        control.snap(true, snapshot.path, result)
        assertEquals("ok", next())
        assertTrue(snapshot.length() > 0)

        val video = File(context.cacheDir, "clip.mp4")
        control.startRecord(true, video.path, result)
        assertEquals("ok", next())
        // the recorder writes from the next key frame on
        val end = System.currentTimeMillis() + 5_000
        // Waits up to 5 seconds for the file to gain bytes before stopping the recording.
        while (video.length() == 0L && System.currentTimeMillis() < end) Thread.sleep(20)
        control.stopRecord(result)
        assertEquals("ok", next())
        assertTrue(video.length() > 0)

        control.stopRealPlay(result)
        assertEquals("ok", next())
    }

    /** The recorder's audio encoder set to G.711 A-law (format 1) hands on each packet as encoded, with no AAC ADTS header. */
    @Test
    fun g711RecordingAudioGetsNoAdtsHeader() {
        // a G.711 encoder that gives back what it is fed
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_G711_ALAW, ShadowMediaCodec.CodecConfig(16384, 16384) { input, output -> output.put(input) })
        // The shadow codec copies its input to its output, so an added header would make the
        // single packet longer than the 160 bytes fed in.
        val encoder = AACEncoder(1, 1, 8000)
        encoder.start()
        val samples = ByteArray(160) { it.toByte() }
        val packets = LinkedBlockingQueue<ByteArray>()
        encoder.push(samples, 20, object : AACEncoder.aacDataCallback() {
            override fun onData(data: ByteArray, timestamp: Long) { packets.add(data) }
        })
        encoder.release()
        // The check runs after release, so onData must already have delivered the packet by then.
        assertArrayEquals(samples, packets.single())
    }

    private val reverse = object : IResultCallback {
        override fun onSuccess() { answers.add("reverse ok") }
        override fun onError(code: Int, msg: String?) { answers.add("reverse error $code") }
    }

    /**
     * A call's live view (on the connection the live page left) with reverse video: when the camera
     * library reports a play failure (here for a snapshot whose path a folder holds), live view starts
     * again and the reverse video is not told it started.
     */
    @Test
    fun aPlayFailureInACallRestartsLiveViewWithoutReportingReverseVideo() {
        val control = sdk.getDeviceControlManager(camera("ZT-CALL-1"))
        val view = ScaleTextureView(context)
        control.startRealPlay(true, view, null, null, play)
        // The first live view is stopped and a second one started on the same view, giving the
        // connection the live page leaves before a call.
        assertEquals(listOf("play error -4", "play 20", "play 1"), List(3) { next() })
        control.stopRealPlay(result)
        assertEquals("ok", next())
        control.startRealPlay(true, view, null, null, play)
        assertEquals(listOf("play error -4", "play 20", "play 1"), List(3) { next() })
        // Reverse video starts only after the second live view has connected.
        control.startReverseVideo(1, 320, 240, 10, 192 * 1000, reverse)
        assertEquals("reverse ok", next())

        // A directory, with a file inside it, occupies the snapshot path, so writing the JPEG
        // there fails.
        val taken = File(context.cacheDir, "taken.jpg").apply { mkdirs(); File(this, "inside").writeText("x") }
        control.snap(true, taken.path, result)
        // the snapshot fails and live view starts again (up to its reconnect), with no word to the reverse video
        val answered = generateSequence { next() }.takeWhile { it != "play 20" }.toSet()
        assertEquals(setOf("error -5", "play error -4"), answered)
    }

    @Test
    fun vodSearchPagesThroughTheCardAndPlaysARecording() {
        val model = camera("ZT-VOD-1")
        val control = sdk.getDeviceControlManager(model)
        val records = LinkedBlockingQueue<ArrayList<Record>>()
        val search = object : IVodRecordListCallback {
            override fun onProcess(progress: Int, message: String?) { answers.add("progress $progress") }
            override fun onSuccess(list: ArrayList<Record>) { records.add(list); answers.add("found") }
            override fun onError(code: Int, message: String?) { answers.add("error $code") }
            override fun onSuccessWidthFace(info: SdRecordInfo?) { answers.add("faces") }
        }
        // yesterday, the whole day, as the SD playback page asks
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(System.currentTimeMillis() - 86_400_000))
        control.vodSearch("${day}000000", "${day}235959", search)
        // until skips the progress answers and returns at found.
        assertEquals("found", until("found"))
        val list = records.poll()!!
        // one recording every 30 minutes: 48, delivered in a page of 30 and a last page of 18
        assertEquals(48, list.size)
        // Paths carry each recording's start and end times: the first starts at midnight and the
        // last starts at 23:30.
        assertEquals("rec_${day}000000_${day}000500.mp4", list[0].path)
        assertEquals("rec_${day}233000_${day}233500.mp4", list[47].path)

        control.vodStartPlayRecord(list[0].path, ScaleTextureView(context), ScaleTextureView(context), null, result)
        assertEquals("ok", next())
        // 300 matches the five minutes between the start and end times in the file name, read as
        // seconds.
        assertEquals(300, control.vodGetRecordTotalTime())
        control.vodStopPlayRecord(result)
        assertEquals("ok", next())
    }

    @Test
    fun aTfCardClipDownloadsToAnMp4AndTooShortAClipIsRefused() {
        val model = camera("ZT-DL-1")
        val control = sdk.getDeviceControlManager(model)
        // connect as the SD playback page does before a download: search first
        val search = object : IVodRecordListCallback {
            override fun onProcess(progress: Int, message: String?) {}
            override fun onSuccess(list: ArrayList<Record>) { answers.add("found") }
            override fun onError(code: Int, message: String?) { answers.add("error $code") }
            override fun onSuccessWidthFace(info: SdRecordInfo?) {}
        }
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(System.currentTimeMillis() - 86_400_000))
        control.vodSearch("${day}000000", "${day}235959", search)
        // next() is enough here because this search's onProcess adds nothing, so found is the
        // first answer.
        assertEquals("found", next())

        val download = object : IVodDownloadCallback {
            override fun onVODDownloadComplete(filename: String) { answers.add("saved $filename") }
            override fun onVODDownloadProgress(percent: Double) {}
            override fun onError(code: Int, msg: String?) { answers.add("error $code") }
        }
        // begin is the day's midnight in epoch seconds, in the default time zone that
        // SimpleDateFormat parses with.
        val begin = (SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse("${day}000000")!!.time / 1000).toInt()
        val clip = File(context.cacheDir, "card.mp4")
        control.vodStartDownload(begin, begin + 5, 0, clip.path, download)
        assertEquals("error -4", next()) // under 10 seconds

        // begin to begin + 20 spans 20 seconds, over the limit that refused the 5-second span
        // above.
        control.vodStartDownload(begin, begin + 20, 0, clip.path, download)
        val saved = File(next().removePrefix("saved "))
        // The channel index is put before the extension, so card.mp4 with channel 0 becomes
        // card_0.mp4.
        assertEquals(File(context.cacheDir, "card_0.mp4"), saved) // one file per channel
        assertTrue(saved.length() > 0)
    }

    @Test
    fun aCameraThatRefusesTheLoginEndsTheStartAsAConnectionFailure() {
        val model = camera("ZT-PWD-1")
        // The camera is set to expect a different password, so the login the manager sends is
        // refused.
        ShadowDev2.camera("ZT-PWD-1").password = "not-the-account's"
        sdk.getDeviceControlManager(model).startRealPlay(true, ScaleTextureView(context), null, null, play)
        assertEquals("play error -4", next())
        // Connecting (-4) is still reported first, and the refusal then ends the start with -5
        // instead of play 20.
        assertEquals("play error -5", next())
    }

    @Test
    fun anOfflineCameraIsReportedOfflineWithoutConnecting() {
        val model = camera("ZT-OFF-1")
        // The server record is marked offline after listing. The first answer is then -2, not the
        // -4 a connecting camera gives.
        server.store.get(ZtRoutes.DEVICES, "ZT-OFF-1").addProperty("_state", ZtRoutes.OFFLINE)
        sdk.getDeviceControlManager(model).startRealPlay(true, ScaleTextureView(context), null, null, play)
        assertEquals("play error -2", next())
    }
}
