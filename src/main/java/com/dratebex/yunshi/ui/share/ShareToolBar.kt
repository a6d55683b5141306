/*
 * Lays out a 44 dp high, full-width row starting 44.5 dp from the top. It holds a 32 dp back
 * image, a bold 18 sp title, and, only when hasFunctionBtn is true, a rounded text button tinted
 * with tintColor. It keeps no state of its own, and each tap goes straight to onFinishBtnClick or
 * onFunctionBtnClick.
 */
package com.dratebex.yunshi.ui.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R

/**
 * The share page's bar: back icon, title, and on the right the function pill (the one Guide1
 * copies at the top right).
 */
@Composable
fun ShareToolBar(
    title: String,
    onFinishBtnClick: () -> Unit,
    functionTxt: String,
    hasFunctionBtn: Boolean,
    onFunctionBtnClick: () -> Unit,
    tintColor: Color,
) {
    Row(
        modifier = Modifier
            .padding(top = 44.5.dp)
            .height(44.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // clickable comes after size, so the tap area is the 32 dp image itself and not the 11 dp
        // gap before it.
        Image(
            modifier = Modifier
                .padding(start = 11.dp)
                .size(32.dp)
                .clickable { onFinishBtnClick() },
            painter = painterResource(R.mipmap.icon_back_black),
            contentDescription = "",
        )
        // weight(1f) gives the title all the width the image and the button leave, and
        // wrapContentSize centres it inside that space. The title is therefore centred between
        // them, not on the screen.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .wrapContentSize(Alignment.Center),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 18.sp,
            style = TextStyle(fontWeight = FontWeight.Bold)
        )
        if (hasFunctionBtn) {
            // Clipping before clickable keeps the press ripple inside the 24 dp corners. The
            // padding after clickable makes the 13 by 7 dp inset part of the tap target.
            Text(
                text = functionTxt,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(Color(0xFFE9EEF4), RoundedCornerShape(24.dp))
                    .clickable { onFunctionBtnClick() }
                    .padding(horizontal = 13.dp, vertical = 7.dp),
                color = tintColor,
                fontSize = 14.sp
            )
        }
    }
}
