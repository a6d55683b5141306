/*
 * Shows a device's details as a rounded card of rows in a Compose screen, driven by the
 * DeviceInfoViewModel that BaseActivity exposes as vm. onCreate sets the content, starts listening
 * for the back event, then hands the "device" intent extra to vm.init before calling
 * updateInfoState. The page builds one InfoItem per entry of vm.state.itemList, and each row's
 * trailing content depends on that item's indicatorMode. Row taps go back through the item's own
 * onItemClick, while toolbar back presses go to vm.onBackBtnClick and end the activity once
 * onBackEvent emits.
 */
package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import kotlinx.coroutines.launch

class DeviceInfoActivity: BaseActivity<DeviceInfoViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                DeviceInfoPage()
            }
        }
        initEvent()
        // Requires a "device" string extra: if it is missing, the !! throws NullPointerException
        // before the view model is initialised.
        vm.init(intent.getStringExtra("device")!!)
        vm.updateInfoState()
    }

    private fun initEvent() {
        // The collector runs in lifecycleScope, so it is cancelled with the activity. Every value
        // emitted by onBackEvent calls finish.
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                finish()
            }
        }
    }

    //页面内容
    @Composable
    fun DeviceInfoPage() {
        //使用Box组件来构建层叠视图，将内容展示在Box之上
        Box(
            modifier = Modifier,
        ) {
            //主布局使用Column组件，将内容垂直排列
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //页面的标题栏，封装成可复用的组件
                ToolBar(title = stringResource(R.string.device_info),
                    onLeftClick = { vm.onBackBtnClick() })

                // The clip and the background use the same 8dp rounded shape, so both the card
                // colour and the row click ripples stay inside the rounded corners.
                Column(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .padding(horizontal = 20.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .wrapContentHeight()
                        .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(8.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Only the final index gets isLast true. For example, with three items, index
                    // 2 is last and draws no divider, while indexes 0 and 1 each draw one below
                    // them.
                    vm.state.itemList.forEachIndexed { index, item ->
                        InfoItem(item, index == vm.state.itemList.size - 1)
                    }
                }
            }
        }
    }


    @Composable
    fun InfoItem(
        item: DeviceInfoItem,
        isLast: Boolean = false
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .height(58.dp)
                    .fillMaxWidth()
                    .clickable {
                        // The click handler is attached to every row whatever its indicatorMode,
                        // and it passes the item's opType to that item's callback.
                        item.onItemClick.invoke(item.opType)
                    },
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                Text(
                    stringResource(item.textResourceId), color = MaterialTheme.colorScheme.onBackground, fontSize = 16.sp,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(Alignment.CenterVertically)
                )
                // The weighted spacer takes all the free width, pushing the value and arrow to the
                // right edge while the label stays at the left.
                Spacer(Modifier.weight(1f))
                // Click mode shows the value followed by an arrow, and Show mode shows the value
                // alone. Any other mode leaves only the label.
                if (item.indicatorMode == IndicatorMode.Click) {
                    Text(
                        item.text, color = MaterialTheme.colorScheme.onSurface, fontSize = 14.sp,
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .align(Alignment.CenterVertically)
                    )
                    Image(
                        painter = painterResource(id = R.mipmap.icon_arrow_right), contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(end = 16.dp),
                        contentScale = ContentScale.Crop, alpha = 1F,
                    )

                }
                // Here the end padding of 16dp is on the text itself, matching the trailing inset
                // that the arrow has in Click mode.
                if (item.indicatorMode == IndicatorMode.Show) {
                    Text(
                        item.text, color = MaterialTheme.colorScheme.onSurface, fontSize = 14.sp,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(end = 16.dp)
                    )
                }
            }
            // divider between items, omitted after the last one
            if (!isLast) {
                // Padding comes before fillMaxWidth and background, so the 0.5dp line is drawn
                // inset 16dp from both sides of the card.
                Spacer(
                    Modifier
                        .height(0.5.dp)
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .background(Color(0x7FC2C9DB))
                )
            }
        }
    }
}
