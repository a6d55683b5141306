/*
 * Shows the detail of one device message as a Compose page. The title, time and content strings
 * come from the launching intent and are passed to a composable page. The page shows a toolbar,
 * the title, the time and an image loaded by Coil from the content string. The toolbar's right
 * "save" action hands that same content string to the view model's savePicture together with this
 * activity, and the back action finishes the activity.
 */
package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.me.AboutViewModel
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar

class DeviceMessageDetailActivity : BaseActivity<AboutViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Any of these extras may be absent. Each null becomes an empty string before it reaches
        // the page, so the composable only ever receives non-null strings.
        val title = intent.getStringExtra(MESSAGE_DETAIL_TITLE)
        val time = intent.getStringExtra(MESSAGE_DETAIL_TIME)
        val content = intent.getStringExtra(MESSAGE_DETAIL_CONTENT)

        setContent {
            YunshiTheme {
                DeviceMessageDetailPage(title ?: "", time ?: "", content ?: "")
            }
        }

        // init
        initEvent()
    }

    private fun initEvent() {
    }

    @Composable
    fun DeviceMessageDetailPage(title: String, time: String, content: String) {
        Box {
            Column (
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
            ) {
                // The right action saves whatever content holds, which is the same value the
                // AsyncImage below uses as its model. A message opened without a content extra
                // therefore passes an empty string to savePicture.
                ToolBar(
                    title = stringResource(R.string.message_detail),
                    onLeftClick = {
                        finish()
                    },
                    onRightClick = {
                        vm.savePicture(this@DeviceMessageDetailActivity, content)
                    },
                    showRightText = true,
                    rightText = stringResource(R.string.save)
                )
                Column (
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .padding(top = 10.dp)
                ) {
                    Text(
                        text = title,
                        fontSize = 16.sp,
                        color = colorResource(id = R.color.color_gray_33)
                    )
                    Text(
                        text = time,
                        fontSize = 14.sp,
                        color = colorResource(id = R.color.color_gray_99)
                    )
                    // The content string is the Coil model. The image area keeps a fixed 240dp
                    // height at full width whatever the image's own size is, and no content
                    // description is given.
                    AsyncImage(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .fillMaxWidth()
                            .height(240.dp),
                        model = content,
                        contentDescription = null
                    )
                }
            }
        }
    }
}
