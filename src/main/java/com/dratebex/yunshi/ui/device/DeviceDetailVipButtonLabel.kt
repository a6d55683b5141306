package com.dratebex.yunshi.ui.device

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.device.logic.DeviceDetailViewModel

/**
 * Label of the detail card's VIP button: it names the page the button opens (onVipButtonClick), the
 * member center for vip_flag 1 or 2, otherwise the membership page.
 */
@Composable
internal fun DeviceDetailVipButtonLabel(vm: DeviceDetailViewModel) {
    val vipFlag = vm.deviceDetailState.cloudStorageStatusPo?.vip_flag
    Text(
        text = stringResource(if (vipFlag == 1 || vipFlag == 2) R.string.member_center else R.string.open_membership),
        color = Color.White,
        fontSize = 12.sp,
        maxLines = 1
    )
}
