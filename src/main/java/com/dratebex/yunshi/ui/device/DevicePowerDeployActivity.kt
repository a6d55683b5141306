/*
 * Shows a device's list of PIR defence time entries and sends every user action to
 * DevicePowerDeployViewModel. The activity reads a device string from its launch intent, passes it
 * to the view model and renders vm.state through the DevicePowerDeployPage composable. Taps on an
 * entry, on its toggle, on the add button and on the toolbar back arrow each call a view model
 * method. The activity itself only goes back when onBackEvent emits. uploadParam is called both by
 * pull-to-refresh and half a second after every resume.
 */
package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The view model comes from BaseActivity as vm, and every screen action goes through it rather
 * than being handled here.
 */
class DevicePowerDeployActivity : BaseActivity<DevicePowerDeployViewModel>() {

    /**
     * The content is set before vm.init runs, so the first composition reads vm.state as it stands
     * before init.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                DevicePowerDeployPage(vm.state)
            }
        }
        // The activity must be started with a "device" string extra, because the non-null
        // assertion throws NullPointerException when it is absent.
        vm.init(intent.getStringExtra("device")!!)
        // Called once per onCreate, so a recreated activity starts a fresh collector on the new
        // lifecycleScope.
        initEvent()
    }

    /**
     * Closing the screen is driven by the view model: the activity calls onBackPressed once for
     * each onBackEvent emission, and the collector runs until lifecycleScope is cancelled when the
     * activity is destroyed.
     */
    private fun initEvent(){
        lifecycleScope.launch {
            vm.onBackEvent.collect{
                onBackPressed()
            }
        }
    }

    /**
     * Each resume, including the first one after onCreate, launches its own coroutine, so
     * returning to this screen always requests fresh parameters.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // The 500 ms wait runs in lifecycleScope, so uploadParam is skipped if the activity is
            // destroyed before the delay ends.
            delay(500)
            vm.uploadParam()
        }
    }

    /**
     * Stateless apart from the passed DeployState. All callbacks call vm methods, so the list, the
     * refresh indicator and the toggle icons change only when the view model publishes a new
     * state.
     */
    @Composable
    fun DevicePowerDeployPage(state: DevicePowerDeployViewModel.DeployState) {
        val scrollState = remember { ScrollState(0) }
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
            ) {
                // The back arrow does not finish the activity directly; it asks the view model,
                // and the actual back navigation happens in initEvent.
                ToolBar(title = stringResource(R.string.ipc_low_power_pir_time),
                    onLeftClick = {
                        vm.onBackBtnClick()
                    }
                )
                // The refresh indicator follows state.refreshing, and a pull calls the same
                // uploadParam used on resume, so both paths stay in step.
                PullToRefreshBox(
                    isRefreshing = state.refreshing,
                    onRefresh = {
                        vm.uploadParam()
                    },
                    modifier = Modifier.fillMaxHeight()
                ) {
                    // The weighted inner column takes all height left over after the add button,
                    // which keeps the button at the bottom whether the list is empty or long.
                    Column {
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 20.dp, vertical = 0.dp)
                        ) {
                            // With no entries the area shows no items, leaving only the add button
                            // usable.
                            if (state.deployList.isEmpty()) {
                                Column(
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                }
                            } else {
                                LazyColumn {
                                    // Rows are built by position, and each row captures its own
                                    // item, so the click lambdas below pass that row's entry and
                                    // not a shared variable.
                                    items(state.deployList.size) { index ->
                                        val item = state.deployList.get(index)
                                        // The whole card is clickable for opening the entry. The
                                        // toggle image inside has its own clickable, which takes
                                        // its taps, so a toggle tap calls the switch handler
                                        // rather than onDeployItemClick.
                                        Card(
                                            modifier = Modifier
                                                .padding(top = 10.dp)
                                                .clip(RoundedCornerShape(8.dp))
                                                .fillMaxWidth()
                                                .wrapContentHeight()
                                                .background(
                                                    color = MaterialTheme.colorScheme.surface,
                                                    shape = RoundedCornerShape(8.dp)
                                                )
                                                .clickable {
                                                    // Hands the tapped entry to the view model, which
                                                    // decides what to open.
                                                    vm.onDeployItemClick(item)
                                                },
                                            shape = RoundedCornerShape(8.dp),
                                            //设置Card颜色
                                            colors = CardColors(
                                                containerColor = MaterialTheme.colorScheme.onPrimary,
                                                contentColor = MaterialTheme.colorScheme.onBackground,
                                                disabledContainerColor = MaterialTheme.colorScheme.background,
                                                disabledContentColor = MaterialTheme.colorScheme.onBackground,
                                            ),
                                        ) {
                                            Row(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(10.dp),
                                                verticalAlignment = Alignment.CenterVertically,
                                            ) {
                                                Column(
                                                    modifier = Modifier.weight(1f),
                                                ) {
                                                    // pirTime is passed as the format argument of
                                                    // defense_time_value, so its text depends on that
                                                    // string resource.
                                                    Text(
                                                        text = stringResource(R.string.defense_time_value, item.pirTime),
                                                        color = MaterialTheme.colorScheme.onBackground,
                                                        fontSize = 15.sp
                                                    )
                                                    // pirDay is shown as stored, with no formatting
                                                    // here.
                                                    Text(
                                                        text = item.pirDay,
                                                        modifier = Modifier.padding(top = 5.dp),
                                                        color = MaterialTheme.colorScheme.onSecondary,
                                                        fontSize = 15.sp,
                                                    )
                                                }
                                                // Only enable equal to 1 shows the on icon; 0 or any
                                                // other value, such as 2, shows the off icon.
                                                Image(
                                                    painter = painterResource(
                                                        if (item.enable == 1)
                                                            R.drawable.icon_toggle_on
                                                        else
                                                            R.drawable.icon_toggle_off
                                                    ),
                                                    contentDescription = "",
                                                    modifier = Modifier
                                                        .width(50.dp)
                                                        .height(48.dp)
                                                        .align(Alignment.CenterVertically)
                                                        .clickable {
                                                            // The icon does not flip locally. It changes only
                                                            // after the view model updates the entry's enable
                                                            // value in a new state.
                                                            vm.onDeployItemSwitchClick(item)
                                                        },
                                                    contentScale = ContentScale.Crop,
                                                    alpha = 1f,
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        //添加按钮
                        Button(
                            onClick = {
                                vm.onNewDeployBtnClick()
                            },
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .padding(bottom = 48.dp)
                                .padding(horizontal = 20.dp)
                                .fillMaxWidth()
                                .height(48.dp),
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.primary,
                                contentColor = Color.White,
                            )
                        ) {
                            // The button sits outside the LazyColumn, so it stays on screen
                            // however many entries the list holds.
                            Text(
                                text = stringResource(R.string.common_add),
                                fontSize = 17.sp,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders the page with a default DeployState. The vm callbacks only run on interaction, so
     * the preview shows whatever the default list holds.
     */
    @Preview
    @Composable
    fun Preview() {
        DevicePowerDeployPage(DevicePowerDeployViewModel.DeployState())
    }

}
