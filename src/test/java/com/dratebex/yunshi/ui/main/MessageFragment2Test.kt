/*
 * Seeds one camera with two warnings, one system message and two notices, then opens the messages
 * tab of the main page. It waits until the system message text, both notice rows and the one
 * alarmed camera are shown. It then taps the second notice and checks that the plain web view
 * starts with that notice's link.
 */
package com.dratebex.yunshi.ui.main

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.webview.OriginWebViewActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendRoutes
import standin.StandInServer

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class MessageFragment2Test : AppTestBase() {

    /** A4: the messages tab shows the latest system message, the notices (a tapped one opens its page) and the cameras with alarms. */
    @Test
    fun messagesTabShowsAlarmsNoticesAndSystemMessages() {
        val phone = "13800138004"
        signIn(phone)
        BackendRoutes.addDevice(server, phone, "ZT0004", "Garage", 0)
        // Warnings are keyed by device id, so the count of 2 attaches to the camera added just
        // above.
        server.store.put(BackendRoutes.WARNINGS, "ZT0004", JsonObject().apply { addProperty("count", 2) })
        server.store.put(BackendRoutes.SYS_MESSAGES, "1", JsonObject().apply {
            addProperty("message_id", 1); addProperty("title", "Notice"); addProperty("content", "Service window tonight")
            addProperty("send_time", "2025-01-01 08:00:00"); addProperty("has_read", 0)
        })
        // Ids 1 and 2 give links ending in mall/1.html and mall/2.html, so a tapped row can be
        // matched to its URL.
        for (id in 1..2) server.store.put(BackendRoutes.NOTICES, "$id", JsonObject().apply {
            addProperty("message_id", id); addProperty("title", "Sale $id"); addProperty("content", "Cameras -20%")
            addProperty("link_url", StandInServer.url(server.backend) + "mall/$id.html"); addProperty("message_type", 1)
            addProperty("picture_url", ""); addProperty("send_time", "2025-01-01 08:00:00"); addProperty("has_read", 0)
        })
        App.getInstance().initApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // ViewPager2 may create the page's fragment after this call, hence the wait for a fragment
        // with a view below.
        activity.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        waitFor("messages tab") { activity.supportFragmentManager.fragments.any { it is MessageFragment2 && it.view != null } }
        val view = activity.supportFragmentManager.fragments.first { it is MessageFragment2 }.requireView()
        val notices = view.findViewById<RecyclerView>(R.id.recyclerView_notice)
        // The three lists fill asynchronously; waiting for all of them keeps the asserts from
        // reading a half-filled screen.
        waitFor("lists loaded") {
            view.findViewById<TextView>(R.id.tv_content).text.isNotEmpty() && notices.childCount == 2 &&
                view.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 1
        }
        assertEquals("Service window tonight", view.findViewById<TextView>(R.id.tv_content).text.toString())
        // The row at index 1 is expected to be the second notice, so the started page must carry
        // the link ending in mall/2.html.
        notices.getChildAt(1).performClick()
        val opened = shadowOf(activity.application).nextStartedActivity
        assertEquals(OriginWebViewActivity::class.java.name, opened.component!!.className)
        assertEquals(StandInServer.url(server.backend) + "mall/2.html", opened.getStringExtra(OriginWebViewActivity.EXTRA_URL))
    }
}
