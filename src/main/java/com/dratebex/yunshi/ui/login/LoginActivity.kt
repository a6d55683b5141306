package com.dratebex.yunshi.ui.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.App
import com.dratebex.yunshi.R
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.provider.ToastProvider
import com.dratebex.yunshi.ui.login.logic.LoginViewModel
import com.dratebex.yunshi.ui.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity<LoginViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            LoginPage(
                viewState = vm.loginPageViewState,
                onClickLoginButton = ::onClickLoginButton,
                onUsePrivacyCheck = ::onUsePrivacyCheck,
                onShowPasswordChange = ::onShowPasswordChange,
                privacyState = vm.privacyState,
            )
        }
        initData()
        // Still runs when initData has already called finish() for a stored token.
        vm.showPrivacyDialog()
    }

    private fun onClickLoginButton() {
        vm.onClickLoginButton()
    }

    private fun onUsePrivacyCheck(check: Boolean) {
        vm.onUsePrivacyCheck(check)
    }

    private fun onShowPasswordChange(showPassword: Boolean) {
        vm.onShowPasswordChange(showPassword)
    }

    private fun initData() {
        lifecycleScope.launch {
            // Each emission toasts, dismisses the dialog, then runs initApp; collection lasts
            // until the activity's lifecycle ends.
            vm.onLoginSuccess.collect {
                ToastProvider.showToast(this@LoginActivity, getString(R.string.login_success))
                vm.dismissDialog()
                // MainActivity is started only from the first callback; the second does nothing,
                // so on that path the login screen stays open.
                App.instance.initApp({
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    finish()
                }, {})
            }
        }
        // Skip the login screen when a token is already stored
        if (UserRepository.user.loginToken.isNotEmpty()) {
            // This path goes straight to MainActivity without calling initApp.
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
