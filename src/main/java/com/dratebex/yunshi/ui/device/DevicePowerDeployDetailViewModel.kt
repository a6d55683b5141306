/*
 * Backs a screen that shows one PIR defense schedule of a camera and lets the user edit, delete,
 * save or create it. init must run first: it looks up the camera by uid, closes the screen if none
 * is found, and turns the given DefenseModel, or an empty one, into a DeployParam held in Compose
 * state. The edit button opens an edit activity with the model, and onDeployEdited rebuilds the
 * state from the model it gets back. Save validates the model and picks add or edit through
 * createModel, delete asks for confirmation first, and each SDK call shows loading and closes the
 * screen only on success.
 */
package com.dratebex.yunshi.ui.device

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel
import com.pelvatix.library_core.utils.CameraModelHelp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseViewModel
import java.io.Serializable

class DevicePowerDeployDetailViewModel: BaseViewModel() {
    var deviceUid = ""
    var cameraDeviceModel: CameraDeviceModel? = null

    /**
     * createModel is true when init received no model, so saving adds a new schedule instead of
     * editing one.
     */
    data class DeployDetailState(
        val param: DevicePowerDeployViewModel.DeployParam? = null,
        val createModel: Boolean = false
    )

    /**
     * Replaced as a whole through copy so Compose sees the change and redraws.
     */
    var state: DeployDetailState by mutableStateOf(DeployDetailState())

    fun init(uid: String, model: DefenseModel?) {
        this.deviceUid = uid
        cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(deviceUid)
        /**
         * Later calls dereference cameraModel, so without a camera the screen closes at once.
         */
        if (cameraDeviceModel == null) {
            showToast(context.getString(R.string.device_initialization_failed))
            onBackBtnClick()
            return
        }
        val m = model ?: DefenseModel()
        /**
         * The time text joins start and end with a tilde: start 08:00 and end 18:00 give
         * "08:00~18:00". An unset start gives an empty string, and time_end is not checked here.
         */
        val param = DevicePowerDeployViewModel.DeployParam(
            if (m.time_start != null) "${m.time_start}~${m.time_end}" else "",
            formatDefenseWeek(context, m.week),
            m.enable,
            m.id,
            m
        )
        /**
         * A null model marks create mode, while the state keeps the substituted empty model so
         * later edits fill it in.
         */
        this.state = state.copy(param = param, createModel = model == null)
    }

    /**
     * Uses the same mapping as init but leaves createModel as it was, so a new schedule stays in
     * create mode after editing.
     */
    fun onDeployEdited(model: DefenseModel) {
        val param = DevicePowerDeployViewModel.DeployParam(
            if (model.time_start != null) "${model.time_start}~${model.time_end}" else "",
            formatDefenseWeek(context, model.week),
            model.enable,
            model.id,
            model
        )
        this.state = state.copy(param = param)
    }

    fun onEditDeployClick() {
        val intent = Intent(context, com.dratebex.yunshi.ui.device.DevicePowerDeployEditDetailActivity::class.java)
        // Sends the camera uid under "device" and the current model under DEFENSEMODEL, cast to
        // Serializable so it fits an extra.
        intent.putExtra("device", cameraDeviceModel!!.cameraModel!!.uid)
        intent.putExtra(DEFENSEMODEL, state.param!!.model as Serializable)
        // Starting an activity from a context that is not an Activity needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun onDeleteDeployBtnClick() {
        showDialog(
            context.getString(R.string.tips),
            context.getString(R.string.confirm_delete_defense_schedule),
            context.getString(R.string.confirm),
            context.getString(R.string.cancel),
            {
                dismissDialog()
                // Deletion runs only after the confirm button; cancel just closes the dialog.
                doDeleteDeploy()
            },
            {
                dismissDialog()
            }
        )
    }

    fun doDeleteDeploy() {
        showLoading()
        // Removes the schedule by its id, passing the camera host, its uid and whether the camera
        // supports PIR interval enable.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraDeviceModel!!.cameraModel!!).delCameraPirDefense(
            cameraDeviceModel!!.cameraModel!!.ddnsHost,
            cameraDeviceModel!!.cameraModel!!.uid,
            CameraModelHelp.isSupportPirIntervalEnable(cameraDeviceModel!!.cameraModel!!),
            state.param!!.id,
            object: IResultCallback {
                override fun onSuccess() {
                    dismissDialog()
                    showToast(context.getString(R.string.delete_success))
                    // The screen closes only after the device confirms; on error the user stays
                    // and sees the message with its code.
                    onBackBtnClick()
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    showToast("$errorMsg $errorCode")
                    KLog.i("$errorMsg $errorCode")
                    dismissDialog()
                }

            }
        )
    }

    fun onSaveDeployBtnClick() {
        // Checks run in order: missing state, then no week, then a missing start or end time. The
        // first failure shows a toast and stops.
        if (state.param == null) {
            showToast(context.getString(R.string.invalid_parameters))
            return
        }
        val model = state.param!!.model!!
        if (model.week == null) {
            showToast(context.getString(R.string.no_defense_date_selected))
            return
        }
        if (model.time_start == null || model.time_end == null) {
            showToast(context.getString(R.string.invalid_defense_time))
            return
        }
        if (state.createModel) {
            doCreateDeploy()
        } else {
            doSaveDeploy()
        }
    }

    fun doSaveDeploy() {
        showLoading()
        // Sends the whole edited model, so the schedule id travels inside it rather than as a
        // separate argument.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraDeviceModel!!.cameraModel!!).editCameraPirDefense(
            cameraDeviceModel!!.cameraModel!!.ddnsHost,
            cameraDeviceModel!!.cameraModel!!.uid,
            CameraModelHelp.isSupportPirIntervalEnable(cameraDeviceModel!!.cameraModel!!),
            state.param!!.model,
            object: IResultCallback {
                override fun onSuccess() {
                    showToast(context.getString(R.string.save_success))
                    dismissDialog()
                    onBackBtnClick()
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    showToast("$errorMsg $errorCode")
                    KLog.i("$errorMsg $errorCode")
                    dismissDialog()
                }
            }
        )
    }

    fun doCreateDeploy() {
        showLoading()
        val model = state.param!!.model!!
        // A new schedule is always enabled before it is sent. This changes the model held in
        // state.
        model.enable = 1
        ZtAppSdk.getInstance().getDeviceControlManager(cameraDeviceModel!!.cameraModel!!).addCameraPirDefense(
            cameraDeviceModel!!.cameraModel!!.ddnsHost,
            cameraDeviceModel!!.cameraModel!!.uid,
            CameraModelHelp.isSupportPirIntervalEnable(cameraDeviceModel!!.cameraModel!!),
            model,
            object: IResultCallback {
                override fun onSuccess() {
                    showToast(context.getString(R.string.create_success))
                    dismissDialog()
                    onBackBtnClick()
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    showToast("$errorMsg $errorCode")
                    KLog.i("$errorMsg $errorCode")
                    dismissDialog()
                }

            }
        )
    }
}
