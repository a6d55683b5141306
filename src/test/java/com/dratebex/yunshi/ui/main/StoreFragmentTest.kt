/*
 * Signs in, opens the main page and moves its pager to the store tab. The tab's position is looked
 * up in the capacity provider's tab list rather than fixed. The test then checks that the store
 * fragment's web view last loaded the mallUrl from the account's userConfig.
 */
package com.dratebex.yunshi.ui.main

import android.webkit.WebView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.AppCapacityProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class StoreFragmentTest : AppTestBase() {

    /** A11: with the mall on, the store tab shows the mall page the backend names. */
    @Test
    fun storeTabLoadsTheMall() {
        val account = signIn("13800138011")
        App.getInstance().initApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // indexOfFirst returns -1 when no tab carries the StoreFragment name.
        val store = AppCapacityProvider.instance.tabList.indexOfFirst { it.fragmentName == "StoreFragment" }
        activity.findViewById<ViewPager2>(R.id.viewPager).currentItem = store
        waitFor("store tab") { activity.supportFragmentManager.fragments.any { it is StoreFragment && it.view != null } }
        val webView = activity.supportFragmentManager.fragments.first { it is StoreFragment }.requireView().findViewById<WebView>(R.id.web_view)
        assertEquals(account.getAsJsonObject("userConfig").get("mallUrl").asString, shadowOf(webView).lastLoadedUrl)
    }
}
