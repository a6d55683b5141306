/*
 * A Compose loading overlay that draws nothing unless visible is true. When shown, it fills its
 * parent with two tinted layers. Their empty click handlers swallow taps, so nothing beneath
 * reacts, and a BackHandler consumes back presses. A white rounded card is centred on top, holding
 * a cropped header image, a spinner and a loading label. It is drawn inside the caller's layout
 * rather than in a separate window, so it covers only the area its parent gives it.
 */
package com.dratebex.yunshi.ui.widgets

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.extend.clickableNoRipple

/**
 * The caller owns the visible flag. To show and hide the overlay, the caller recomposes this with
 * a different value.
 */
@Composable
fun LoadingDialog(
    visible: Boolean
) {
    // Returning early also leaves BackHandler out of the composition, so normal back navigation
    // resumes once the overlay is hidden.
    if (!visible) return

    // 拦截返回事件
    BackHandler(enabled = true) { /* 空处理 */ }

    // 全屏遮罩层
    Box(
        modifier = Modifier
            .background(Color(0x55000000))
            .fillMaxSize()
            .clickableNoRipple {}
    ) {
        // The inner layer's Arrangement.Center places the card at the vertical middle. Its own
        // empty click handler means taps on this layer are consumed too.
        Column(
            modifier = Modifier
                .background(Color(0x11FFFFFF))
                .fillMaxSize()
                .clickableNoRipple {},
            verticalArrangement = Arrangement.Center
        ) {
            // Dialog 容器，居中显示
            Box(
                modifier = Modifier
                    .padding(start = 37.dp, end = 37.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(Color.White, shape = RoundedCornerShape(15.dp))
            ) {

                // 顶部图片
                Image(
                    painter = painterResource(id = R.mipmap.icon_dialog_bg),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(43.29.dp),
                    contentScale = ContentScale.Crop
                )

                // 内容列
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // No progress value is passed, so the spinner is indeterminate. The fixed 60dp
                    // size plus 20dp padding on every side gives it a 100dp square footprint.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(20.dp)
                            .size(60.dp), // 添加固定大小，确保加载圈有明确的大小
                        color = MaterialTheme.colorScheme.primary,
                        strokeWidth = 3.dp
                    )
                    // The bottom padding mirrors the spinner's top padding, so the content has
                    // equal space above and below.
                    Text(
                        text = stringResource(R.string.loading),
                        modifier = Modifier
                            .padding(bottom = 20.dp)
                    )
                }
            }
        }
    }
}

/**
 * The preview passes visible = true, because false would render an empty preview.
 */
@Preview(showBackground = true)
@Composable
fun LoadingDialogPreview() {
    LoadingDialog(visible = true)
}
