/*
 * Grants the notification permission, checks that push starts on, switches it off and expects
 * enableMsgPush 0 on the server account and in the local user config. It then logs out through the
 * confirmation dialog and expects the login page, with the token emptied on the server and
 * locally.
 */
package com.dratebex.yunshi.ui.me

import android.Manifest
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import com.dratebex.yunshi.mmkv.config.UserConfig
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class SystemSettingActivityTest : AppTestBase() {

    /** A7: switching push off is saved on the server; logging out ends the session there and opens login. */
    @Test
    fun pushSwitchAndLogout() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The grant comes before the page is built, which is the state the push-on check below
        // reads.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val account = signIn("13800138007")
        val activity = Robolectric.buildActivity(SystemSettingActivity::class.java).setup().get()
        val vm = activity.vm
        assertTrue(vm.state.isMessagePushOpen)

        val screen = activity.window.decorView
        tap(screen, str(R.string.message_push))
        waitFor("push off") { !vm.state.isMessagePushOpen }
        assertEquals(0, account.getAsJsonObject("userConfig").get("enableMsgPush").asInt)
        assertEquals(0, UserConfig.getInstance().userEnableMsgPush)

        tap(screen, str(R.string.logout))
        tap(shownDialog()!!, str(R.string.confirm))
        // peek leaves the started activity in the queue; only its class is compared.
        waitFor("login page") { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        assertEquals("", account.get("loginToken").asString)
        assertEquals("", UserRepository.user.loginToken)
    }
}
