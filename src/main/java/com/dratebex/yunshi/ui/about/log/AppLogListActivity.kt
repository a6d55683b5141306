/*
 * Displays log entries as a list of tappable rows under a toolbar, with all data and actions
 * coming from the view model `vm`. The toolbar's right button calls toggleLogType, and its label
 * depends on showCrashLogs. Tapping a row hands that entry and this activity to onItemClick. Going
 * back is a round trip: the toolbar calls onBackBtnClick, and the activity finishes only when
 * onBackEvent emits true.
 */
package com.dratebex.yunshi.ui.about.log

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import kotlinx.coroutines.launch

class AppLogListActivity : BaseActivity<AppLogListViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                LogPage()
            }
        }
        // Back events are collected only after the content is set, inside lifecycleScope, so
        // collection stops when the activity is destroyed.
        initEvent()
    }

    private fun initEvent(){
        // The coroutine stays suspended on collect for the activity's lifetime, and a false
        // emission does nothing.
        lifecycleScope.launch {
            // Close the page when the view model asks to go back
            vm.onBackEvent.collect { if (it) finish() }
        }
    }

    @Composable
    fun LogPage(){
        Box {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ToolBar(
                    title = stringResource(id = R.string.app_log),
                    onLeftClick = { vm.onBackBtnClick() },
                    showRightText = true,
                    rightText = if(vm.showCrashLogs) stringResource(R.string.system_log) else stringResource(R.string.crash_log),
                    onRightClick = { vm.toggleLogType() }
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    // One row is emitted per entry, in list order, and an empty list leaves only
                    // the toolbar on screen.
                    for (log in vm.aboutPageState.logList){
                        // Modifier order matters here. The outer padding gives a 16dp side margin
                        // and a 10dp gap above each card. The clip comes before clickable, so the
                        // ripple keeps the 8dp rounded corners. The last padding insets the name
                        // 10dp inside the card. On a 360dp-wide screen, the card is 328dp wide and
                        // the text area is 308dp.
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(top = 10.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .fillMaxWidth()
                                .height(60.dp)
                                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(8.dp))
                                .clickable(onClick = {vm.onItemClick(log, this@AppLogListActivity)})
                                .padding(horizontal = 10.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Text(text = log.name)
                            // The spacer takes the width the name leaves over, which keeps the
                            // name pinned to the start.
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}
