/*
 * Hosts a Compose screen where the user chooses one of two power consumption modes for a device.
 * onCreate builds the UI and then passes the "device" string extra to the view model's init. It
 * then starts collecting the view model's back event to close the screen. Each resume calls
 * uploadParam on the view model. The page draws a toolbar, a logo, a bold tip and two tappable
 * cards: the first sends mode 1 to setBatteryModel and the second sends mode 2, while
 * modeCardContent1 and modeCardContent2 render each card from the shared state.
 */
package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import kotlinx.coroutines.launch

/**
 * The view model is reached through vm, which comes from BaseActivity; every click handler and
 * lifecycle call here goes through that one instance.
 */
class DevicePowerConsumptionModeActivity :
    BaseActivity<DevicePowerConsumptionModeViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // The content is set before vm.init runs, so the page first reads whatever state the view
        // model already holds; anything init changes shows up when the page recomposes.
        setContent {
            YunshiTheme {
                // vm.state is Compose state, so the page recomposes on each change and the cards
                // follow the view model without manual refresh.
                val state = vm.state
                // The state is passed in as a parameter instead of being read inside the page, so
                // Preview can supply its own default state.
                DevicePowerConsumptionModePage(state)
            }
        }

        // The !! throws a NullPointerException when the intent has no "device" string extra, so
        // every caller must put one under that exact key before starting this activity.
        val device = intent.getStringExtra("device")!!
        vm.init(device)
        initEvent()
    }

    private fun initEvent() {
        // The collector runs in lifecycleScope, so it stays active until the activity is
        // destroyed; only a true value finishes the screen, and false emissions are ignored.
        lifecycleScope.launch {
            vm.onBackEvent.collect { if (it) finish() }
        }
    }

    /**
     * onResume follows onCreate, so uploadParam first runs after vm.init has received the device;
     * it runs again each time the user comes back to this screen.
     */
    override fun onResume() {
        super.onResume()
        vm.uploadParam()
    }


    /**
     * The page is a member function so its click handlers can reach vm directly; the toolbar back
     * arrow goes through vm.onBackBtnClick, and the screen closes only when onBackEvent later
     * emits true.
     */
    @Composable
    fun DevicePowerConsumptionModePage(
        state: DevicePowerConsumptionModeViewModel.ConsumptionModeState
    ) {
        // 创建垂直滚动状态
        val scrollState = remember { ScrollState(0) }


        // 使用Box作为根布局
        Box(
            contentAlignment = Alignment.TopStart
        ) {

            // 主内容区域
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 标题栏内容区域
                val toolbarTitle = stringResource(R.string.power_mode_settings)

                //公共标题栏
                ToolBar(
                    title = toolbarTitle,
                    onLeftClick = { vm.onBackBtnClick() },
                )

                // 内容区域
                Column(
                    modifier = Modifier.padding(start = 20.dp, top = 10.dp, end = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // LOGO区
                    Image(
                        painter = painterResource(id = R.drawable.app_optocloud_img_power_logo),
                        contentScale = ContentScale.Inside,
                        contentDescription = "",  // 图标描述
                        modifier = Modifier.wrapContentSize(),
                        alpha = 1.0f
                    )

                    // 提示内容
                    val warning = stringResource(R.string.app_optocloud_power_consumption_setting_tips)
                    // The colour is fixed to black rather than taken from the theme, so the tip
                    // stays black whatever colour scheme YunshiTheme supplies.
                    Text(
                        warning,
                        modifier = Modifier.padding(top = 10.dp),
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // 第一种模式卡片选择
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The modifier order matters: padding comes first, so the 10dp gap above
                        // the card is not clickable, and clip comes before clickable, so the touch
                        // ripple keeps the 8dp rounded corners. The Card draws its onPrimary
                        // container over the surface background that the modifier paints beneath
                        // it.
                        Card(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .background(
                                    MaterialTheme.colorScheme.surface,
                                    RoundedCornerShape(8.dp)
                                )
                                .clickable { vm.setBatteryModel(1) },
                            shape = RoundedCornerShape(8.dp),
                            colors = CardColors(
                                containerColor = MaterialTheme.colorScheme.onPrimary,
                                contentColor = MaterialTheme.colorScheme.onBackground,
                                disabledContentColor = MaterialTheme.colorScheme.onBackground,
                                disabledContainerColor = MaterialTheme.colorScheme.background,
                            )
                           ){
                            // The whole state goes to the card content, so this card recomposes
                            // whenever any part of the state changes.
                            modeCardContent1(state)
                        }
                    }

                    // 第二种模式卡片选择
                    Column(
                        modifier = Modifier.padding(top = 15.dp)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Card(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .background(
                                    MaterialTheme.colorScheme.surface,
                                    RoundedCornerShape(8.dp)
                                )
                                .clickable {
                                    // The numbers 1 and 2 are the only values this page sends to
                                    // setBatteryModel, one for each card; adding a mode means
                                    // adding a card with a new value here.
                                    vm.setBatteryModel(2)
                                },
                            shape = RoundedCornerShape(8.dp),
                            colors = CardColors(
                                containerColor = MaterialTheme.colorScheme.onPrimary,
                                contentColor = MaterialTheme.colorScheme.onBackground,
                                disabledContentColor = MaterialTheme.colorScheme.onBackground,
                                disabledContainerColor = MaterialTheme.colorScheme.background,
                            ),
                        ) {

                            // 卡片内容
                            modeCardContent2(state)
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders the page with a default-constructed ConsumptionModeState, without a device extra and
     * without calling init or uploadParam.
     */
    @Composable
    @Preview(showBackground = true)
    fun Preview() {
        val testState = DevicePowerConsumptionModeViewModel.ConsumptionModeState()
        DevicePowerConsumptionModePage(testState)
    }
}
