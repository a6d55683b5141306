/*
 * Drives a phone-and-verification-code login screen built with Compose, where every change
 * replaces the whole view state through copy so the screen recomposes. Input handlers trim and cap
 * the text, then recompute whether the login button is enabled. Requesting a code checks the
 * phone, calls the repository through requestFlow and, on success, starts a 60 second resend
 * lockout. Logging in checks the phone and a six character code, sends a User to the repository,
 * stores the returned user and then emits a success event. One-shot navigation events go out over
 * channels exposed as flows, and a separate privacy state drives the consent dialog.
 */
package com.dratebex.yunshi.ui.login.logic

import android.content.res.Configuration
import android.os.Process
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.config.UserConfig
import com.dratebex.yunshi.mmkv.model.toUserInfo
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.net.data.bo.User
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.ui.base.BaseViewModel
import com.dratebex.yunshi.ui.webview.WebViewActivity
import com.dratebex.yunshi.util.isValidPhone
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(private val repository: NetRepository) : BaseViewModel() {

    /**
     * trySend never suspends, and the Boolean sent is always true, so collectors should treat the
     * emission itself as the signal.
     */
    private val _onLoginSuccess = Channel<Boolean>()
    val onLoginSuccess = _onLoginSuccess.receiveAsFlow()

    private val _onFindPasswordEvent = Channel<Boolean>()
    val onFindPasswordEvent = _onFindPasswordEvent.receiveAsFlow()

    private val _onRegisterBtnClick = Channel<Boolean>()
    val onRegisterBtnClick = _onRegisterBtnClick.receiveAsFlow()

    /**
     * The function references wire each UI callback to a method below; userCode, codeBtnEnable,
     * codeRemainSecond and loginBtnEnable are omitted here and take the defaults of
     * LoginPageViewState.
     */
    var loginPageViewState by mutableStateOf(
        LoginPageViewState(
            userPhone = TextFieldValue(),
            userPassword = TextFieldValue(),
            onUserEmailInputChanged = ::onUserEmailInputChanged,
            onUserPasswordChanged = ::onUserPasswordInputChanged,
            onUsePrivacyCheck = false,
            showPassword = false,
            loading = false,
            onCodeBtnClick = ::getValidCode,
            onClickLoginBtn = ::onClickLoginButton,
            onFindPasswordBtnClick = ::onFindPasswordBtnClick,
            onRegisterBtnClick = ::onRegisterBtnClick,
            onShowPrivacyDialog = ::showPrivacyDialog,
            onUserCodeInputChanged = ::onUserCodeInputChanged,
        )
    )
        /**
         * Only this class may replace the login state.
         */
        private set
    /**
     * Unlike loginPageViewState, this state keeps a public setter.
     */
    var privacyState by mutableStateOf(
        PrivacyState(
            showPrivacy = false,
            onCancelBtnClick = ::onCancelBtnClick,
            onConfirmBtnClick = ::onPrivacyConfirmBtnClick,
            onPrivacyBtnClick = ::onPrivacyBtnClick,
            onTermsBtnClick = ::onTermsBtnClick,
        )
    )

    /**
     * Declining consent ends the app: the dialog flag is cleared, then the current process is
     * killed through its own pid.
     */
    fun onCancelBtnClick() {
        privacyState = privacyState.copy(showPrivacy = false)
        Process.killProcess(Process.myPid())
    }

    fun showPrivacyDialog(){
        privacyState = privacyState.copy(showPrivacy = true)
    }

    /**
     * Accepting consent hides the dialog and ticks the privacy checkbox in the login state in one
     * step.
     */
    fun onPrivacyConfirmBtnClick() {
        privacyState = privacyState.copy(showPrivacy = false)
        loginPageViewState = loginPageViewState.copy(onUsePrivacyCheck = true)
    }

    fun onRegisterBtnClick() {
        _onRegisterBtnClick.trySend(true)
    }

    fun onFindPasswordBtnClick() {
        _onFindPasswordEvent.trySend(true)
    }

    fun onPrivacyBtnClick() {
        // The page title here comes from context.getString directly, not from localizedString, so
        // it follows the context locale rather than the in-app language.
        WebViewActivity.gotoWebViewActivity(context, context.getString(R.string.privacy_policy), "https://docs.example/privacy.html")
    }

    fun onTermsBtnClick(){
        WebViewActivity.gotoWebViewActivity(context, context.getString(R.string.terms_of_use), "https://docs.example/agreement.html")
    }

    /**
     * Only phone and code decide the result, so the password never affects it; for example phone
     * "138" with an empty code gives false.
     */
    fun verifyLoginBtnEnable() {
        val phone = loginPageViewState.userPhone.text
        val code = loginPageViewState.userCode.text
        val enable = phone.isNotEmpty() && code.isNotEmpty()
        loginPageViewState = loginPageViewState.copy(loginBtnEnable = enable)
    }

    /**
     * The phone is checked before anything is shown, so an invalid number only produces a toast
     * and never opens the loading dialog.
     */
    internal fun getValidCode() {
        if (!isValidPhone(loginPageViewState.userPhone.text)) {
            showToast(localizedString(R.string.invalid_phone_number))
            return
        }
        val phone = loginPageViewState.userPhone.text
        showLoading(localizedString(R.string.loading))
        // Both the error and success blocks dismiss the loading dialog opened above; the lockout
        // starts only on success.
        viewModelScope.launch {
            requestFlow(
                before = {},
                requestCall = { repository.validCodeRequest(phone) },
                errorBlock = { code, errorMsg ->
                    dismissDialog()
                    showToast(errorMsg.toString())
                    KLog.i("发送验证码失败")
                    KLog.i("code= $code")
                    KLog.i("msg= $errorMsg")
                },
                successBlock = {
                    dismissDialog()
                    showToast(localizedString(R.string.verification_code_sent))
                    startDowntown()
                })
        }
    }

    /**
     * Starts a 60 second resend lockout. The button is disabled and shows 60 at once. codeRemainSecond
     * then steps 59, 58 … 0, once per second, and the button is enabled again after 0.
     */
    private fun startDowntown() {
        viewModelScope.launch {
            loginPageViewState = loginPageViewState.copy(codeBtnEnable = false, codeRemainSecond = 60)
            var timer = 60
            while (timer > 0) {
                delay(1000)
                loginPageViewState = loginPageViewState.copy(codeRemainSecond = --timer)
            }
            loginPageViewState = loginPageViewState.copy(codeBtnEnable = true)

        }
    }

    /**
     * Trimming runs before the length check, so " 13800000000 " is stored as "13800000000";
     * trimmed text longer than 20 characters is dropped and the field keeps its previous value,
     * yet the button state is still recomputed.
     */
    internal fun onUserEmailInputChanged(email: TextFieldValue) {
        val phone = email.text.trim()
        if (phone.length <= 20) {
            loginPageViewState = loginPageViewState.copy(
                userPhone = email.copy(
                    text = phone
                )
            )
        }
        verifyLoginBtnEnable()
    }

    /**
     * Same trim and 20 character cap as the phone field.
     */
    internal fun onUserPasswordInputChanged(password: TextFieldValue) {
        val trimmedPassword = password.text.trim()
        if (trimmedPassword.length <= 20) {
            loginPageViewState =
                loginPageViewState.copy(userPassword = password.copy(text = trimmedPassword))
        }
        verifyLoginBtnEnable()
    }

    /**
     * Same trim and cap; a code only has to be non-empty to enable the button, while the exact
     * length is checked at login.
     */
    internal fun onUserCodeInputChanged(code: TextFieldValue) {
        val trimmedText = code.text.trim()
        if (trimmedText.length <= 20) {
            loginPageViewState = loginPageViewState.copy(userCode = code.copy(text = trimmedText))
        }
        verifyLoginBtnEnable()
    }

    fun onUsePrivacyCheck(isUse: Boolean) {
        loginPageViewState = loginPageViewState.copy(onUsePrivacyCheck = isUse)
    }

    fun onShowPasswordChange(isShow: Boolean) {
        loginPageViewState = loginPageViewState.copy(showPassword = isShow)
    }

    /**
     * Validation happens in order: an invalid phone is reported before the code, and a code such
     * as "12345" fails the six character check before any request is sent.
     */
    fun onClickLoginButton() {
        val phone = loginPageViewState.userPhone.text
        val code = loginPageViewState.userCode.text
        if (!isValidPhone(phone)) {
            showToast(localizedString(R.string.invalid_phone_number))
            return
        }
        if (code.length != 6) {
            showToast(localizedString(R.string.verification_code_six_digits))
            return
        }
        // The dialog opened here is dismissed in both the error and success branches.
        showDialog(showLoading = true, loadingText = localizedString(R.string.logining))
        viewModelScope.launch {
            val user = User(phone, code)
            requestFlow(
                before = {
                    KLog.i("登录开始")
                },
                requestCall = {
                    KLog.i("登录请求执行")
                    repository.register(user)
                },
                errorBlock = { code, errorMsg ->
                    KLog.i("登录错误")
                    KLog.i("code= $code")
                    KLog.i("msg= $errorMsg")
                    dismissDialog()
                    showToast(errorMsg.toString())
                    //重置
                    loginPageViewState = loginPageViewState.copy(loading = false)
                },
                successBlock = { data ->
                    KLog.i("登录结果：$data")
                    dismissDialog()
                    data.data?.let {
                        // Only a response with non-null data stores the user and emits the success
                        // event; with null data the dialog is dismissed and the screen stays as it
                        // is.
                        UserRepository.setUser(it.toUserInfo())
                        _onLoginSuccess.trySend(true)
                    }
                })
        }
    }

    /**
     * Copies the current configuration and swaps in the locale for the language tag saved in
     * UserConfig, so the string follows the in-app language rather than the system one.
     */
    private fun localizedString(resId: Int): String {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.forLanguageTag(UserConfig.getInstance().currentLanguage))
        return context.createConfigurationContext(configuration).getString(resId)
    }
}
