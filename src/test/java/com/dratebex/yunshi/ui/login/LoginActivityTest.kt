/*
 * Drives SMS sign-in end to end once the consent dialog is accepted. Get-code with no number must
 * send no request. The test reads the code the server stored for the phone and sends a wrong code,
 * then the right one. Success is judged on both sides: the local token must equal the server
 * account's loginToken, and the next activity must be the main page.
 */
package com.dratebex.yunshi.ui.login

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
import com.dratebex.yunshi.R
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendRoutes

@RunWith(AndroidJUnit4::class)
@Config(application = App::class)
class LoginActivityTest : AppTestBase() {

    /** A2: an empty number is refused before any request, a wrong code by the server, the right one signs in. */
    @Test
    fun logInWithSmsCode() {
        val phone = "13800138001"
        // Starting with no stored user lets the empty-token check after the wrong code mean the
        // wrong code did not sign in.
        UserRepository.clearUser()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        tap(shownDialog()!!, str(R.string.agree_and_continue))
        val screen = activity.window.decorView

        // Counting requests before the tap lets the assert below prove that the empty number never
        // reached the server.
        val seen = server.requests().size
        tap(screen, str(R.string.get_code))
        waitFor("empty number refused") { lastToast() != null }
        assertEquals(seen, server.requests().size)

        type(screen, "", phone)
        tap(screen, str(R.string.get_code))
        waitFor("code sent") { server.store.get(BackendRoutes.CODES, phone) != null }
        val code = server.store.get(BackendRoutes.CODES, phone).get("code").asString

        // Picks a six-digit code sure to differ from the real one: if the server issued 000000 the
        // test sends 111111, otherwise it sends 000000.
        val wrong = if (code == "000000") "111111" else "000000"
        type(screen, "", wrong)
        tap(screen, str(R.string.immediate_login))
        waitFor("wrong code refused") { lastToast() == "验证码错误" }
        assertEquals("", UserRepository.user.loginToken)

        type(screen, wrong, code)
        tap(screen, str(R.string.immediate_login))
        waitFor("main page") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(server.store.get(BackendRoutes.ACCOUNTS, phone).get("loginToken").asString, UserRepository.user.loginToken)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
