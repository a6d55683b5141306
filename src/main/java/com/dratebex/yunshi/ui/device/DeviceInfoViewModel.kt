/*
 * Backs the device info screen with four fixed rows: name, ID, model and firmware version. The
 * rows in deviceInfoItems are templates: updateInfoState fills their text from cameraDeviceModel,
 * then publishes copies of them through the Compose-observable state. init(deviceUid) runs the
 * base setup, then collects the provider's device list for that UID. Clicking the name or firmware
 * row opens an editing or upgrade screen for the current camera.
 */
package com.dratebex.yunshi.ui.device

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.DeviceProvider
import kotlinx.coroutines.launch

class DeviceInfoViewModel : DeviceBaseViewModel() {

    var deviceInfoItems:List<DeviceInfoItem>
    private val stateDelegate: MutableState<DeviceInfoModel>

    var state: DeviceInfoModel
        get() = stateDelegate.value
        set(value) { stateDelegate.value = value}

    init {
        deviceInfoItems = listOf(
            DeviceInfoItem(R.string.device_name, DeviceInfoType.DeviceName,
                { onDeviceNameClick() }, IndicatorMode.Click),
            DeviceInfoItem(R.string.device_id, DeviceInfoType.DeviceUid,
                {}, IndicatorMode.Show),
            DeviceInfoItem(R.string.device_model, DeviceInfoType.DeviceModel,
                {}, IndicatorMode.Show),
            DeviceInfoItem(R.string.device_firmware_version, DeviceInfoType.DeviceFirmwareVersion,
                {onDeviceVersionClick()}, IndicatorMode.Click)
        )

        // This must run after deviceInfoItems is assigned, since updateInfoItemList reads that
        // list.
        stateDelegate = mutableStateOf(DeviceInfoModel(updateInfoItemList()))
    }

    private fun onDeviceNameClick() {
        val intent = Intent(context, DeviceNameEditActivity::class.java)
        // This needs cameraDeviceModel and its cameraModel to be loaded already; the UID is passed
        // under the "device" extra.
        intent.putExtra("device", cameraDeviceModel!!.cameraModel!!.uid)
        // This lets startActivity launch from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun onDeviceVersionClick() {
        val intent = Intent(context, DeviceUpgradeActivity::class.java)
        intent.putExtra("device", cameraDeviceModel!!.cameraModel!!.uid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun updateInfoItemList():SnapshotStateList<DeviceInfoItem>{

        val list = mutableStateListOf<DeviceInfoItem>()

        deviceInfoItems.forEach {
            list.add(it.copy())
        }

        return list
    }

    override fun init(deviceUid: String) {
        super.init(deviceUid)

        viewModelScope.launch {
            // Collection runs in viewModelScope, so it stops when the ViewModel is cleared.
            DeviceProvider.instance.deviceListChannel.collect(DeviceListCollector(this@DeviceInfoViewModel, deviceUid))
        }
    }

    // 更新
    fun updateInfoState() {
        deviceInfoItems.forEach {

            when(it.opType) {
                DeviceInfoType.Null-> {

                }
                DeviceInfoType.DeviceUid-> {
                    // A missing model or field shows as an empty string rather than null.
                    it.text=cameraDeviceModel?.deviceModel?.device_id ?: ""
                }
                DeviceInfoType.DeviceName-> {
                    it.text=cameraDeviceModel?.deviceModel?.device_name ?: ""
                }
                DeviceInfoType.DeviceModel-> {
                    it.text=cameraDeviceModel?.cameraModel?.model ?: ""
                }
                DeviceInfoType.DeviceFirmwareVersion-> {
                    it.text=cameraDeviceModel?.cameraModel?.version ?: ""
                }
            }
        }

        // Publishing a new model with fresh copies, instead of mutating the old list, makes
        // Compose readers of state recompose.
        state = state.copy(updateInfoItemList())
    }
}
