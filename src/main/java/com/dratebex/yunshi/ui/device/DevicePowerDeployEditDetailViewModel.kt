/*
 * ViewModel for editing one defense schedule. init looks up the camera by uid and seeds state from
 * a DefenseModel, or a new one, by parsing its times and marking its weekdays. Edit callbacks
 * replace state with modified copies so observers see each change. onConfirmEdit validates the
 * times and weekdays, writes them back into the model held in state.param and emits it on
 * onDefenseModelChannel. Call init before confirming, since it stores that model.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel
import com.dratebex.yunshi.R
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseViewModel
import java.time.LocalTime
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class DevicePowerDeployEditDetailViewModel : BaseViewModel() {

    var cameraDeviceModel : CameraDeviceModel? = null
    var deviceUid = ""

    data class WeekRepeat(
        val week: Int,
        var selected: Boolean = false
    )

    /**
     * @param startHour 开始时间-小时
     * @param startMinute 开始时间-分钟
     * @param endHour 结束时间-小时
     * @param endMinute 结束时间-分钟
     * @param weekRepeatList 重复日期列表
     */
    data class DeployEditState(
        val param: DevicePowerDeployViewModel.DeployParam? = null,
        val startHour: Int = 0,
        val startMinute: Int = 0,
        val endHour: Int = 0,
        val endMinute: Int = 0,
        val weekRepeatList: SnapshotStateList<WeekRepeat> = mutableStateListOf(
            WeekRepeat(1),
            WeekRepeat(2),
            WeekRepeat(3),
            WeekRepeat(4),
            WeekRepeat(5),
            WeekRepeat(6),
            WeekRepeat(7),
        )
    )

    var state by mutableStateOf(DeployEditState())

    fun init(uid: String, model: DefenseModel?) {
        this.deviceUid = uid
        cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(this.deviceUid)
        /**
         * A missing camera only shows a toast; the rest of init still runs.
         */
        if (null==cameraDeviceModel){
            showToast(context.getString(R.string.device_initialization_failed))
        }
        val defenseModel = model ?: DefenseModel()

        /**
         * Copies the entries because selected is mutable, so marking them leaves the previous
         * state's list untouched.
         */
        val weekRepeatList = state.weekRepeatList.map { it.copy() }.toMutableStateList()
        /**
         * Only values matching 1 to 7 mark a day; null, unmatched or repeated values change
         * nothing.
         */
        defenseModel.week?.forEach {
            weekRepeatList.forEach { wr ->
                if (null!=it && wr.week == it) {
                    wr.selected = true
                }
            }
        }
        /**
         * The range text is "start~end", for example "08:00~18:00", or empty when there is no
         * start time.
         */
        val param = DevicePowerDeployViewModel.DeployParam(
            if (defenseModel.time_start!=null) {
                "${defenseModel.time_start}~${defenseModel.time_end}"
            } else {
                ""
            },
            formatDefenseWeek(context, defenseModel.week),
            defenseModel.enable,
            defenseModel.id,
            defenseModel
        )
        /**
         * Times must be "HH:mm" text, for example "08:30" gives hour 8 and minute 30; a null time
         * gives 0.
         */
        state = state.copy(
            param = param,
            startHour = param.model?.time_start?.substring(0, 2)?.toInt() ?: 0,
            startMinute = param.model?.time_start?.substring(3, 5)?.toInt() ?: 0,
            endHour = param.model?.time_end?.substring(0, 2)?.toInt() ?: 0,
            endMinute = param.model?.time_end?.substring(3, 5)?.toInt() ?: 0,
            weekRepeatList = weekRepeatList
        )
    }

    fun onStartTimeEdit(time: LocalTime) {
        state = state.copy(startHour = time.hour, startMinute = time.minute)
    }

    fun onEndTimeEdit(time: LocalTime) {
        state = state.copy(endHour = time.hour, endMinute = time.minute)
    }

    fun onWeekRepeatClick(repeat: WeekRepeat) {
        val newWeekRepeatList = state.weekRepeatList.map { it.copy() }
        newWeekRepeatList.forEach { weekRepeat ->
            if (weekRepeat.week == repeat.week) {
                weekRepeat.selected = !weekRepeat.selected
            }
        }
        // A new list in a new state copy replaces the old one instead of changing it in place.
        state = state.copy(weekRepeatList = newWeekRepeatList.toMutableStateList())
    }

    /**
     * With no replay or buffer, a model emitted while nothing collects is dropped.
     */
    val _onDefenseModelChannel = MutableSharedFlow<DefenseModel>()
    val onDefenseModelChannel: SharedFlow<DefenseModel> = _onDefenseModelChannel.asSharedFlow()

    fun onConfirmEdit() {
        // 开始时间校验
        if (LocalTime.of(state.startHour, state.startMinute).isAfter(
                LocalTime.of(state.endHour, state.endMinute)
            )
        ) {
            showToast(context.getString(R.string.defense_start_after_end))
            return
        }
        // Days are kept in list order 1 to 7, whatever the click order.
        val selectedWeek = state.weekRepeatList.filter{it.selected}.map { it.week }
        // 重复日期非空校验
        if (selectedWeek.isEmpty()) {
            showToast(context.getString(R.string.no_repeat_date_selected))
            return
        }
        // When init got a model, this is that same object, so its fields are changed in place
        // before emitting.
        val defenseModel = state.param?.model ?: DefenseModel()
        defenseModel.time_start = "%02d:%02d".format(state.startHour, state.startMinute)
        defenseModel.time_end = "%02d:%02d".format(state.endHour, state.endMinute)
        defenseModel.week = ArrayList(selectedWeek)
        viewModelScope.launch {
            _onDefenseModelChannel.emit(defenseModel)
        }
    }
}
