package com.dratebex.yunshi.ui.main

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.AdManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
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
}
