/*
 * Shows a screen for editing one defense schedule: start and end time wheels, a row of weekday
 * repeat toggles and a confirm button. onCreate sets the Compose content from vm.state,
 * initializes the view model with the "device" extra and an optional DefenseModel extra, then
 * starts collecting two view-model flows. UI callbacks only call vm methods, and the page redraws
 * from the updated vm.state. A confirmed model comes back through onDefenseModelChannel and is
 * returned to the caller under the same DEFENSEMODEL key used for input; a back event just closes
 * the screen.
 */
package com.dratebex.yunshi.ui.device

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel
import com.commandiron.wheel_picker_compose.WheelTimePicker
import com.commandiron.wheel_picker_compose.core.WheelPickerDefaults
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import java.time.LocalTime
import kotlinx.coroutines.launch

class DevicePowerDeployEditDetailActivity :
    BaseActivity<DevicePowerDeployEditDetailViewModel>() {
    /**
     * The collectors in initEvent and initChannel are started after vm.init, so the view model is
     * configured before any of its events are observed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                DevicePowerDeployEditDetailPage(vm.state)
            }
        }

        // With a DefenseModel extra the screen edits that model, otherwise the view model receives
        // null. The "device" extra is a precondition in both branches: the !! throws a
        // NullPointerException when it is absent.
        if (intent.hasExtra(DEFENSEMODEL)) {
            vm.init(intent.getStringExtra("device")!!, intent.getSerializableExtra(DEFENSEMODEL) as DefenseModel)

        }else{
            vm.init(intent.getStringExtra("device")!!, null)
        }

        initEvent()
        initChannel()

    }
    /**
     * Each DefenseModel the view model emits ends the screen with RESULT_OK and that model under
     * DEFENSEMODEL, so the caller receives the edited value. The collector runs in lifecycleScope
     * and is cancelled when the activity is destroyed.
     */
    private fun initChannel(){
        lifecycleScope.launch {
            vm.onDefenseModelChannel.collect {
                val intent = Intent()
                intent.putExtra(DEFENSEMODEL, it)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
    /**
     * Toolbar back clicks go to vm.onBackBtnClick, and the view model answers on onBackEvent,
     * which is routed here to onBackPressed. Because setResult is not called on this path, the
     * caller gets the default RESULT_CANCELED.
     */
    private fun initEvent() {
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Everything shown is read from the state object passed in. The API level requirement comes
     * from java.time.LocalTime, which the time wheels are seeded with.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @Composable
    fun DevicePowerDeployEditDetailPage(state: DevicePowerDeployEditDetailViewModel.DeployEditState) {
        val scrollState = remember { ScrollState(0) }
        Box {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val title = stringResource(id = R.string.edit_deploy)
                ToolBar(title = title, onLeftClick = { vm.onBackBtnClick() })

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.defense_time),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp,
                        modifier = Modifier.padding(top = 100.dp),
                    )
                    // Hours and minutes are zero-padded to two digits, e.g. start 8:5 and end
                    // 18:30 render as "08:05-18:30".
                    val startTime =
                        "${String.format("%02d", state.startHour)}:${String.format("%02d", state.startMinute)}"
                    val endTime =
                        "${String.format("%02d", state.endHour)}:${String.format("%02d", state.endMinute)}"
                    val timeText = "$startTime-$endTime"
                    Text(
                        text = timeText,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 18.sp,
                    )

                    Row(
                        modifier = Modifier.wrapContentWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The wheel starts at the state's start time and reports a LocalTime
                        // through onSnappedTime once it settles. vm.onStartTimeEdit then updates
                        // the state, so the time label above redraws with the new value. rowCount
                        // 5 sets how many rows of the wheel are visible.
                        WheelTimePicker(
                            startTime = LocalTime.of(state.startHour, state.startMinute),
                            rowCount = 5,
                            selectorProperties = WheelPickerDefaults.selectorProperties(enabled = false),
                            onSnappedTime = {
                                vm.onStartTimeEdit(it)
                            }
                        )
                        // Same flow as the start wheel, feeding vm.onEndTimeEdit, which drives the
                        // end half of the label.
                        WheelTimePicker(
                            startTime = LocalTime.of(state.endHour, state.endMinute),
                            rowCount = 5,
                            selectorProperties = WheelPickerDefaults.selectorProperties(enabled = false),
                            onSnappedTime = {
                                vm.onEndTimeEdit(it)
                            }
                        )
                    }
                    Text(
                        text = stringResource(R.string.repeat),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp,
                        modifier = Modifier.padding(top = 20.dp, bottom = 20.dp)
                    )
                    // Items are generated by index over weekRepeatList. Selected days get the blue
                    // fill and the rest are white, and the 40.dp corner radius on a 40.dp box
                    // draws each day as a circle.
                    LazyRow {
                        items(state.weekRepeatList.size) { index ->
                            val item = state.weekRepeatList[index]
                            // Compose UI for each item
                            Box(
                                modifier = Modifier
                                    .padding(horizontal = 4.dp)
                                    .size(40.dp)
                                    .background(
                                        color = if (item.selected) Color(
                                            0xFF599FFE
                                        ) else Color.White,
                                        shape = RoundedCornerShape(40.dp)
                                    )
                                    .clickable {
                                        // The click passes the current list entry to the view
                                        // model, which updates the selection; the new list then
                                        // recolors this circle.
                                        vm.onWeekRepeatClick(state.weekRepeatList[index])
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                // defenseWeekNameRes can return null for a week value, and in that
                                // case the circle shows an empty label instead of failing.
                                val weekName = defenseWeekNameRes(item.week)?.let {
                                    stringResource(id = it)
                                } ?: ""
                                Text(
                                    text = weekName,
                                    modifier = Modifier,
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 14.sp,
                                )
                            }
                        }
                    }
                    // Confirm only asks the view model to build the result. The finished model
                    // arrives through onDefenseModelChannel, which initChannel turns into the
                    // activity result and finish().
                    Button(
                        onClick = {
                            vm.onConfirmEdit()
                        },
                        modifier = Modifier
                            .padding(top = 40.dp, bottom = 48.dp)
                            .padding(horizontal = 20.dp)
                            .fillMaxWidth()
                            .height(48.dp),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = Color.White
                        )
                    ) {
                        Text(text = stringResource(R.string.confirm), fontSize = 18.sp)
                    }
                }
            }
        }

    }


}
