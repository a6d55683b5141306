/*
 * Shows a screen where the user picks cells on a 5x5 grid and saves the choice for the device id
 * passed in the intent. onCreate sets the Compose content, starts listening for back events, then
 * gives the device id to the view model. The page reads the selection from QiaoAnMotionAreaState
 * and sends taps to the view model: toggleArea for cells, saveArea for the button, onBackBtnClick
 * for the toolbar. Cell indexes match the bit positions of areaMask.
 */
package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.widgets.ToolBar

/**
 * 鹊岸人体存在 25 格侦测区域配置 Activity。
 *
 * 自带 EdgeToEdge 与 YunshiTheme,宿主不用管沉浸式 / 主题包裹。
 * 接受 intent extra 里的 "device" 作为设备 ID。
 */
@AndroidEntryPoint
class QiaoAnMotionAreaActivity :
    Hilt_QiaoAnMotionAreaActivity<QiaoAnMotionAreaViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                // The view model is passed in beside its state so the page can call its methods
                // directly.
                QiaoAnMotionAreaPage(vm.state, vm)
            }
        }

        // The collector runs in lifecycleScope, so it stops when the Activity is destroyed, and
        // every emitted back event finishes the Activity.
        lifecycleScope.launch {
            vm.onBackEvent.collect { finish() }
        }

        // 入场解析 device id,缺省时传空串
        vm.init(intent.getStringExtra("device").orEmpty())
    }
}

@Composable
private fun QiaoAnMotionAreaPage(state: QiaoAnMotionAreaState, model: QiaoAnMotionAreaViewModel) {
    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // The toolbar's left button only reports to the view model; the screen closes when
        // onBackEvent emits.
        ToolBar(title = stringResource(R.string.motion_detection_area), onLeftClick = model::onBackBtnClick)
        Text(
            text = stringResource(R.string.motion_area_selection_hint),
            modifier = Modifier.padding(start = 24.dp, top = 20.dp, end = 24.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 15.sp,
        )
        Box(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 18.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(18.dp))
                .padding(16.dp),
        ) {
            // Five rows of five cells, 8dp apart both ways.
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // 5x5 grid of areas, indexed row by row
                repeat(5) { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Numbering goes row by row, so row 2, column 3 gives index 2 * 5 + 3 =
                        // 13.
                        repeat(5) { column ->
                            val index = row * 5 + column
                            // isSelected checks bit index of areaMask, so index 13 tests the mask
                            // against 1 shl 13 = 8192.
                            val selected = state.isSelected(index)
                            // weight(1f) splits the row width equally among the five cells, and
                            // aspectRatio(1f) makes each one square; fill and border colours
                            // follow the selected flag.
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .aspectRatio(1f)
                                    .background(
                                        if (selected) MaterialTheme.colorScheme.primary.copy(alpha = 0.22f) else Color(0xFFF3F5FA),
                                        RoundedCornerShape(8.dp),
                                    )
                                    .border(
                                        1.dp,
                                        if (selected) MaterialTheme.colorScheme.primary else Color(0xFFE2E6F0),
                                        RoundedCornerShape(8.dp),
                                    )
                                    .clickable { model.toggleArea(index) },
                                contentAlignment = Alignment.Center,
                            ) {
                                // Unselected cells stay empty; only selected ones show the check
                                // mark.
                                if (selected) {
                                    Text("✓", color = MaterialTheme.colorScheme.primary, fontSize = 20.sp)
                                }
                            }
                        }
                    }
                }
            }
        }
        // selectedCount counts only the low 25 bits of the mask, so bits above the grid never
        // change this number.
        Text(
            text = stringResource(R.string.motion_area_selected_count, state.selectedCount),
            modifier = Modifier.padding(horizontal = 24.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
        )
        // The weighted spacer takes all leftover height, which keeps the Save button at the bottom
        // of the screen.
        Spacer(Modifier.weight(1f))
        Button(
            onClick = model::saveArea,
            modifier = Modifier.padding(horizontal = 24.dp).padding(bottom = 28.dp).fillMaxWidth().height(52.dp),
            shape = RoundedCornerShape(26.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
        ) {
            Text(stringResource(R.string.save))
        }
    }
}
