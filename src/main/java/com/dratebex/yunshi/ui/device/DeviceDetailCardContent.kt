/*
 * Draws the top card of the device detail screen from a single DeviceDetailState. The upper row
 * has a left column with the name, a membership badge, a tap-to-copy device ID and a status pill,
 * and the device image on the right. Below a divider sits an 80dp membership banner with the
 * package name, its validity text and a button. The camera model decides only whether battery
 * level appears. Apart from layout, the only effects are copying the uid to the clipboard and
 * invoking the view model's onVipButtonClick.
 */
package com.dratebex.yunshi.ui.device

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes
import com.pelvatix.library_core.utils.CameraModelHelp
import com.dratebex.yunshi.App
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.ToastProvider
import com.dratebex.yunshi.ui.device.logic.DeviceDetailState
import com.dratebex.yunshi.ui.device.logic.DeviceDetailViewModel

/**
 * 设备详情页顶部卡片内容：设备名称、会员标识、设备ID、电量/信号/在线状态、设备图片以及云存储会员信息。
 */
@Composable
internal fun ColumnScope.DeviceDetailCardContent(
    state: DeviceDetailState,
    cameraModel: GetDeviceListRes.CameraModel?,
    vm: DeviceDetailViewModel,
) {
// The function extends ColumnScope, but all content goes into this inner Column. Children are laid
// out here, not directly in the caller's column, and only Modifier.weight calls inside nested rows
// use their own row scope.
Column {
                                        // Upper row: the left column takes weight 1f, so it gets
                                        // whatever width the fixed 88dp image and its padding
                                        // leave. Long names or status text therefore wrap in the
                                        // left column instead of pushing the image out.
                                        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top, modifier = Modifier
                                            .padding(horizontal = 16.dp)
                                            .fillMaxWidth()) {
                                            // 左边
                                            Column(modifier = Modifier.weight(1f)) {
                                                // Name and membership badge share one vertically
                                                // centered row, so the 16dp-tall badge lines up with
                                                // the 16sp name text.
                                                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(top = 14.dp)) {
                                                    // deviceName is shown as given, with no fallback
                                                    // when it is empty.
                                                    Text(
                                                        text = state.deviceName,
                                                        color = MaterialTheme.colorScheme.onBackground,
                                                        fontSize = 16.sp
                                                    )
                                                    // With no cloud storage status the row holds only
                                                    // the name. The badge depends on two numeric flags
                                                    // checked together.
                                                    state.cloudStorageStatusPo?.also {
                                                        // is_expired must be exactly 1 for the expired
                                                        // badges and exactly 0 for the active ones. Any
                                                        // other value shows no badge, even though the banner
                                                        // below treats any non-zero value as expired.
                                                        if (it.is_expired == 1) {
                                                            // vip_flag 1 and 2 pick between two badge families.
                                                            // Any other flag value, for example 0, leaves the
                                                            // name without a badge.
                                                            if (it.vip_flag == 1) {
                                                                // The 8dp start padding is taken out of the fixed
                                                                // 68dp width. The badge artwork is drawn in 60 by
                                                                // 16dp, with the gap sitting between it and the
                                                                // name.
                                                                Image(
                                                                    painter = painterResource(R.drawable.icon_vip_expired),
                                                                    contentDescription = null,
                                                                    modifier = Modifier
                                                                        .width(68.dp)
                                                                        .height(16.dp)
                                                                        .padding(
                                                                            start = 8.dp
                                                                        )
                                                                )
                                                            } else if (it.vip_flag == 2) {
                                                                // Expired with vip_flag 2: the second expired badge,
                                                                // same size and spacing as the first. For example,
                                                                // is_expired = 1 and vip_flag = 2 lands here.
                                                                Image(
                                                                    painter = painterResource(R.drawable.icon_svip_expired),
                                                                    contentDescription = null,
                                                                    modifier = Modifier
                                                                        .width(68.dp)
                                                                        .height(16.dp)
                                                                        .padding(start = 8.dp)
                                                                )
                                                            }
                                                        } else if (it.is_expired == 0) {
                                                            // Active membership. The same two flag values map to
                                                            // the in-membership badges.
                                                            if (it.vip_flag == 1) {
                                                                // Active with vip_flag 1: is_expired = 0 and
                                                                // vip_flag = 1 shows icon_in_vip at 60 by 16dp after
                                                                // padding.
                                                                Image(
                                                                    painter = painterResource(R.drawable.icon_in_vip),
                                                                    contentDescription = null,
                                                                    modifier = Modifier
                                                                        .width(68.dp)
                                                                        .height(16.dp)
                                                                        .padding(start = 8.dp)
                                                                )
                                                            } else if (it.vip_flag == 2) {
                                                                // Active with vip_flag 2 shows icon_in_svip. There
                                                                // is no else branch, so unknown flags draw nothing
                                                                // here too.
                                                                Image(
                                                                    painter = painterResource(R.drawable.icon_in_svip),
                                                                    contentDescription = null,
                                                                    modifier = Modifier
                                                                        .width(68.dp)
                                                                        .height(16.dp)
                                                                        .padding(start = 8.dp)
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                                // 设备ID左对齐
                                                // 点击复制设备ID的回调随 state 变化重建
                                                val onDeviceCopyClick = remember(state) { {
                                                    // The clipboard service is taken from the App
                                                    // singleton rather than a composition Context. The
                                                    // lambda therefore needs no LocalContext, though it
                                                    // relies on App.instance being initialised before
                                                    // the screen shows.
                                                    val clipboard = App.instance.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                                                    // Only the raw uid is copied, not the formatted
                                                    // device_uid text shown on screen. The clip label is
                                                    // a fixed string, not something the user sees in
                                                    // this card.
                                                    val clip = android.content.ClipData.newPlainText("Label", state.uid)
                                                    // setPrimaryClip replaces whatever was on the
                                                    // clipboard before. An empty uid still produces a
                                                    // clip, just an empty one.
                                                    clipboard.setPrimaryClip(clip)
                                                    // The confirmation toast goes out after the copy,
                                                    // through ToastProvider, using the same application
                                                    // context for both the provider and the string
                                                    // lookup.
                                                    ToastProvider.showToast(App.instance, App.instance.getString(R.string.device_id_copied))
                                                } }
                                                // The whole formatted ID line is the click target.
                                                // The uid is inserted into the device_uid format
                                                // string, and tapping anywhere on the text runs the
                                                // copy callback above.
                                                Text(
                                                    modifier = Modifier
                                                        .padding(top = 4.dp)
                                                        .clickable(
                                                            onClick = onDeviceCopyClick
                                                        ),
                                                    text = stringResource(
                                                        R.string.device_uid,
                                                        state.uid
                                                    ),
                                                    color = MaterialTheme.colorScheme.onSurface,
                                                    fontSize = 12.sp,
                                                )
                                                // The status pill sits 16dp below the ID. Its outer
                                                // Row only positions the inner pill, which wraps its
                                                // own content.
                                                Row(
                                                    horizontalArrangement = Arrangement.Start,
                                                    verticalAlignment = Alignment.Top,
                                                    modifier = Modifier.padding(top = 16.dp)
                                                ) {
                                                    // 电池等级
                                                    Row(
                                                        horizontalArrangement = Arrangement.Start,
                                                        verticalAlignment = Alignment.CenterVertically,
                                                        modifier = Modifier
                                                            .clipToBounds()
                                                            .clip(RoundedCornerShape(18.dp))
                                                            .wrapContentWidth()
                                                            .wrapContentHeight()
                                                            .background(
                                                                color = Color(0x77000000),
                                                                shape = RoundedCornerShape(18.dp)
                                                            )
                                                            .padding(vertical = 4.dp)
                                                            .padding(horizontal = 8.dp),
                                                    ) {
                                                        // The battery part needs a camera model. While
                                                        // cameraModel is null the pill shows only signal and
                                                        // status, and battery appears once a model is
                                                        // supplied.
                                                        if (cameraModel != null) {
                                                            // CameraModelHelp.isLowPowerConsumption decides
                                                            // whether this model reports battery. For models
                                                            // where it returns false, batteryLevel is never
                                                            // shown even if the state holds a value.
                                                            if (CameraModelHelp.isLowPowerConsumption(
                                                                    cameraModel
                                                                )
                                                            ) {
                                                                // The charging icon appears only while isCharging is
                                                                // true. The percentage below is shown in both cases.
                                                                if (state.isCharging) {
                                                                    // The 4dp end padding is inside the 12dp size, so
                                                                    // the bolt is drawn at 8dp with a 4dp gap before the
                                                                    // percentage.
                                                                    Image(
                                                                        painter = painterResource(R.drawable.icon_charging),
                                                                        contentDescription = null,
                                                                        modifier = Modifier
                                                                            .size(12.dp)
                                                                            .padding(end = 4.dp)
                                                                    )
                                                                }
                                                                // batteryLevel is printed as is with a percent sign;
                                                                // state 57 gives "57%". The value is not clamped or
                                                                // checked here.
                                                                Text(
                                                                    text = "${state.batteryLevel}%",
                                                                    modifier = Modifier.padding(end = 4.dp),
                                                                    color = if (state.isCharging) {
                                                                        // While charging, the percentage uses the online
                                                                        // color to match a live device.
                                                                        colorResource(R.color.color_device_online)
                                                                    } else {
                                                                        // When not charging, the percentage takes the
                                                                        // offline color whatever the level, so 100% and 5%
                                                                        // look the same.
                                                                        colorResource(R.color.color_device_offline)
                                                                    },
                                                                    fontSize = 12.sp
                                                                )
                                                            }
                                                        }
                                                        // 信号
                                                        Image(
                                                            painter = painterResource(id = state.signalIcon),
                                                            contentDescription = null,
                                                            modifier = Modifier
                                                                .size(16.dp)
                                                                .padding(end = 4.dp)
                                                        )
                                                        // Color of the status dot, matched on the exact
                                                        // lowercase strings online and hibernate. Any other
                                                        // value, including offline or an unknown status,
                                                        // gets the offline color.
                                                        val point = if (state.status == "online") {
                                                            // Online dot color.
                                                            colorResource(id = R.color.color_device_online)
                                                        } else if (state.status == "hibernate") {
                                                            // hibernate has its own color, shared with the
                                                            // status text below.
                                                            colorResource(id = R.color.color_device_hibernate)
                                                        } else {
                                                            // Fallback color for offline and every unrecognised
                                                            // status string.
                                                            colorResource(id = R.color.color_device_offline)
                                                        }
                                                        // A 5dp box with 5dp corners is drawn as a full
                                                        // circle. The 2dp end padding is applied before
                                                        // size, so it adds a gap next to the dot rather than
                                                        // shrinking it.
                                                        Box(
                                                            modifier = Modifier
                                                                .padding(end = 2.dp)
                                                                .size(5.dp)
                                                                .background(point, RoundedCornerShape(5.dp))
                                                        )
                                                        // 在线状态
                                                        val statusColor =
                                                            if (state.status == "online") {
                                                                // The status text color repeats the dot's mapping,
                                                                // so dot and label always agree. Any change to one
                                                                // mapping has to be made in both places.
                                                                colorResource(id = R.color.color_device_online)
                                                            } else if (state.status == "hibernate") {
                                                                // hibernate text color, the same as the dot's.
                                                                colorResource(id = R.color.color_device_hibernate)
                                                            } else {
                                                                // Offline and unknown statuses share this color. For
                                                                // example, a status of "sleeping" is drawn in it.
                                                                colorResource(id = R.color.color_device_offline)
                                                            }
                                                        // Known statuses are shown as localized strings. Any
                                                        // other value is shown as the raw status string, so
                                                        // "sleeping" appears literally, in the offline
                                                        // color.
                                                        Text(
                                                            text =  when (state.status) {
                                                                "offline" -> stringResource(R.string.offline)
                                                                "online" -> stringResource(R.string.online)
                                                                "hibernate" -> stringResource(R.string.hibernate)
                                                                else -> {state.status}
                                                            },
                                                            color = statusColor,
                                                            fontSize = 12.sp
                                                        )
                                                    }
                                                }
                                            }
                                            // 右边
                                            AsyncImage(
                                                model = state.deviceImageResource,
                                                contentDescription = null,
                                                modifier = Modifier
                                                    .padding(top = 16.dp, end = 16.dp)
                                                    .size(88.dp)
                                            )
                                        }

                                        // 灰色分割线
                                        Spacer(
                                            modifier = Modifier
                                                .padding(top = 13.dp)
                                                .padding(horizontal = 16.dp)
                                                .fillMaxWidth()
                                                .height(1.dp)
                                                .background(Color(0xFFC2C9DB))
                                        )
                                        // The membership banner is fixed at 80dp tall. The
                                        // background image fills it, and the text and button row
                                        // is overlaid from the top start.
                                        Box(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .height(80.dp),
                                            contentAlignment = Alignment.TopStart
                                        ) {
                                            // 背景图片
                                            Image(
                                                painter = painterResource(
                                                    id = if (state.cloudStorageStatusPo?.vip_flag == 1) {
                                                        // vip_flag 1 uses the member background.
                                                        R.drawable.icon_devicce_detail_isvip
                                                    } else if (state.cloudStorageStatusPo?.vip_flag == 2) {
                                                        // vip_flag 2 uses the same member background as flag
                                                        // 1. This choice ignores is_expired, so an expired
                                                        // member still gets it.
                                                        R.drawable.icon_devicce_detail_isvip
                                                    } else {
                                                        // No status, or any other flag value, gets the
                                                        // non-member background, so the banner still draws
                                                        // with no status.
                                                        R.drawable.icon_devicce_detail_no_vip
                                                    }
                                                ),
                                                contentDescription = null,
                                                modifier = Modifier.fillMaxSize()
                                            )
                                            // Text and button appear only when a cloud storage
                                            // status exists. Without one the banner is just the
                                            // non-member background image.
                                            state.cloudStorageStatusPo?.also {
                                                // fillMaxHeight spans the banner's 80dp so
                                                // CenterVertically centers the text column and the
                                                // button within it.
                                                Row(
                                                    modifier = Modifier.fillMaxHeight(),
                                                    horizontalArrangement = Arrangement.Start,
                                                    verticalAlignment = Alignment.CenterVertically
                                                ) {
                                                    // 文字内容
                                                    Column(
                                                        modifier = Modifier.padding(start = 12.dp),
                                                    ) {
                                                        // Only is_expired == 0 counts as active here. Every
                                                        // other value, including unexpected ones, is treated
                                                        // as expired and shows the previous package.
                                                        val packageName = if (it.is_expired == 0) {
                                                            // A null current package name becomes an empty
                                                            // string, so the title line stays in place but shows
                                                            // nothing.
                                                            it.current_package_name ?: ""
                                                        } else {
                                                            // After expiry the previous package name is shown,
                                                            // with the same empty-string fallback for null.
                                                            it.previous_package_name ?: ""
                                                        }
                                                        // Package title in bold 16sp. Its color follows the
                                                        // same active or expired test as the text choice
                                                        // above.
                                                        Text(
                                                            text = packageName,
                                                            color = if (it.is_expired == 0) {
                                                                // The active title color is the same value used for
                                                                // the button container.
                                                                Color(0xFF4083D6)
                                                            } else {
                                                                // The expired title gets a muted color.
                                                                Color(0xFF636669)
                                                            },
                                                            fontSize = 16.sp,
                                                            fontWeight = FontWeight.Bold
                                                        )
                                                        // Second line: the end date while active, or a fixed
                                                        // expired message otherwise.
                                                        val endText = if (it.is_expired == 0) {
                                                            // An active membership without an end_time shows an
                                                            // empty second line instead of a placeholder date.
                                                            if (it.end_time != null) {
                                                                // end_time is inserted into valid_until as given,
                                                                // with no date parsing or formatting here.
                                                                stringResource(R.string.valid_until, it.end_time)
                                                            } else {
                                                                ""
                                                            }
                                                        } else {
                                                            // The expired case ignores end_time entirely and
                                                            // always shows the membership_expired string.
                                                            stringResource(R.string.membership_expired)
                                                        }
                                                        // The 5dp top padding separates the two lines. It
                                                        // stays even when endText is empty.
                                                        Text(
                                                            modifier = Modifier
                                                                .padding(top = 5.dp),
                                                            text = endText,
                                                            color = if (it.is_expired == 0) {
                                                                // Active validity text shares the title and button
                                                                // color.
                                                                Color(0xFF4083D6)
                                                            } else {
                                                                // Expired hint color, a different shade from the
                                                                // expired title above.
                                                                Color(0xFF909294)
                                                            },
                                                            fontSize = 12.sp
                                                        )
                                                    }
                                                    // The weighted spacer pushes the button to the right
                                                    // edge of the banner, whatever the width of the text
                                                    // column.
                                                    Spacer(modifier = Modifier.weight(1f))
                                                    // Keyed on vm only, so the click lambda survives
                                                    // state changes. It still reads the current
                                                    // deviceDetailState on each tap, so it always calls
                                                    // the latest onVipButtonClick rather than one
                                                    // captured earlier.
                                                    val onVipClick = remember(vm) { {
                                                        // The click goes through the view model's own
                                                        // deviceDetailState, not the state parameter this
                                                        // composable received.
                                                        vm.deviceDetailState.onVipButtonClick.invoke()
                                                    } }
                                                    // 右边
                                                    Button(
                                                        modifier = Modifier
                                                            .width(80.dp)
                                                            .height(28.dp)
                                                            .padding(end = 12.dp),
                                                        onClick = onVipClick,
                                                        contentPadding = PaddingValues(
                                                            horizontal = 0.dp,
                                                            vertical = 0.dp
                                                        ),
                                                        shape = RoundedCornerShape(20.dp),
                                                        colors = ButtonDefaults.buttonColors(
                                                            containerColor = Color(
                                                                0xFF4083D6
                                                            ),
                                                            contentColor = Color.White
                                                        )
                                                    ) {
                                                        // The label content is delegated to
                                                        // DeviceDetailVipButtonLabel with the same view
                                                        // model. Zero content padding and the 12dp end
                                                        // padding inside the 80dp width leave a 68 by 28dp
                                                        // pill for it.
                                                        DeviceDetailVipButtonLabel(vm = vm)
                                                    }
                                                }
                                            }
                                        }
                                    }
}
