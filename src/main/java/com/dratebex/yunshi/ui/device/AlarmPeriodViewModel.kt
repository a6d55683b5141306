/*
 * Loads a camera's sound-alert configuration through the SDK, keeps its sound id and schedule for
 * the screen to edit, and writes them back. `init` must run first, because both SDK calls read the
 * camera model it looks up by uid. `uploadParam` stores the fetched id and schedule, then signals
 * the UI through a conflated channel. `setSoundAlertsConfig` sends the id and schedule back with
 * the camera's host and uid, and emits a back event on success. Either call reports a failure as a
 * toast built from the error text and code.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.viewModelScope
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.callback.ISoundAlertsConfigCallback
import com.pelvatix.library_core.manager.deviceControl.model.SoundAlertsConfigModel
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseViewViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class AlarmPeriodViewModel : BaseViewViewModel() {
    private var deviceUid = ""
    /**
     * Holds 0 until a fetch succeeds, and `setSoundAlertsConfig` sends whatever value it holds at
     * that moment.
     */
    private var id = 0
    /**
     * Public so the view can read and edit it; a successful fetch replaces the whole array.
     */
    var schedule: Array<IntArray> = arrayOf()
    private var cameraModel: GetDeviceListRes.CameraModel? = null

    fun init(uid: String) {
        deviceUid = uid
        cameraModel = DeviceProvider.getInstance().getDeviceByUid(deviceUid)
        if (cameraModel == null) {
            KLog.i("cameraModel == null")
        }
    }

    fun uploadParam() {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel!!)
            .getSoundAlertsConfig(cameraModel!!.uid, object : ISoundAlertsConfigCallback {
                override fun onSuccess(soundAlertsConfigModel: SoundAlertsConfigModel?) {
                    // The fields change only when the model, its config and its time array are all
                    // present; otherwise nothing is stored and no UI signal is sent.
                    if (soundAlertsConfigModel != null && soundAlertsConfigModel.sound_alerts_config != null && soundAlertsConfigModel.sound_alerts_config.sound_alerts_time != null) {
                        id = soundAlertsConfigModel.sound_alerts_config.sound_id
                        schedule = soundAlertsConfigModel.sound_alerts_config.sound_alerts_time
                        // `send` suspends, so it runs inside a coroutine tied to this ViewModel's
                        // lifetime.
                        viewModelScope.launch { _updateUIChannel.send(true) }
                    }
                }

                override fun onError(code: Int, error: String?) {
                    // Switches to `Dispatchers.Main` before showing the toast.
                    viewModelScope.launch(Dispatchers.Main) {
                        showToast("$error $code")
                    }
                }
            })
    }

    fun setSoundAlertsConfig() {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel!!).setSoundAlertsConfig(
            cameraModel!!.ddnsHost, cameraModel!!.uid, id, schedule, object : IResultCallback {
                override fun onSuccess() {
                    // A successful save emits a back event rather than a UI refresh.
                    viewModelScope.launch { _onBackEvent.send(true) }
                }

                override fun onError(code: Int, error: String) {
                    showToast("$error $code")
                }
            })
    }

    /**
     * With CONFLATED, several refresh signals sent before the collector reads them collapse into
     * the latest one.
     */
    val _updateUIChannel = Channel<Boolean>(Channel.CONFLATED)
    /**
     * `receiveAsFlow` hands each value to only one collector.
     */
    val updateUIChannel = _updateUIChannel.receiveAsFlow()
}
