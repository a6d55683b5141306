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
import java.io.File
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

/** Playback of the Z camera's recordings: Z5 memory card; the cloud subscription gate of Z6. */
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
}
