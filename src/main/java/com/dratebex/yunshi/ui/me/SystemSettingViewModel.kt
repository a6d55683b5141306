/*
 * Drives the system settings screen. One Compose-observed SystemSettingUiState holds the push
 * switch, cache size, language and dialog flag, and its callbacks point back at this view model,
 * so each user action replaces the state with a modified copy. Choices are saved in UserConfig and
 * OtherConfig. Server calls go through NetRepository via requestFlow, whose before, error and
 * success blocks show the loading indicator, report failures and apply results. Logout and account
 * deletion both finish in logout, which clears local user data and opens the login screen, while a
 * language change restarts MainActivity instead.
 */
package com.dratebex.yunshi.ui.me

import android.content.Intent
import android.content.res.Configuration
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.App
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.config.OtherConfig
import com.dratebex.yunshi.mmkv.config.UserConfig
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.net.data.po.UserConfigPo
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.provider.PermissionProvider
import com.dratebex.yunshi.ui.base.BaseViewModel
import com.dratebex.yunshi.ui.login.LoginActivity
import com.dratebex.yunshi.ui.main.MainActivity
import com.dratebex.yunshi.ui.permission.checkNotificationPermission
import com.dratebex.yunshi.util.ActivityManager
import com.dratebex.yunshi.util.CacheSizeUtils
import com.dratebex.yunshi.util.LanguageUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SystemSettingViewModel @Inject constructor(private val repository: NetRepository) : BaseViewModel() {

    /**
     * The push switch starts on only when the stored flag is 1 and notification permission is
     * granted. A stored 1 with revoked permission therefore shows as off.
     */
    var state: SystemSettingUiState by mutableStateOf(
        SystemSettingUiState(
            isMessagePushOpen = UserConfig.getInstance().userEnableMsgPush == 1
                    && checkNotificationPermission(context),
            onClickMessagePush = ::onClickMessagePush,
            onClickAdvanceMessage = ::onClickAdvanceMessage,
            cacheMessage = getCacheMessage(),
            onClickClearCache = ::onClickClearCache,
            onReleaseAccountClick = ::onReleaseAccountClick,
            onLogoutClick = ::onLogoutClick,
            currentLanguage = UserConfig.getInstance().currentLanguage,
            onClickLanguage = ::showLanguageDialog,
            onDismissLanguageDialog = ::dismissLanguageDialog,
            onLanguageSelected = ::selectLanguage
        )
    )

    /**
     * 显示语言选择弹窗
     */
    private fun showLanguageDialog() {
        state = state.copy(showLanguageDialog = true)
    }

    /**
     * 关闭语言选择弹窗
     */
    private fun dismissLanguageDialog() {
        state = state.copy(showLanguageDialog = false)
    }

    /**
     * 切换语言：持久化存储 → 更新 UI 状态 → 应用到系统 → 重启 App
     */
    private fun selectLanguage(language: String) {
        // Picking the language already in use only closes the dialog, so no restart happens.
        if (language == state.currentLanguage) {
            dismissLanguageDialog()
            return
        }
        // The language is stored before LanguageUtil.set and the restart, so the rebuilt
        // activities and localizedString read the new value.
        UserConfig.getInstance().currentLanguage = language
        state = state.copy(currentLanguage = language, showLanguageDialog = false)
        LanguageUtil.set(language)
        restartMainActivity()
    }

    private fun restartMainActivity() {
        ActivityManager.finishAllActivities()
        // NEW_TASK with CLEAR_TASK starts MainActivity as the root of a fresh task after the
        // existing activities were finished.
        context.startActivity(Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
    }

    fun onReleaseAccountClick() {
        // Confirm closes the prompt and then calls logoffAccount, while cancel only closes it;
        // nothing is sent to the server until confirm.
        showDialog(
            title = localizedString(R.string.prompt),
            content = localizedString(R.string.confirm_delete_account),
            confirmBtnText = localizedString(R.string.confirm),
            cancelBtnText = localizedString(R.string.cancel),
            onConfirm = {
                dismissDialog()
                logoffAccount()
            },
            onCancel = {
                dismissDialog()
            }
        )
    }

    fun onClickAdvanceMessage() {
        // The value read back after toggling is written into state, so the screen always shows
        // what is stored.
        OtherConfig.getInstance().advanceMessage = !OtherConfig.getInstance().advanceMessage
        state = state.copy(advanceMessage = OtherConfig.getInstance().advanceMessage)
    }

    fun onLogoutClick() {
        OtherConfig.getInstance().guidedDeviceId = emptyList()
        showDialog(
            title = localizedString(R.string.prompt),
            content = localizedString(R.string.confirm_logout),
            confirmBtnText = localizedString(R.string.confirm),
            cancelBtnText = localizedString(R.string.cancel),
            onConfirm = {
                dismissDialog()
                logoutFromServer()
            },
            onCancel = {
                dismissDialog()
            }
        )
    }


    fun logoffAccount() {
        // On success the local session is wiped through logout. On failure the server message is
        // toasted and the user stays signed in with local data untouched.
        viewModelScope.launch {
            requestFlow(
                before = { showLoading(localizedString(R.string.loading)) },
                requestCall = { repository.logoffAccount() },
                errorBlock = { code, msg ->
                    dismissDialog()
                    showToast(msg.toString())
                    KLog.i("消息推送设置失败")
                    KLog.i("code= $code")
                    KLog.i("msg= $msg")
                },
                successBlock = {
                    dismissDialog()
                    logout()
                },
            )
        }
    }

    fun logoutFromServer() {
        showLoading()
        viewModelScope.launch {
            requestFlow(
                before = { showLoading(localizedString(R.string.loading)) },
                requestCall = { repository.logoutFromServer() },
                errorBlock = { code, msg ->
                    dismissDialog()
                    showToast(msg.toString())
                    KLog.i("消息推送设置失败")
                    KLog.i("code= $code")
                    KLog.i("msg= $msg")
                },
                successBlock = {
                    dismissDialog()
                    logout()
                },
            )
        }
    }

    private fun logout() {
        // The push alias and stored user are cleared before any activity is finished, so the login
        // screen opens with no saved user.
        App.getInstance().clearJpushAlias()
        UserRepository.clearUser()
        ActivityManager.finishAllActivities()
        gotoLoginActivity()
    }

    private fun gotoLoginActivity() {
        val intent = Intent(context, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun getCacheMessage(): String {
        return CacheSizeUtils.getInternalCacheSize(context)
    }

    fun onClickClearCache() {
        // The size is re-read after clearing rather than assumed to be zero, so the label shows
        // whatever cache remains.
        CacheSizeUtils.clearInternalCache(context)
        state = state.copy(cacheMessage = getCacheMessage())
        showToast(localizedString(R.string.cache_cleared))
    }

    fun onClickMessagePush(fa: FragmentActivity) {
        // This uses the same test as the initial state. If the stored flag is not 1 or permission
        // is missing, the tap counts as turning push on and requests permission first. For
        // example, a stored 1 with permission revoked takes the permission path. Push is switched
        // off only when both conditions hold.
        if (!(UserConfig.getInstance().userEnableMsgPush == 1
                    && checkNotificationPermission(context))
        ) {
            PermissionProvider.requestForegroundServicePermission(
                fa,
                onError = {
                    showToast(localizedString(R.string.push_permission_denied))
                },
                onSuccess = {
                    switchMessagePush(true)
                }
            )
        } else {
            // 推送已开启，直接关闭
            switchMessagePush(false)
        }
    }

    /**
     * 设置消息推送开关
     */
    private fun switchMessagePush(open: Boolean) {
        // The value is sent as "1" or "0" and parsed back with toInt on success, so the stored
        // flag is always 1 or 0, matching the == 1 checks.
        val protoPo = UserConfigPo(
            key = "enable_msg_push",
            value = if (open) "1" else "0"
        )
        viewModelScope.launch {
            requestFlow(
                before = { showLoading(localizedString(R.string.loading)) },
                requestCall = { repository.switchMessagePush(protoPo) },
                errorBlock = { code, msg ->
                    dismissDialog()
                    showToast(msg.toString())
                    KLog.i("消息推送设置失败")
                    KLog.i("code= $code")
                    KLog.i("msg= $msg")
                },
                successBlock = {
                    dismissDialog()
                    //更新消息推送开关
                    UserConfig.getInstance().userEnableMsgPush = protoPo.value.toInt()
                    state = state.copy(isMessagePushOpen = open)
                    if (open) {
                        //初始化消息推送
                        initMessage()
                    }
                },
            )
        }
    }

    fun initMessage() {
        val app = App.getInstance()
        app.initMessage()
    }

    // 按用户选择的语言读取字符串资源
    private fun localizedString(resId: Int): String {
        // The configuration is copied so the shared resources keep their locale. A context built
        // from the stored language tag then resolves the string, so prompts follow the user's
        // choice even if the app's current configuration uses a different locale.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.forLanguageTag(UserConfig.getInstance().currentLanguage))
        return context.createConfigurationContext(configuration).getString(resId)
    }
}
