package com.dratebex.yunshi.ui.device

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratebex.yunshi.App
import com.dratebex.yunshi.mmkv.model.toUserInfo
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.net.data.bo.User
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.dratebex.yunshi.provider.QiaoAnMqttSupport
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.main.MainActivity
import com.belvirex.mqttlibrary.MqttBasicHelp
import com.belvirex.mqttlibrary.MqttClientType
import androidx.startup.InitializationProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tutk.IOTC.StandInNetwork
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.util.DataSource
import standin.BackendRoutes
import standin.MyRoutes
import standin.QCameraStandIn
import standin.StandInServer
import standin.TutkCameraStandIn

/**
 * The far side of a QiaoAn screen test: a signed-in account whose device list holds one Q camera
 * (type 100) on the stand-in backend and Q platform, the camera on the MQTT broker and on the TUTK
 * network, and the home screen's device list loaded from there.
 */
class QiaoAnCamera {
    val server: StandInServer = StandInServer.start()
    val id = "QCAM${System.nanoTime()}"
    val tutk = TutkCameraStandIn(id, "p2p-$id", 32, 18, 0xFF30A050.toInt())
    lateinit var platform: JsonObject

    /** Signs in (code and register, as the login screen does) and loads the device list. */
    fun setUp(): QiaoAnCamera {
        // Frames are drawn as the clock runs: a spinner on screen would otherwise run the app's
        // clock (and its timeouts) ahead of the camera's answers.
        ShadowChoreographer.setPaused(true)
        // The phone is online: its active network offers internet.
        val connectivity = App.instance.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        // The system creates the app's startup provider (ProcessLifecycleOwner follows the screens).
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.dratebex.yunshi.androidx-startup")
        // The user has allowed what the camera screens ask for: microphone, camera, pictures.
        shadowOf(App.instance).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
        )
        // The phone has its default ringtone (incoming calls ring).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(App.instance, Settings.System.DEFAULT_RINGTONE_URI), ShadowMediaPlayer.MediaInfo(1000, 0))
        val phone = "139" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        val repository = App.instance.netRepository.get()
        runBlocking {
            repository.validCodeRequest(phone)
            val code = server.store.get(BackendRoutes.CODES, phone).get("code").asString
            UserRepository.setUser(repository.register(User(phone, code)).data!!.toUserInfo())
        }
        MyOpenSdkProvider.syncUserData()
        BackendRoutes.addDevice(server, phone, id, NAME, 100)
        platform = MyRoutes.addDevice(server, id, UserRepository.getUser().qiaoAnUserId)
        QCameraStandIn.start(server, id)
        tutk.online()
        // After sign-in the app starts its SDKs and loads the device list.
        App.instance.initApp()
        await("device list") { DeviceProvider.getInstance().getCameraDeviceByUid(id) != null }
        return this
    }

    /** What the test opened (pages, services), to be closed when it ends. */
    private val opened = mutableListOf<() -> Unit>()

    /**
     * Closes what the test opened, as the user leaves the app: the pages' work in flight (an MQTT
     * connect holds QiaoAnMqttSupport's lock) ends with them instead of being left to a later test,
     * and the app's MQTT session to the platform closes.
     */
    fun tearDown() {
        opened.asReversed().forEach { it() }
        shadowOf(Looper.getMainLooper()).idle()
        QiaoAnMqttSupport.reset()
        StandInNetwork.clear()
    }

    /**
     * The home screen, opened once a test taps its device list. Until the user has answered it
     * (the app keeps the answer), it first asks whether to enable push messages: declined.
     */
    private val home by lazy {
        page(MainActivity::class.java, Intent(App.instance, MainActivity::class.java)).get()
            .also { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_cancel)?.performClick() }
    }

    /** This camera's row in the home screen's device list (its buttons open the camera's pages). */
    fun homeRow(): View {
        val row = {
            home.findViewById<RecyclerView?>(R.id.recyclerView)?.let { list -> (0 until list.childCount).map(list::getChildAt) }
                ?.firstOrNull { it.findViewById<TextView>(R.id.tv_device_type).text == NAME }
        }
        await("home row") { row() != null }
        // What the home screen started as it opened is not what the row's buttons open.
        shadowOf(App.instance).clearNextStartedActivities()
        return row()!!
    }

    /** The activity that call started, created and shown. */
    fun <T : Activity> opened(type: Class<T>, call: () -> Unit): ActivityController<T> {
        call()
        val intent: Intent? = shadowOf(App.instance).nextStartedActivity
        assertNotNull("nothing was started", intent)
        assertTrue("started ${intent!!.component}", intent.component?.className == type.name)
        return page(type, intent)
    }

    /** The activity of this intent, created and shown. */
    fun <T : Activity> page(type: Class<T>, intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { opened += it::close }

    /** The service of this intent, created. */
    fun <T : Service> service(type: Class<T>, intent: Intent?): ServiceController<T> =
        Robolectric.buildService(type, intent).create().also { opened += { it.destroy() } }

    /** Where the platform says the new firmware is (the camera downloads it itself). */
    val firmwareUrl get() = StandInServer.url(server.my) + "firmware/$id.bin"

    /**
     * Whether the app's MQTT connection to the platform's cluster is up (the settings pages make
     * it before they take commands), with what the page does next run on the main looper.
     */
    fun mqttConnected(): Boolean =
        MqttBasicHelp.isConnected("127.0.0.1:${server.mqttTlsPort()}", MqttClientType.DEVICE)
            .also { if (it) shadowOf(Looper.getMainLooper()).idle() }

    /** The MQTT commands the camera received, in order. */
    fun commands(): List<Int> = QCameraStandIn.start(server, id).commands

    /** A preset point the camera keeps (as if added earlier). */
    fun addPreset(coordinateId: Int, name: String) {
        val state = server.store.get(QCameraStandIn.CAMERAS, id) ?: JsonObject().also {
            it.add("presets", JsonArray())
            server.store.put(QCameraStandIn.CAMERAS, id, it)
        }
        state.getAsJsonArray("presets").add(JsonObject().apply {
            addProperty("coordinateID", coordinateId)
            addProperty("name", name)
        })
    }

    /** An alarm event of the camera on the platform, on date (as the screen asks for it). */
    fun addEvent(eventId: String, date: String) {
        val events = server.store.get(MyRoutes.EVENTS, id) ?: JsonObject().also {
            it.add("events", JsonArray())
            server.store.put(MyRoutes.EVENTS, id, it)
        }
        events.getAsJsonArray("events").add(JsonObject().apply {
            addProperty("event_id", eventId)
            addProperty("eid", eventId)
            addProperty("date", date)
            addProperty("event_date", date)
            addProperty("event_time", (System.currentTimeMillis() / 1000).toString())
            addProperty("event_type_name", "Motion")
            addProperty("event_status", 0)
            addProperty("time", "08:00:00")
            addProperty("time_slot", "08")
            addProperty("image_url", StandInServer.url(server.my) + "events/$eventId.jpg")
            addProperty("end_point", "cloud.example")
            addProperty("bucket_name", "events")
            addProperty("flag", "0")
            addProperty("imageType", "jpg")
            addProperty("vas_buz_code", "cs")
        })
    }

    fun events(): JsonArray = server.store.get(MyRoutes.EVENTS, id)?.getAsJsonArray("events") ?: JsonArray()

    /** The camera's last MQTT command of this cmd, as it keeps it. */
    fun lastCommand(cmd: Int): JsonObject? =
        server.store.get(QCameraStandIn.CAMERAS, id)?.getAsJsonObject("cmd_$cmd")

    companion object {
        /** The camera's name in the account's device list. */
        const val NAME = "Door"

        /**
         * Runs the main looper until the condition holds (20 s at most: the broker, TLS and P2P run
         * on a shared machine). The app's clock runs no faster than the real one, so its timeouts
         * wait for the camera's answers as they would on a phone.
         */
        fun await(what: String, condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 20_000
            while (!condition()) {
                assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
        }

        /** Points the app at the stand-ins; runs before the App is created. */
        fun useStandIns() = com.dratebex.yunshi.AppTestBase.pointAtStandIns()
    }
}
