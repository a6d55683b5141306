package com.dratebex.yunshi.ui.main

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class MeViewModelTest : AppTestBase() {

    /** A6: the me tab shows the account and opens the cloud-storage page the backend names. */
    @Test
    fun meTabOpensMyCloudStoragePage() {
        val account = signIn("13800138006")
        val vm = MeViewModel()
        vm.init()
        assertEquals("13800138006", vm.state.currentPhone)
        val cloud = vm.state.meOperateList.first { it.type == MeOperateType.CloudStorage }
        cloud.onItemClick(cloud)
        val started = shadowOf(ApplicationProvider.getApplicationContext<App>()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals(account.getAsJsonObject("userConfig").get("myCloudStorageUrl").asString,
            started.getStringExtra(WebViewActivity.EXTRA_URL))
    }
}
