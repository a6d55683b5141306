/*
 * Drives the splash ad page end to end. After sign-in and app init, the test waits for AMPSSDK
 * before building AdActivity. It then polls the backend's AD_TRACE table for a row with
 * AdManager's splash id and display action, and finally advances the main looper to see the page
 * finish.
 */
package com.dratebex.yunshi.ui.ad

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.provider.AdManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import standin.BackendRoutes
import xyz.calretra.amps.AMPSSDK

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class AdActivityTest : AppTestBase() {

    /** A13: the splash ad shows, its display is reported to the backend, and the page closes when it ends. */
    @Test
    fun splashAdIsShownTracedAndClosed() {
        signIn("13800138013")
        App.getInstance().initApp()
        // AdActivity is built only once the ad SDK reports it is initialised.
        waitFor("ad SDK ready") { AMPSSDK.isInitialized() }
        val activity = Robolectric.buildActivity(AdActivity::class.java).setup().get()
        waitFor("display traced") {
            server.store.table(BackendRoutes.AD_TRACE).values.any {
                it.get("adId").asString == AdManager.splashAdId && it.get("action").asString == AdManager.actionDisplay
            }
        }
        // Runs main-looper tasks posted up to four seconds ahead, the span in which the ad is
        // expected to end and close the page.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(activity.isFinishing)
    }
}
