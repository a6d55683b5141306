/*
 * Signs in through AppTestBase, launches SplashActivity and waits until it starts another
 * activity. It then checks four things: the token-refresh request was made, enableMall was taken
 * from the account, Umeng reports itself initialised, and the started activity is AdActivity.
 */
package com.dratebex.yunshi.ui.splash

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.ui.ad.AdActivity
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class SplashActivityTest : AppTestBase() {

    /** A1: a stored session is refreshed, the SDKs start and the splash ad page opens. */
    @Test
    fun storedSessionIsRefreshedAndTheAppStarts() {
        val account = signIn("13800138002")
        // The account's userConfig sets enableMall to 0 before launch, and UserRepository.user
        // must hold that value once the splash has started the next page.
        account.getAsJsonObject("userConfig").addProperty("enableMall", 0)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // peekNextStartedActivity leaves the intent queued, so the final assertion can still take
        // it with nextStartedActivity.
        waitFor("ad page") { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(requested("/user/refresh_token"))
        assertEquals(0, UserRepository.user.enableMall)
        assertTrue("Umeng started (its asms part present)", UMConfigure.getInitStatus())
        assertEquals(AdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
