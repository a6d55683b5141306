package com.dratebex.yunshi.ui.main

import android.content.Context
import android.net.ConnectivityManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.AdManager
import com.dratebex.yunshi.provider.DeviceProvider
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.BackendRoutes
import standin.ZtRoutes
import xyz.calretra.amps.AMPSSDK

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class MainFragmentTest : AppTestBase() {

    private fun traced(action: String) = server.store.table(BackendRoutes.AD_TRACE).values.any {
        it.get("adId").asString == AdManager.nativeAdId && it.get("action").asString == action
    }

    /** A3/A13: the home tab lists the account's cameras as the backend and the camera platform describe them, and
     *  shows the native ad, whose display and click reach the backend's ad trace. */
    @Test
    fun homeTabListsMyCameras() {
        val phone = "13800138003"
        signIn(phone)
        ZtRoutes.addDevice(server, "ZT0001")
        BackendRoutes.addDevice(server, phone, "ZT0001", "Front door", 0)
        App.getInstance().initApp()
        waitFor("ad SDK ready") { AMPSSDK.isInitialized() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("device row") { list.adapter?.itemCount == 1 && list.childCount == 1 }
        assertEquals("Front door", list.getChildAt(0).findViewById<TextView>(R.id.tv_device_type).text.toString())

        val ad = activity.findViewById<FrameLayout>(R.id.adsNativeFl)
        waitFor("native ad shown") { ad.childCount == 1 && traced(AdManager.actionDisplay) }
        ad.getChildAt(0).performClick()
        waitFor("click traced") { traced(AdManager.actionClick) }
    }

    /** A3: while the phone is offline the home tab's list refresh fails, yet the app still knows the account's
     *  camera (an incoming call finds its device so); a list the home tab was handed stays as it was when a
     *  later refresh brings a second camera. */
    @Test
    fun aFailedRefreshKeepsTheCameraKnownAndAHandedOutListStaysAsItWas() {
        val phone = "13800138013"
        signIn(phone)
        ZtRoutes.addDevice(server, "ZT0013")
        BackendRoutes.addDevice(server, phone, "ZT0013", "Porch", 0)
        val handed = CopyOnWriteArrayList<List<CameraDeviceModel>>()
        val subscription = DeviceProvider.instance.onDeviceListUpdate().subscribe { handed += it }
        App.getInstance().initApp()
        val list = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recyclerView)
        // the app's start and the home tab each ask for the list
        waitFor("device row") { list.adapter?.itemCount == 1 && handed.size >= 2 }
        val shown = handed.last()

        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("refresh failed") { lastToast() == "网络不可用，请检查网络连接" }
        assertNotNull("camera known after the failed refresh", DeviceProvider.instance.getCameraDeviceByUid("ZT0013"))

        onlineNetwork()
        ZtRoutes.addDevice(server, "ZT0014")
        BackendRoutes.addDevice(server, phone, "ZT0014", "Yard", 0)
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("two device rows") { again.adapter?.itemCount == 2 }
        assertEquals(listOf("ZT0013"), shown.map { it.deviceModel.device_id })
        subscription.dispose()
    }
}
