package com.dratebex.yunshi.ui.login

import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratebex.yunshi.App
import com.dratebex.yunshi.AppTestBase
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
        UserRepository.clearUser()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val vm = activity.vm
        vm.onPrivacyConfirmBtnClick()

        val seen = server.requests().size
        vm.getValidCode()
        waitFor("empty number refused") { lastToast() != null }
        assertEquals(seen, server.requests().size)

        vm.onUserEmailInputChanged(TextFieldValue(phone))
        vm.getValidCode()
        waitFor("code sent") { server.store.get(BackendRoutes.CODES, phone) != null }
        val code = server.store.get(BackendRoutes.CODES, phone).get("code").asString

        vm.onUserCodeInputChanged(TextFieldValue(if (code == "000000") "111111" else "000000"))
        vm.onClickLoginButton()
        waitFor("wrong code refused") { lastToast() == "验证码错误" }
        assertEquals("", UserRepository.user.loginToken)

        vm.onUserCodeInputChanged(TextFieldValue(code))
        vm.onClickLoginButton()
        waitFor("main page") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(server.store.get(BackendRoutes.ACCOUNTS, phone).get("loginToken").asString, UserRepository.user.loginToken)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
