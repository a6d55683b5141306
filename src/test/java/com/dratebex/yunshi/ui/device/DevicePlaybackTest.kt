package com.dratebex.yunshi.ui.device

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.R
import com.dratebex.yunshi.model.DownloadState
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.main.MainActivity
import com.pelvatix.library_core.ZtAppSdk
import com.google.gson.JsonObject
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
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

/** Playback of the Z camera's recordings of a day picked in the calendar: Z5 memory card, Z6 cloud (and its subscription gate), Z7 alarm events with cloud clips. */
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

    /** The listed camera's row on the home page (MainActivity's device tab). */
    private fun homeRow(): View {
        val list = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("home row") { list.childCount == 1 }
        return list.getChildAt(0)
    }

    /** Taps [button] on the camera's home row and opens the screen it starts. */
    private fun <A : Activity> startedFromHome(screen: Class<A>, button: Int): A {
        val app = ApplicationProvider.getApplicationContext<App>()
        homeRow().findViewById<View>(button).performClick()
        var intent: Intent? = null
        waitFor("${screen.simpleName} started") {
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
            intent != null
        }
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * Z5: the card's recordings of a past day picked in the calendar (the camera marks the days its
     * card holds) are laid on the time axis and play from the camera; a clip of them downloads.
     */
    @Test
    fun cardRecordingsPlayAndAClipDownloads() {
        zCamera("ZT0501", "13800130501")
        val activity = startedFromHome(DeviceBackPlayActivity::class.java, R.id.op_back_play)
        waitFor("today's recording playing") { activity.vm.isPlay }
        val day = pickYesterday(activity.binding.videoDateText)
        // The camera records from midnight on; its files are named rec_<yyyyMMddHHmmss>_<yyyyMMddHHmmss>.mp4.
        val name = "rec_" + SimpleDateFormat("yyyyMMdd", Locale.US).format(day.time) + "000000"
        val axis = activity.binding.timeAxisView
        waitFor("the day's recordings playing") {
            activity.vm.isPlay && axis.getmTimeShaftItems()?.firstOrNull()?.startCalendar?.get(Calendar.DAY_OF_MONTH) == day[Calendar.DAY_OF_MONTH]
        }
        val first = axis.getmTimeShaftItems()!![0].startCalendar
        assertEquals(listOf(0, 0), listOf(first[Calendar.HOUR_OF_DAY], first[Calendar.MINUTE]))
        assertTrue(activity.vm.recordList[activity.vm.currentPosition].path!!.contains(name))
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
        val row = homeRow()
        while (app.nextStartedActivity != null) Unit
        row.findViewById<View>(R.id.op_cloud_play).performClick()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertNull(app.nextStartedActivity)
        assertEquals(str(R.string.cloud_storage_not_activated), lastToast())
    }

    /** Z6: the cloud recordings of a past day picked in the calendar play as a playlist of clips that cloud storage hands out. */
    @Test
    fun cloudRecordingsPlayFromCloudStorage() {
        cloudCamera("ZT0601", "13800130601", 0 to 0, 10 to 0, 20 to 0)
        val activity = startedFromHome(DeviceCloudPlayActivity::class.java, R.id.op_cloud_play)
        waitFor("today's list loaded") { !activity.vm.isLoadingFile }
        pickYesterday(activity.binding.videoDateText)
        waitFor("playing") { activity.binding.rlPlay.isPlaying }
        val segments = File(activity.vm.taskRecordFileModels0[0].m3u8Path).readLines().filter { it.startsWith("http") }
        assertEquals(3, segments.size)
        // What the player fetches: the clip, as the storage serves it to a signed request.
        val clip = URL(segments[0]).openConnection() as HttpURLConnection
        assertEquals(200, clip.responseCode)
        assertTrue(clip.inputStream.readBytes().size > 1000)
    }

    /** Z6: the span chosen in the download sheet is cut from the day's cloud clip (01:00:04 to 01:00:09 of a clip from 01:00). */
    @Test
    fun cloudDownloadCutsTheChosenSpan() {
        cloudCamera("ZT0603", "13800130603", 0 to 0)
        val activity = startedFromHome(DeviceCloudPlayActivity::class.java, R.id.op_cloud_play)
        waitFor("today's list loaded") { !activity.vm.isLoadingFile }
        pickYesterday(activity.binding.videoDateText)
        waitFor("playing") { activity.binding.rlPlay.isPlaying }
        val states = CopyOnWriteArrayList<DownloadState>()
        DeviceProvider.getInstance().onDownloadModelUpdate().subscribe { states.add(it.downloadState) }
        activity.binding.tvDownload.performClick()
        val sheet = shownDialog()!!
        sheet.findViewById<TextView>(R.id.tv_start_time).text = "01:00:04"
        sheet.findViewById<TextView>(R.id.tv_end_time).text = "01:00:09"
        sheet.findViewById<View>(R.id.tv_start).performClick()
        waitLong("clip downloaded") { DownloadState.SUCCESS in states }
        val clip = File(activity.getExternalFilesDir(null), "ZT0603").listFiles()!!.single { it.name.endsWith("_concat.mp4") }
        // The machine's ffprobe reads the clip's length.
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", clip.path).start()
        assertEquals(5.0, probe.inputStream.bufferedReader().readText().trim().toDouble(), 0.5)
    }

    /**
     * Z7: a past day's alarm events are listed newest first, each with a thumbnail cut from its cloud
     * clip; the motion event picked from the list plays its clip.
     */
    @Test
    fun alarmEventsListAndShowTheirCloudClip() {
        val oneAm = cloudCamera("ZT0701", "13800130701", 0 to 1, 60 to 2)
        val activity = open(DeviceCloudMessageActivity::class.java, "ZT0701")
        waitFor("today's list loaded") { !activity.vm.isLoadingFile }
        pickYesterday(activity.binding.videoDateText)
        val list = activity.binding.recyclerView
        fun row(type: Int): View? = list.children.firstOrNull { it.findViewById<TextView>(R.id.tv_event_type)?.text == str(type) }
        waitFor("events listed") { row(R.string.person_detection) != null }
        // Newest first: the person event at 01:01, then the motion event at 01:00.
        assertEquals(listOf(oneAm + 60_000, oneAm), activity.vm.dataList.map { it.startTime }.distinct())
        // The list below the player is short: swipe up to the motion event.
        while (row(R.string.motion_detection) == null && list.canScrollVertically(1)) list.scrollBy(0, list.height)
        row(R.string.motion_detection)!!.performClick()
        waitFor("the motion event's clip playing") {
            row(R.string.motion_detection)!!.findViewById<View>(R.id.tv_play).visibility == View.VISIBLE && activity.binding.rlPlay.isPlaying
        }
        val cover = File(activity.getExternalFilesDir(null), "ZT0701/${oneAm + 60_000}.jpg")
        waitLong("thumbnail cut") { cover.length() > 0 }
    }

    /**
     * Opens the calendar from [dateText], waits until the month's answer marks yesterday as a day
     * with recordings (going back a month first on the 1st), picks it and confirms; returns it.
     */
    private fun pickYesterday(dateText: View): Calendar {
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        dateText.performClick()
        val dialog = shownDialog()!!
        val month = dialog.findViewById<ViewGroup>(R.id.calendarView)
        val drawn = month.getChildAt(0)
        waitFor("this month's days answered") { month.getChildAt(0) !== drawn }
        if (day[Calendar.MONTH] != Calendar.getInstance()[Calendar.MONTH]) {
            dialog.findViewById<View>(R.id.iv_dialog_calendar_title_left).performClick()
        }
        fun cell() = month.children.flatMap { (it as ViewGroup).children }
            .firstOrNull { (it as TextView).text == day[Calendar.DAY_OF_MONTH].toString() } as TextView?
        waitFor("yesterday marked") { (cell()?.paintFlags ?: 0) and Paint.UNDERLINE_TEXT_FLAG != 0 }
        cell()!!.performClick()
        dialog.findViewById<View>(R.id.tv_dialog_calendar_sure).performClick()
        return day
    }

    /** A subscribed camera whose clips of yesterday are in cloud storage (serverInfo sealed with the key the app was given). */
    private fun cloudCamera(uid: String, phone: String, vararg clips: Pair<Int, Int>): Long {
        zCamera(uid, phone) { addProperty("isCloud", 1) }
        server.store.put(ZtRoutes.SETTINGS, "secretKeys", JsonObject().apply { addProperty("serverInfo", ZtAppSdk.cloudSecretKey) })
        val oneAm = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1); set(Calendar.HOUR_OF_DAY, 1); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        for ((offsetSec, type) in clips) ZtRoutes.addCloudClip(server, uid, oneAm + offsetSec * 1000L, 10, type)
        return oneAm
    }
}
