package com.dratebex.yunshi.ui.main

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import standin.BackendRoutes
import standin.ZtRoutes

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class MainFragmentTest : AppTestBase() {

    /** A3: the home tab lists the account's cameras as the backend and the camera platform describe them. */
    @Test
    fun homeTabListsMyCameras() {
        val phone = "13800138003"
        signIn(phone)
        ZtRoutes.addDevice(server, "ZT0001")
        BackendRoutes.addDevice(server, phone, "ZT0001", "Front door", 0)
        App.getInstance().initApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("device row") { list.adapter?.itemCount == 1 && list.childCount == 1 }
        assertEquals("Front door", list.getChildAt(0).findViewById<TextView>(R.id.tv_device_type).text.toString())
    }
}
