/*
 * Builds and holds the state for a profile-style page: a list of menu entries, the user's phone
 * number and a count of online devices. The entries start as a fixed list, and init() adjusts that
 * list once from the flags on UserRepository.user. It then publishes the list into the Compose
 * state and keeps collecting the device list to update the online count. Each entry's click
 * callback routes back into onOperateItemClick, which maps the entry type to either a web page or
 * an activity start. Call init() before relying on state; later calls return at once.
 */
package com.dratebex.yunshi.ui.main

import android.content.Intent
import android.content.res.Configuration
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.mmkv.config.UserConfig
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseViewModel
import com.dratebex.yunshi.ui.live.LiveOperatorMainActivity
import com.dratebex.yunshi.ui.live.LiveStreamerMainActivity
import com.dratebex.yunshi.ui.me.AboutActivity
import com.dratebex.yunshi.ui.me.FeedBackActivity
import com.dratebex.yunshi.ui.me.SystemSettingActivity
import com.dratebex.yunshi.ui.permission.PermissionActivity
import com.dratebex.yunshi.ui.webview.WebViewActivity
import kotlinx.coroutines.launch
import java.util.Locale

class MeViewModel : BaseViewModel() {
    /**
     * Default entries in display order. init() removes the cloud-storage entry by index, so that
     * entry must stay first here.
     */
    private val operateList = mutableListOf(
        MeOperateItem(
            R.drawable.icon_me_cloud_storage, R.string.my_cloud_storage, MeOperateType.CloudStorage
        ) { onOperateItemClick(it) },

        MeOperateItem(
            R.drawable.icon_me_system_settings, R.string.system_setting, MeOperateType.SystemSettings
        ) { onOperateItemClick(it) },

        MeOperateItem(
            R.drawable.icon_me_feedback, R.string.feedback, MeOperateType.Feedback
        ) { onOperateItemClick(it) },

        MeOperateItem(
            R.drawable.icon_me_feedback, R.string.system_permission, MeOperateType.SystemPermission
        ) { onOperateItemClick(it) },

        MeOperateItem(
            R.drawable.icon_me_help, R.string.help_center, MeOperateType.HelpCenter
        ) { onOperateItemClick(it) },

        MeOperateItem(
            R.drawable.icon_me_about, R.string.about_us, MeOperateType.AboutUs
        ) { onOperateItemClick(it) },
    )

    /**
     * Starts out holding the same list object that init() edits afterwards. Observers are notified
     * when state is reassigned with a copy, not when the list contents change.
     */
    var state by mutableStateOf(MePageState(operateList))

    /**
     * Ensures the list is edited and the device collector is launched only once per view model.
     */
    private var initialized = false

    fun init() {
        if (initialized) return
        initialized = true
        // Removes the entry by position, so this drops cloud storage only while it remains at
        // index 0.
        if (UserRepository.user.enableMyCloudStorage != 1) {
            operateList.removeAt(0)
        }
        // The live entries are appended after About Us, and both can appear when both flags are 1.
        if (UserRepository.user.isLiveStreamer == 1) {
            operateList.add(
                MeOperateItem(R.drawable.icon_me_about, R.string.live_streamer_center, MeOperateType.LiveStreamer) { onOperateItemClick(it) },
            )
        }
        if (UserRepository.user.isLiveOperator == 1) {
            operateList.add(
                MeOperateItem(R.drawable.icon_me_about, R.string.live_operator_center, MeOperateType.LiveOperator) { onOperateItemClick(it) },
            )
        }
        state = state.copy(
            meOperateList = operateList,
            currentPhone = UserRepository.user.phoneNumber,
        )

        // The collection runs in viewModelScope and ends when the view model is cleared. Each
        // emitted list fully replaces the previous count: for example, statuses [1, 0] plus a null
        // model give onlineDeviceCount = 1.
        viewModelScope.launch {
            DeviceProvider.instance.deviceListChannel.collect { list ->
                // Count devices whose ddnsStatus is 1
                var count = 0
                for (model in list) {
                    // A null model or cameraModel compares as false and is not counted. Any
                    // exception thrown while reading the status is dropped, and that device is
                    // skipped.
                    runCatching { model?.cameraModel?.ddnsStatus == 1 }.onSuccess { success ->
                        if (success) {
                            count += 1
                        }
                    }
                }
                state = state.copy(
                    onlineDeviceCount = count,
                )
            }
        }
    }

    /**
     * Null does nothing. The web entries fall back to an empty URL when the user has none, and
     * titles come from the app's chosen language.
     */
    fun onOperateItemClick(item: MeOperateItem) {
        when (item.type) {
            MeOperateType.Null -> return
            MeOperateType.Order -> WebViewActivity.gotoWebViewActivity(context, localizedString(R.string.my_orders), UserRepository.user.orderUrl ?: "")
            MeOperateType.CloudStorage -> WebViewActivity.gotoWebViewActivity(context, localizedString(R.string.my_cloud_storage), UserRepository.user.myCloudStorageUrl ?: "")
            MeOperateType.SystemSettings -> gotoSystemSettingActivity()
            MeOperateType.Feedback -> gotoFeedBackActivity()
            MeOperateType.SystemPermission -> gotoSystemPermissionActivity()
            MeOperateType.HelpCenter -> WebViewActivity.gotoWebViewActivity(context, localizedString(R.string.help_center), "https://docs.example/help.html")
            MeOperateType.AboutUs -> gotoAboutActivity()
            MeOperateType.LiveStreamer -> gotoLiveSteamerActivity()
            MeOperateType.LiveOperator -> gotoLiveOperatorActivity()
        }
    }

    /**
     * Each goto method adds FLAG_ACTIVITY_NEW_TASK so that startActivity still works when context
     * is not an Activity.
     */
    fun gotoLiveSteamerActivity() {
        Intent(context, LiveStreamerMainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.run {
            context.startActivity(this)
        }
    }

    fun gotoLiveOperatorActivity() {
        Intent(context, LiveOperatorMainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.run {
            context.startActivity(this)
        }
    }

    fun gotoSystemSettingActivity() {
        Intent(context, SystemSettingActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.run {
            context.startActivity(this)
        }

    }

    fun gotoFeedBackActivity() {
        Intent(context, FeedBackActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.run {
            context.startActivity(this)
        }
    }

    fun gotoSystemPermissionActivity() {
        Intent(context, PermissionActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.run {
            context.startActivity(this)
        }
    }

    fun gotoAboutActivity() {
        Intent(context, AboutActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.run {
            context.startActivity(this)
        }
    }

    /**
     * Copies the current configuration and sets its locale to UserConfig's language tag, so the
     * string follows the in-app language instead of the device locale. The original context is
     * left unchanged.
     */
    private fun localizedString(resId: Int): String {
        val configuration = Configuration(context.resources.configuration).apply {
            setLocale(Locale.forLanguageTag(UserConfig.instance.currentLanguage))
        }
        return context.createConfigurationContext(configuration).getString(resId)
    }
}
