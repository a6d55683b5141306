package com.dratebex.yunshi.ui.webview

import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class WebViewActivityTest : AppTestBase() {

    /** A12: a page opened by title and URL shows the title and loads the URL. */
    @Test
    fun webPageLoadsTheGivenUrl() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val url = StandInServer.url(server.backend) + "mall/index.html"
        WebViewActivity.gotoWebViewActivity(app, "Mall", url)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("Mall", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        val container = activity.findViewById<FrameLayout>(R.id.fl_webview_container)
        val webView = generateSequence(listOf<android.view.View>(container)) { level ->
            level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }
                .takeIf { it.isNotEmpty() }
        }.flatten().filterIsInstance<WebView>().first()
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    /** A12: on the native web page, system back goes back to the page a link was followed from, then leaves the screen. */
    @Test
    fun backReturnsFromAFollowedLinkThenLeaves() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val page = StandInServer.url(server.backend) + "mall/1.html"
        OriginWebViewActivity.gotoWebViewActivity(app, "Sale", page)
        val activity = Robolectric.buildActivity(OriginWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // the WebView's history (Robolectric's loads no page): the page opened, then a link on it followed
        shadowOf(activity.findViewById<WebView>(R.id.web_view)).run { pushEntryToHistory(page); pushEntryToHistory(page + "#more") }
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
