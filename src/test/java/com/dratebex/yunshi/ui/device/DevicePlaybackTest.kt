package com.dratebex.yunshi.ui.device

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.R
import com.dratebex.yunshi.model.DownloadState
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.main.MainViewModel
import com.pelvatix.library_core.ZtAppSdk
import com.google.gson.JsonObject
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import standin.ZtRoutes

/** Playback of the Z camera's recordings: Z5 memory card, Z6 cloud (and its subscription gate), Z7 alarm events with cloud clips. */
@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class DevicePlaybackTest : ZDeviceTestBase() {

    @Before
    fun phone() {
        shadowOf(ApplicationProvider.getApplicationContext<App>()).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // Android's player (Robolectric's) opens any source as a 10 s stream.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
    }

    /** Runs one of MainViewModel's home-page actions on the listed camera and opens the screen it starts. */
    private fun <A : Activity> startedFromHome(screen: Class<A>, uid: String, action: MainViewModel.(CameraDeviceModel) -> Unit): A {
        val app = ApplicationProvider.getApplicationContext<App>()
        MainViewModel(App.getInstance().netRepository.get()).action(DeviceProvider.getInstance().getCameraDeviceByUid(uid)!!)
        var intent: Intent? = null
        waitFor("${screen.simpleName} started") {
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
            intent != null
        }
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** Z5: the day's card recordings are laid on the time axis and play from the camera; a clip of them downloads. */
    @Test
    fun cardRecordingsPlayAndAClipDownloads() {
        zCamera("ZT0501", "13800130501")
        val activity = startedFromHome(DeviceBackPlayActivity::class.java, "ZT0501") { onItemClickGoToBackPlay(it) }
        waitFor("recording playing") { activity.vm.isPlay }
        // The camera records from midnight on; its files are named rec_<yyyyMMddHHmmss>_<yyyyMMddHHmmss>.mp4.
        val first = activity.binding.timeAxisView.getmTimeShaftItems()!![0].startCalendar
        assertEquals(listOf(0, 0), listOf(first[Calendar.HOUR_OF_DAY], first[Calendar.MINUTE]))
        val states = CopyOnWriteArrayList<DownloadState>()
        DeviceProvider.getInstance().onDownloadModelUpdate().subscribe { states.add(it.downloadState) }
        activity.binding.tvStartTime.text = "00:00:00"
        activity.binding.tvEndTime.text = "00:00:20"
        activity.binding.tvStart.performClick()
        waitLong("clip downloaded") { DownloadState.SUCCESS in states }
        assertTrue(File(activity.getExternalFilesDir(null), "ZT0501").listFiles()!!.any { it.name.endsWith(".mp4") && it.length() > 0 })
    }

    /** Without a cloud subscription the home page refuses cloud playback and opens nothing. */
    @Test
    fun unsubscribedCloudIsRefused() {
        zCamera("ZT0602", "13800130602")
        val app = shadowOf(ApplicationProvider.getApplicationContext<App>())
        while (app.nextStartedActivity != null) Unit
        MainViewModel(App.getInstance().netRepository.get()).onItemClickGoToCloudPlay(DeviceProvider.getInstance().getCameraDeviceByUid("ZT0602")!!)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertNull(app.nextStartedActivity)
        assertEquals(App.getInstance().getString(R.string.cloud_storage_not_activated), lastToast())
    }

    /** Z6: the day's cloud recordings play as a playlist of clips that cloud storage hands out. */
    @Test
    fun cloudRecordingsPlayFromCloudStorage() {
        cloudCamera("ZT0601", "13800130601", 0 to 0, 10 to 0, 20 to 0)
        val activity = startedFromHome(DeviceCloudPlayActivity::class.java, "ZT0601") { onItemClickGoToCloudPlay(it) }
        waitFor("playing") { activity.binding.rlPlay.isPlaying }
        val segments = File(activity.vm.taskRecordFileModels0[0].m3u8Path).readLines().filter { it.startsWith("http") }
        assertEquals(3, segments.size)
        // What the player fetches: the clip, as the storage serves it to a signed request.
        val clip = URL(segments[0]).openConnection() as HttpURLConnection
        assertEquals(200, clip.responseCode)
        assertTrue(clip.inputStream.readBytes().size > 1000)
    }

    /** Z7: the alarm events are listed and the first plays; its thumbnail is cut from the cloud clip. */
    @Test
    fun alarmEventsListAndShowTheirCloudClip() {
        val oneAm = cloudCamera("ZT0701", "13800130701", 0 to 1, 60 to 2)
        val activity = open(DeviceCloudMessageActivity::class.java, "ZT0701")
        waitFor("events listed") { activity.vm.dataList.isNotEmpty() && activity.binding.rlPlay.isPlaying }
        // Newest first: the person event at 01:01, then the motion event at 01:00.
        assertEquals(listOf(oneAm + 60_000, oneAm), activity.vm.dataList.map { it.startTime }.distinct())
        val cover = File(activity.getExternalFilesDir(null), "ZT0701/${oneAm + 60_000}.jpg")
        waitLong("thumbnail cut") { cover.length() > 0 }
    }

    /** A subscribed camera whose clips of today are in cloud storage (serverInfo sealed with the key the app was given). */
    private fun cloudCamera(uid: String, phone: String, vararg clips: Pair<Int, Int>): Long {
        zCamera(uid, phone) { addProperty("isCloud", 1) }
        server.store.put(ZtRoutes.SETTINGS, "secretKeys", JsonObject().apply { addProperty("serverInfo", ZtAppSdk.cloudSecretKey) })
        val oneAm = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 1); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        for ((offsetSec, type) in clips) ZtRoutes.addCloudClip(server, uid, oneAm + offsetSec * 1000L, 10, type)
        return oneAm
    }
}
