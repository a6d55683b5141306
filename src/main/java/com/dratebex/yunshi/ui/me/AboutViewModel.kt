/*
 * Backs the About screen: it builds a fixed list of six operate items and exposes them through a
 * Compose-observable state. Each item sends its clicks to onOperateItemClick, which acts on the
 * item's type. Version update emits an event on checkUpdateChannel for collectors. The four
 * document items open a web view titled in the user's chosen language, and system log opens the
 * log list. setClick1 and setClick2 share two flags that together toggle the forceSkipAd setting.
 * savePicture asks for media permission, downloads an image off the main thread and reports the
 * result with toasts. Every user-facing string goes through localizedString.
 */
package com.dratebex.yunshi.ui.me

import android.content.Intent
import android.content.res.Configuration

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope

import com.bumptech.glide.Glide
import com.dratebex.yunshi.R
import com.dratebex.yunshi.mmkv.config.OtherConfig
import com.dratebex.yunshi.mmkv.config.UserConfig
import com.dratebex.yunshi.provider.PermissionProvider
import com.dratebex.yunshi.ui.about.log.AppLogListActivity
import com.dratebex.yunshi.ui.base.BaseViewModel
import com.dratebex.yunshi.ui.webview.OriginWebViewActivity
import com.dratebex.yunshi.util.ImageFileSaveUtils

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AboutViewModel : BaseViewModel() {
    /**
     * Both flags start false and are never reset here, so once set they stay set for the life of
     * this view model.
     */
    var click1: Boolean = false
    var click2: Boolean = false

    // 版本更新事件
    val _checkUpdateChannel = MutableSharedFlow<String>()
    /**
     * Read-only view for collectors; with no replay or buffer, an event emitted while nothing is
     * collecting is dropped.
     */
    val checkUpdateChannel: SharedFlow<String> = _checkUpdateChannel.asSharedFlow()

    /**
     * Must be declared before state because property initializers run in order; each item passes
     * itself back to onOperateItemClick, which switches on its type.
     */
    private var operateList: List<AboutOperateItem> = listOf(
        AboutOperateItem(
            R.string.version_update,
            AboutOperateType.VersionUpdate,
            onItemClick = this::onOperateItemClick
        ),
        AboutOperateItem(
            R.string.personal_information_list,
            AboutOperateType.PersonalInformation,
            onItemClick = this::onOperateItemClick
        ),
        AboutOperateItem(
            R.string.third_party_information_list,
            AboutOperateType.ThirdPartyInformation,
            onItemClick = this::onOperateItemClick
        ),
        AboutOperateItem(
            R.string.user_agreement,
            AboutOperateType.UserAgreement,
            onItemClick = this::onOperateItemClick
        ),
        AboutOperateItem(
            R.string.privacy_policy,
            AboutOperateType.PrivacyPolicy,
            onItemClick = this::onOperateItemClick
        ),
        AboutOperateItem(
            R.string.system_log,
            AboutOperateType.SystemLog,
            onItemClick = this::onOperateItemClick
        )
    )

    /**
     * Held in mutableStateOf so that Compose readers recompose whenever state is reassigned.
     */
    var state by mutableStateOf(
        AboutPageState(
            operateList
        )
    )

    /**
     * The first call only sets click1; any later call toggles forceSkipAd if click2 is set. For
     * example, setClick1, setClick2, setClick1 flips the setting once, and each further setClick1
     * flips it again.
     */
    fun setClick1() {
        if (!click1){
            click1 = true
            return
        }
        if (click2){
            OtherConfig.getInstance().forceSkipAd = !OtherConfig.getInstance().forceSkipAd
        }
    }

    /**
     * Only raises the flag; it has no effect until a following setClick1 call.
     */
    fun setClick2() {
        click2 = true
    }

    fun onOperateItemClick(item: AboutOperateItem) {
        when (item.type) {
            // Null items have no action.
            AboutOperateType.Null -> {
            }

            AboutOperateType.VersionUpdate -> {
                // emit is a suspending call, so it is launched in viewModelScope instead of being
                // called directly from this non-suspending handler.
                viewModelScope.launch {
                    _checkUpdateChannel.emit("")
                }
            }

            AboutOperateType.PersonalInformation -> {
                // The title is resolved through localizedString so the web view header follows the
                // user's chosen language, not the system locale.
                OriginWebViewActivity.gotoWebViewActivity(
                    context,
                    localizedString(R.string.personal_information_list),
                    "https://docs.app.example/collectPersonalInformation.html"
                )
            }

            AboutOperateType.ThirdPartyInformation -> {
                OriginWebViewActivity.gotoWebViewActivity(
                    context,
                    localizedString(R.string.third_party_information_list),
                    "https://docs.app.example/thirdPartyInformationSharing.html"
                )
            }

            AboutOperateType.UserAgreement -> {
                OriginWebViewActivity.gotoWebViewActivity(
                    context,
                    localizedString(R.string.user_agreement),
                    "https://docs.app.example/agreement.html"
                )
            }

            AboutOperateType.PrivacyPolicy -> {
                OriginWebViewActivity.gotoWebViewActivity(
                    context,
                    localizedString(R.string.privacy_policy),
                    "https://docs.app.example/privacy.html"
                )
            }

            AboutOperateType.SystemLog -> {
                gotoLogActivity()
            }
        }

    }

    fun gotoLogActivity(){
        val intent=Intent(context, AppLogListActivity::class.java)
        // Android requires this flag to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * 保存网络图片到相册
     * @param fa FragmentActivity
     * @param url 要下载的图片 URL
     */
    fun savePicture(fa: FragmentActivity, url: String) {
        // The download runs only after permission is granted; on denial a toast is shown and no
        // loading dialog opens.
        PermissionProvider.requestMediaPermission(
            fa,
            onPermissionGranted = {
                showLoading(localizedString(R.string.saving))

                viewModelScope.launch(Dispatchers.IO) {
                    // submit().get() blocks until Glide finishes, which is why this runs on
                    // Dispatchers.IO; Glide rejects such blocking calls on the main thread.
                    val bitmap = try {
                        Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .submit()
                            .get()
                    } catch (e: Exception) {
                        // Any exception from the load becomes null and leads to the failure
                        // branch.
                        null
                    }

                    if (bitmap != null) {
                        ImageFileSaveUtils.saveBitmapToGallery(context, bitmap)

                        // The toast and dismissal switch back to Main because they touch UI; this
                        // path is taken whenever a bitmap was loaded.
                        viewModelScope.launch(Dispatchers.Main) {
                            showToast(localizedString(R.string.save_success))
                            dismissDialog()
                        }

                    } else {
                        // The loading dialog shown before the download is closed on this path too,
                        // so it closes on both outcomes.
                        viewModelScope.launch(Dispatchers.Main) {
                            showToast(localizedString(R.string.save_failed))
                            dismissDialog()
                        }
                    }
                }
            },
            onPermissionDenied = {
                showToast(localizedString(R.string.album_permission_required))
            }
        )
    }

    // 按用户当前选择的语言取字符串
    fun localizedString(resId: Int): String {
        // Copying the configuration means that setting its locale leaves the shared resources'
        // configuration unchanged.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.forLanguageTag(UserConfig.getInstance().currentLanguage))
        // The derived context reads resources in the chosen locale, while the view model's own
        // context keeps its locale.
        return context.createConfigurationContext(configuration).getString(resId)
    }
}
