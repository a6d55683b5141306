/*
 * Signs in, opens the last tab of the main page and taps the cloud-storage entry. It then checks
 * that the masked phone number is shown and that the web page started carries the URL from the
 * account's userConfig.
 */
package com.dratebex.yunshi.ui.main

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.webview.WebViewActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class MeViewModelTest : AppTestBase() {

    /** A6: the me tab shows the account and opens the cloud-storage page the backend names. */
    @Test
    fun meTabOpensMyCloudStoragePage() {
        val account = signIn("13800138006")
        App.getInstance().initApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TabLayout>(R.id.tabLayout).run { getTabAt(tabCount - 1)!!.view.performClick() }
        tap(main.window.decorView, str(R.string.my_cloud_storage))
        // The number is shown with its first three and last four digits and the middle four
        // masked.
        assertTrue(shows(main.window.decorView, "138****8006"))
        val app = ApplicationProvider.getApplicationContext<App>()
        // Other activities may already be queued, so the queue is drained until the web-view one
        // appears; the sequence ends at null, and first then throws if none matched.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == WebViewActivity::class.java.name }
        assertEquals(account.getAsJsonObject("userConfig").get("myCloudStorageUrl").asString,
            started.getStringExtra(WebViewActivity.EXTRA_URL))
    }
}
