package com.belvirex.androidmysdk.live

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYConnectEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceProgramEnum
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.help.P2pCameraManager
import com.belvirex.androidmysdk.live.impl.JaRtcPlayerServiceImpl
import com.belvirex.androidmysdk.live.impl.JaTutkPlayerServiceImpl
import com.belvirex.androidmysdk.live.impl.LiveServiceImpl
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.live.listener.MYInitListener
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.prewake.RtcWakeUpHelper
import com.belvirex.androidmysdk.live.view.MYVideoMonitor
import com.tutk.IOTC.Camera
import com.tutk.IOTC.StandInNetwork
import com.tutk.IOTC.VideoMonitor
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.TutkCameraStandIn

/** Live view and IO-control over the TUTK stand-in, through the live service as the app calls it. */
@RunWith(AndroidJUnit4::class)
class LiveTutkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val colour = 0xFF2040C0.toInt()
    private val camera = TutkCameraStandIn("QTUTK00000000000001", "p2p-pw", 64, 36, colour)
    private val device = MYDeviceInfo("QTUTK00000000000001", "door", "svc-pw", "ja_b1", p2pPassword = "p2p-pw")
    private val live = LiveServiceFactory.liveService
    /**
     * This stays null unless init reports a failure code through onFail.
     */
    private var initFailure: Int? = null

    @Before
    fun setUp() {
        live.init(app, "private-key", "licence-key", object : MYInitListener {
            override fun onFail(fail: Int) { initFailure = fail }
        })
        camera.online()
        // The device is registered with the P2P camera manager before any play call looks it up.
        P2pCameraManager.addCameraMap(device)
    }

    @After
    fun tearDown() {
        live.releasePlay(device)
        StandInNetwork.clear()
    }

    private fun await(what: String, condition: () -> Boolean) {
        // There is a ten-second wall-clock limit. Each round advances the main looper by 50 ms of
        // fake time and sleeps 20 ms of real time so background threads can deliver.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Binds one monitor and starts playing; returns the TUTK view inside it. */
    private fun play(ready: MutableList<Int>): VideoMonitor {
        val monitor = MYVideoMonitor(app)
        live.setTextureView(device, listOf(monitor), null, object : MYMonitorListener {
            // monitorSuccess may come from another thread, so the list is only touched under its
            // own lock, here and in the await check.
            override fun monitorSuccess(channel: Int) { synchronized(ready) { ready.add(channel) } }
        })
        live.startPlay(device, MYPlayOption(), object : MYConnectListener() {
            override fun connectState(connectState: MyConnectState) {}
        })
        await("first frame") { synchronized(ready) { ready.isNotEmpty() } }
        // The cast assumes that, for a TUTK device, the monitor holds a VideoMonitor as its
        // current view.
        return monitor.currentView as VideoMonitor
    }

    @Test
    fun licenceRefusedThenLiveFramesReachMonitorUntilStop() {
        // Init with these keys reports -1 through onFail, yet the play below still works, so the
        // refusal does not block live view.
        assertEquals(-1, initFailure)
        val ready = mutableListOf<Int>()
        val view = play(ready)
        // With a single monitor, only channel 0 reports success, and only once.
        assertEquals(listOf(0), ready)
        // connectEnum is read from MyConnectState itself, not from a per-device object, so it
        // holds the latest state reported.
        await("all channels live") { MyConnectState.connectEnum == MYConnectEnum.CONNECT_STATE_PART_LIVED_ALL }
        assertEquals(colour, view.picture.getPixel(10, 10))
        assertTrue(live.checkDeviceConnection(device))
        assertTrue(Camera.IOTYPE_USER_IPCAM_START in camera.requests)

        live.stopPlay(device)
        await("stop sent") { Camera.IOTYPE_USER_IPCAM_STOP in camera.requests }
        assertFalse(live.checkDeviceConnection(device))
    }

    @Test
    fun deviceVolumeIsReadOverIoControl() {
        // Mic and speaker get different values so that a swapped reply shows up. The listener
        // takes the speaker value first, so 80 to 35 is expected.
        camera.micVolume = 35
        camera.speakerVolume = 80
        // A live session is set up first so the IO-control request has a connection to travel on.
        play(mutableListOf())
        var got: Pair<Int, Int>? = null
        live.getDeviceVolume(device, object : GetVolumeListener {
            override fun onGetVolumeSuccess(speakerVolume: Int, micVolume: Int) { got = speakerVolume to micVolume }
            override fun onGetVolumeFailure(msg: String) { got = -1 to -1 }
        })
        await("volume reply") { got != null }
        assertEquals(80 to 35, got)
    }

    @Test
    fun factoryPicksPlayerServiceByDeviceProgram() {
        val service = live as LiveServiceImpl
        val tutk = service.getDelegateService(device)
        assertTrue(tutk is JaTutkPlayerServiceImpl)
        // A second lookup for the same device returns the very same instance.
        assertSame(tutk, service.getDelegateService(device))
        val rtc = MYDeviceInfo(device.deviceId, "door", "svc-pw", "ja_b1", deviceProgram = MYDeviceProgramEnum.PROGRAM_RTC)
        assertTrue(service.getDelegateService(rtc) is JaRtcPlayerServiceImpl)
        // After the RTC lookup under the same id, the original device still gets a TUTK delegate.
        // The device program, not the id alone, picks the service.
        assertNotNull(service.getDelegateService(device) as? JaTutkPlayerServiceImpl)
    }

    /** After the live service is set up, an RTC wake-up of a sleeping camera ends in success. */
    @Test
    fun rtcWakeUpSucceedsOnceLiveIsSetUp() {
        val woke = LinkedBlockingQueue<Boolean>()
        RtcWakeUpHelper.wakeUpDevice(device.deviceId, "svc-pw") { ok -> woke.add(ok) }
        // poll returns null after 10 s without an answer, and null fails the comparison with true.
        assertEquals(true, woke.poll(10, TimeUnit.SECONDS))
    }
}
