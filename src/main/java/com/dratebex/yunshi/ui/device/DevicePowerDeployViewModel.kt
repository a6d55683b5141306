/*
 * Backs a screen that lists a camera's PIR arming schedules and lets the user toggle or open them.
 * init looks up the device by uid and must run first, because the other methods dereference
 * cameraDeviceModel with !!. uploadParam fetches the "pir" parameter through the SDK, maps each
 * schedule entry into a DeployParam and publishes a new DeployState. onDeployItemSwitchClick flips
 * one entry on the device, then swaps an updated copy into the list. The two click handlers open
 * the detail activity with the device uid, adding the chosen DefenseModel when an existing entry
 * is opened.
 */
package com.dratebex.yunshi.ui.device

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes
import com.pelvatix.library_core.utils.CameraModelHelp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseViewModel

class DevicePowerDeployViewModel : BaseViewModel() {

    /**
     * Compose state holder; state delegates to it, so each whole-object replacement through copy
     * triggers recomposition.
     */
    private val stateDelegate: MutableState<DeployState> = mutableStateOf(DeployState())

    var state: DeployState by stateDelegate

    var cameraDeviceModel: CameraDeviceModel? = null
    var deviceUid = ""

    /**
     * When no device matches uid, only a toast is shown and cameraDeviceModel stays null, while
     * later methods dereference it with !!.
     */
    fun init(uid: String){
        deviceUid = uid
        cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(deviceUid)
        if(null==cameraDeviceModel) {
            showToast(context.getString(R.string.device_initialization_failed))
        }
    }

    fun uploadParam() {
        // refreshing is set before the request and cleared in both the success and the error
        // callback.
        state = state.copy(refreshing = true)
        ZtAppSdk.getInstance().getDeviceControlManager(cameraDeviceModel!!.cameraModel).getUploadParam(
            cameraDeviceModel!!.cameraModel!!.uid,
            arrayOf("pir"),
            object:IDeviceUploadParamCallback{
                override fun onSuccess(data: IpcTransmitForPostRes.DeviceUploadParam) {
                    KLog.i("布防详情：" + data.pir?.pir_deployed_scheme)
                    // A new list is built for each response and replaces the old one; an absent or
                    // empty scheme yields an empty list.
                    val deployParams = mutableStateListOf<DeployParam>()
                    data.pir?.pir_deployed_scheme?.also {
                        if (it.isNotEmpty()){
                            data.pir?.pir_deployed_scheme?.forEach{
                                // pirTime joins start and end, so "08:00" and "18:00" give
                                // "08:00~18:00"; pirDay is the week value formatted by
                                // formatDefenseWeek.
                                deployParams.add(
                                    DeployParam(
                                        pirTime = it.time_start+ "~" + it.time_end,
                                        pirDay = formatDefenseWeek(context, it.week),
                                        enable = it.enable,
                                        id = it.id,
                                        model = it))
                            }
                        }
                    }
                    state = state.copy(refreshing = false, deployList = deployParams)
                }

                override fun onError(code: Int, error: String) {
                    showToast(error+" "+code)
                    state = state.copy(refreshing = false)
                }
            }
        )
    }

    /**
     * Requests the opposite of the item's current state: enable 1 sends false, and any other value
     * sends true.
     */
    fun onDeployItemSwitchClick(item: DeployParam){
        showLoading()
        this.cameraDeviceModel!!.cameraModel!!.also { model ->
            ZtAppSdk.getInstance()
                .getDeviceControlManager(model)
                .switchCameraPirDefenseEnable(
                    model.ddnsHost,
                    model.uid,
                    CameraModelHelp.isSupportPirIntervalEnable(model),
                    (1 != item.enable),
                    item.id,
                    object : IResultCallback {
                        override fun onSuccess() {
                            KLog.i("切换成功")
                            // The list is copied and the item is found by data-class equality, so
                            // an item that no longer matches any entry leaves the list unchanged.
                            val list =
                                state.deployList.map { it.copy() }.toMutableList()
                            list.indexOf(item).also {
                                if (it != -1) {
                                    // Mirrors the device toggle locally: 1 becomes 0, and anything
                                    // else becomes 1.
                                    list[it] =
                                        item.copy(enable = if (1 == item.enable) 0 else 1)
                                }
                            }
                            state = state.copy(deployList = list.toMutableStateList())
                            dismissDialog()
                        }

                        // On failure the list is not replaced, so the switch keeps showing its
                        // previous state.
                        override fun onError(code: Int, error: String?) {
                            showToast(error+" "+code)
                            KLog.i(error+" "+code)
                            dismissDialog()
                        }

                    }
                )
        }
    }

    /**
     * Opens the detail screen for an existing schedule and passes its DefenseModel under
     * DEFENSEMODEL; FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-Activity context.
     */
    fun onDeployItemClick(item: DeployParam){
        val mIntent = Intent(context, DevicePowerDeployDetailActivity::class.java)
        mIntent.putExtra("device", cameraDeviceModel!!.cameraModel!!.uid)
        mIntent.putExtra(DEFENSEMODEL, item.model)
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(mIntent)
    }

    /**
     * Same launch without a DefenseModel extra, for creating a new schedule.
     */
    fun onNewDeployBtnClick(){
        val mIntent = Intent(context, DevicePowerDeployDetailActivity::class.java)
        mIntent.putExtra("device", cameraDeviceModel!!.cameraModel!!.uid)
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(mIntent)
    }

    /**
     * One row of the schedule list; id defaults to -1, and model keeps the raw entry that is
     * handed to the detail screen.
     */
    data class DeployParam(
        val pirTime: String = "",
        val pirDay: String = "",
        val enable: Int = 0,
        val id: Int = -1,
        val model: DefenseModel? = null,
    )

    /**
     * Immutable snapshot replaced via copy; deployList is a snapshot list, so Compose also tracks
     * its contents.
     */
    data class DeployState(
        val refreshing: Boolean = false,
        val pir: Int = 0,
        val deployList: SnapshotStateList<DeployParam> = mutableStateListOf(),
    )
}
