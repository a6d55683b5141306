/*
 * Shows a settings page for how long a device's screen stays on before turning off, for the device
 * named by the "device" intent extra. The activity hands that name to the view model's init, draws
 * the page from the view model's state and closes when the view model's back event fires. The page
 * lists a fixed set of options and sends each tap to the view model's select as that option's
 * value. The radio marks come only from the state's selected value, so what is shown changes only
 * after the view model updates its state.
 */
package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.widgets.ToolBar

class QiaoAnScreenOffActivity : BaseActivity<QiaoAnScreenOffViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                QiaoAnScreenOffPage(vm.state, vm)
            }
        }
        // Each back event from the view model finishes the activity, and lifecycleScope cancels
        // this collection when the activity is destroyed.
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                finish()
            }
        }

        // A missing extra is passed to init as an empty string rather than null.
        val device = intent.getStringExtra("device") ?: ""
        vm.init(device)
    }
}

/**
 * The first number is the value sent to the view model, not a duration: for example, 2 is labelled
 * one minute and 6 is labelled five minutes. List order is display order.
 */
private val screenOffOptions = listOf(
    ScreenOffOption(1, R.string.screen_off_30_seconds),
    ScreenOffOption(2, R.string.screen_off_1_minute),
    ScreenOffOption(3, R.string.screen_off_2_minutes),
    ScreenOffOption(4, R.string.screen_off_3_minutes),
    ScreenOffOption(5, R.string.screen_off_4_minutes),
    ScreenOffOption(6, R.string.screen_off_5_minutes),
    // -1 means the screen never turns off
    ScreenOffOption(-1, R.string.never)
)

/**
 * Holds the seven values {1, 2, 3, 4, 5, 6, -1}, so other code in the module can check whether a
 * value is one of the listed options.
 */
internal val optionValues = screenOffOptions.map { it.value }.toSet()

@Composable
internal fun QiaoAnScreenOffPage(state: QiaoAnScreenOffState, model: QiaoAnScreenOffViewModel) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        ToolBar(
            title = stringResource(R.string.auto_screen_off),
            onLeftClick = model::onBackBtnClick
        )
        Column(
            modifier = Modifier
                .padding(20.dp, 28.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(12.dp))
        ) {
            // The index is only used to leave the divider off after the last row, so the seven
            // rows get six dividers.
            screenOffOptions.forEachIndexed { index, option ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        // options are locked while a setting is being applied
                        .clickable(enabled = !state.setting) { model.select(option.value) }
                        .padding(20.dp, 18.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(option.labelRes),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 17.sp
                    )
                    Spacer(Modifier.weight(1f))
                    // With onClick set to null the radio button does not take taps itself, and the
                    // whole row handles them. If the selected value matches no option, no button
                    // is marked.
                    RadioButton(
                        selected = state.selectedValue == option.value,
                        onClick = null,
                        modifier = Modifier.size(28.dp)
                    )
                }
                if (index != screenOffOptions.lastIndex) {
                    Spacer(
                        Modifier
                            .padding(horizontal = 20.dp)
                            .height(0.5.dp)
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.outline.copy(alpha = 0.2f))
                    )
                }
            }
        }
        // The hint sits below the option card, outside its rounded background.
        Text(
            text = stringResource(R.string.screen_off_wake_hint),
            modifier = Modifier.padding(28.dp, 20.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 14.sp
        )
    }
}
