package com.dratebex.yunshi.ui.share

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.config.OtherConfig
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.net.data.po.DeviceSharePo
import com.dratebex.yunshi.net.data.po.isSuccessful
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.EventProvider
import com.dratebex.yunshi.ui.device.DeviceBaseViewModel
import com.dratebex.yunshi.ui.device.DeviceCallSettingActivity
import com.dratebex.yunshi.ui.device.SharedUserItem
import com.belvirex.service.PublicService
import com.belvirex.service.share.DeviceShareListener
import com.belvirex.service.share.ShareOperation
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@HiltViewModel
class ShareContactViewModel @Inject constructor(private val repository: NetRepository) : DeviceBaseViewModel() {

    var state by mutableStateOf(ShareContactState())

    override fun init(uid: String) {
        // showGuide is true only while this device is missing from the persisted guided list.
        super.init(uid)
        state = state.copy(
            showGuide = !OtherConfig.instance.guidedDeviceId.contains(this.deviceUid)
        )

        // Runs for the life of the view model. The stored list is re-read on every event, so only
        // the first add for this device switches to the add-contact guide and records the device
        // as guided.
        viewModelScope.launch(Dispatchers.Main) {
            EventProvider.instance.onAddShareUserChannel.collect {
                val guidedDeviceId = OtherConfig.instance.guidedDeviceId.toMutableList()
                if (!guidedDeviceId.contains(this@ShareContactViewModel.deviceUid)) {
                    state = state.copy(showGuide = false, showAddContactGuide = true)
                    guidedDeviceId.add(this@ShareContactViewModel.deviceUid)
                    // Saving the device here keeps showGuide false in init() on later visits.
                    OtherConfig.instance.guidedDeviceId = guidedDeviceId
                }
            }
        }
    }

    fun gotoDeviceCallSettingActivity() {
        state = state.copy(showGuide = false, showAddContactGuide = false)
        val intent = Intent(this.context, DeviceCallSettingActivity::class.java)
        intent.putExtra("device", this.currentShareDeviceUid())
        // Needed to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.context.startActivity(intent)
    }

    private fun getDeviceShareList() {
        this.showLoading()
        this.viewModelScope.launch {
            this@ShareContactViewModel.viewModelScope.launch {
                requestFlow(
                    {},
                    block = {
                        repository.getDeviceShareList(
                            this@ShareContactViewModel.cameraDeviceModel?.deviceModel?.device_id.toString()
                        )
                    },
                    onError = { code, msg ->
                        dismissDialog()
                        showToast(msg.toString())
                        KLog.i("获取分享列表失败")
                        KLog.i("code= $code")
                        KLog.i("msg= $msg")
                    },
                    mapSuccess = {
                        dismissDialog()
                        updateShareUserList(it.data!!)
                    }
                )
            }
        }
    }

    private fun doDeleteShareUser(shareUser: SharedUserItem) {
        this.showLoading()
        this.viewModelScope.launch {
            requestFlow(
                {},
                block = { repository.deleteShareUser(shareUser.sharePo.share_id.toString()) },
                onError = { code, msg ->
                    dismissDialog()
                    showToast(msg.toString())
                    KLog.i("获取分享列表失败")
                    KLog.i("code= $code")
                    KLog.i("msg= $msg")
                },
                mapSuccess = {
                    if (isQiaoAnDevice()) {
                        syncQiaoAnCancelShare(shareUser)
                    } else {
                        dismissDialog()
                        val deleteSuccess = this@ShareContactViewModel.context.getString(R.string.delete_success)
                        showToast(deleteSuccess)
                        // The list is reloaded from the server instead of removing the item
                        // locally.
                        getDeviceShareList()
                    }
                }
            )
        }
    }

    /**
     * The list is reloaded on every resume, so changes made in the activities started here show up
     * on return.
     */
    fun onResume() {
        getDeviceShareList()
    }

    fun onCancelShareClick() {
        // This toggles cancel-share mode. Each click flips it.
        state = state.copy(
            inCancelShareModel = !state.inCancelShareModel
        )
    }

    /**
     * Each item carries callbacks bound to this view model. myOwnerShareUser is null when no entry
     * matches the current user.
     */
    private fun updateShareUserList(shareUserList: List<DeviceSharePo>) {
        val newShareUserList = shareUserList.map {
            SharedUserItem(
                it,
                ::onShareUserItemClick,
                ::onDeleteShareUserClick,
                ::onModifyClick
            )
        }
        // The current user's own share entry is kept apart from the other shared users
        state = state.copy(
            myOwnerShareUser = newShareUserList.filter { it.sharePo.shared_with_user_id == UserRepository.user.userId }.firstOrNull(),
            shareUserList = newShareUserList.filter { it.sharePo.shared_with_user_id != UserRepository.user.userId }.toMutableStateList()
        )
    }

    fun onShareUserItemClick(item: SharedUserItem) {
        KLog.i("点击了设置给该分享用户的呼叫设置")
        showLoading()
        this.viewModelScope.launch {
            requestFlow(
                {},
                block = { repository.setNotifyUser(this@ShareContactViewModel.cameraDeviceModel?.deviceModel?.device_id.toString(), item.sharePo.shared_with_user_id.toString()) },
                onError = { code, msg ->
                    dismissDialog()
                    showToast(msg.toString())
                    KLog.i("切换呼叫用户失败")
                    KLog.i("code= $code")
                    KLog.i("msg= $msg")
                },
                mapSuccess = {
                    dismissDialog()
                    val callUserUpdated = this@ShareContactViewModel.context.getString(R.string.call_user_updated)
                    showToast(callUserUpdated)
                    getDeviceShareList()
                }
            )
        }
    }

    fun onModifyClick(item: SharedUserItem) {
        KLog.i("点击了修改分享用户")
        val intent = Intent(this.context, AddShareContactActivity::class.java)
        intent.putExtra("device", this.currentShareDeviceUid())
        // The receiving activity has to decode this with the same DeviceSharePo serializer.
        intent.putExtra("share_user", Json.encodeToString(item.sharePo))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.context.startActivity(intent)
    }

    fun onAddContactBtnClick() {
        val intent = Intent(this.context, AddShareContactActivity::class.java)
        intent.putExtra("device", this.currentShareDeviceUid())
        // An empty share_user string is what distinguishes add from modify, which sends the entry
        // as JSON.
        intent.putExtra("share_user", "")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.context.startActivity(intent)
    }

    fun onDeleteShareUserClick(shareUser: SharedUserItem) {
        KLog.i("删除分享用户")
            // Confirming only starts the delete. Its loading and result dialogs come from
            // doDeleteShareUser.
            this.showDialog(
                this.context.getString(R.string.tips),
                this.context.getString(R.string.confirm_delete_shared_user),
                this.context.getString(R.string.confirm),
                this.context.getString(R.string.cancel),
                onConfirmButtonClick = {
                    doDeleteShareUser(shareUser)
                },
                onCancelButtonClick = { dismissDialog() }
            )
        }

    // Device type 100 marks a QiaoAn device
    private fun isQiaoAnDevice(): Boolean {
        return this.cameraDeviceModel?.deviceModel?.device_type == 100
    }

    private fun currentShareDeviceUid(): String {
        // QiaoAn devices are addressed by deviceUid. Other devices need cameraModel and its uid
        // loaded, or the !! throws.
        return if (isQiaoAnDevice()) deviceUid else cameraDeviceModel!!.cameraModel!!.uid!!
    }

    // QiaoAn devices also need the share cancelled on the vendor service, keyed by the user's virtual number
    private fun syncQiaoAnCancelShare(shareUser: SharedUserItem) {
        viewModelScope.launch {
            // Only getVirtualNumber is wrapped. An exception thrown inside the onSuccess block,
            // including from deviceShare, is not routed to onFailure.
            runCatching {
                DeviceProvider.instance.getVirtualNumber(shareUser.sharePo.phone_number)
            }.onSuccess { result ->
                if (!result.isSuccessful()) {
                    // Every exit from this method dismisses the loading dialog that
                    // doDeleteShareUser opened.
                    dismissDialog()
                    showToast(
                        result.message.takeIf { it.isNotBlank() }
                            ?: context.getString(R.string.get_virtual_number_failed)
                    )
                    return@onSuccess
                }

                // Null, empty or whitespace-only data all count as a lookup failure.
                val virtualNumber = result.data?.trim().orEmpty()
                if (virtualNumber.isBlank()) {
                    dismissDialog()
                    showToast(context.getString(R.string.get_virtual_number_failed))
                    return@onSuccess
                }

                PublicService.getShareService().deviceShare(
                    null,
                    this@ShareContactViewModel.deviceUid,
                    virtualNumber,
                    null,
                    ShareOperation.OWNER_CANCEL_SHARE,
                    object : DeviceShareListener {
                        override fun onSuccess() {
                            dismissDialog()
                            val deleteSuccess = context.getString(R.string.delete_success)
                            showToast(deleteSuccess)
                            getDeviceShareList()
                        }

                        // The share row was already deleted on the backend before this call, yet
                        // the list is not reloaded on this path.
                        override fun onFailure(code: String, message: String) {
                            dismissDialog()
                            showToast(
                                message.takeIf { it.isNotBlank() }
                                    ?: context.getString(R.string.qiaoan_cancel_share_failed, code)
                            )
                        }
                    }
                )
            }.onFailure { error ->
                dismissDialog()
                showToast(error.message ?: context.getString(R.string.get_virtual_number_failed))
            }
        }
    }

}
