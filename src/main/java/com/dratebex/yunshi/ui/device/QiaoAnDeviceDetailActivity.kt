/*
 * Shows the detail screen for one QiaoAn device as a Compose page hosted by a Hilt entry-point
 * activity. The activity sets the page as its content and starts listening for the view model's
 * back event. It then passes the JSON string from the "device" intent extra to vm.init. Each time
 * the screen resumes, onResume asks the view model to recompute the guide flag. The page reads
 * every displayed value from one QiaoAnDeviceDetailState and hands taps to view model methods by
 * reference, except the UID copy, which is handled in place. Raw Chinese status, storage and
 * permission values become localized text only at display time, through a private String
 * extension.
 */
package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.ui.theme.YunshiTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.ToastProvider
import com.dratebex.yunshi.ui.widgets.ToolBar

/**
 * 巧安设备详情 Activity
 */
@AndroidEntryPoint
class QiaoAnDeviceDetailActivity : Hilt_QiaoAnDeviceDetailActivity<QiaoAnDeviceDetailViewModel>() {

    /**
     * Order of setup: the content is set first, then the back-event collector is started, and only
     * then does the view model receive the device data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout draw behind the system bars; the page itself adds no inset padding.
        enableEdgeToEdge()

        setContent {
            YunshiTheme {
                // The page gets the state object and the view model itself, so it reads values
                // from state and sends clicks straight to model methods.
                QiaoAnDeviceDetailPage(
                    state = vm.state,
                    model = vm,
                )
            }
        }

        initEvent()

        // A missing "device" extra becomes an empty string, so vm.init is always given a non-null
        // value.
        val deviceJson = intent.getStringExtra("device") ?: ""
        vm.init(deviceJson)
    }

    /**
     * Runs on every return to the foreground, not only after creation, so the guide flag shown on
     * the sharing row is recomputed each time.
     */
    override fun onResume() {
        super.onResume()
        vm.updateGuideState()
    }

    /**
     * The collector runs in lifecycleScope, so it stops when the activity is destroyed. Every
     * emission of onBackEvent closes the activity, whatever value it carries.
     */
    private fun initEvent() {
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                finish()
            }
        }
    }
}

/**
 * Stateless page: a toolbar over a scrolling column with the summary card, the action and setting
 * cards, and the bottom buttons. Every click except the UID copy is routed to a method on model.
 */
@Composable
fun QiaoAnDeviceDetailPage(
    state: QiaoAnDeviceDetailState,
    model: QiaoAnDeviceDetailViewModel,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The left toolbar button maps to onBackBtnClick, and the right text button labelled
            // refresh calls model.refresh.
            ToolBar(
                title = stringResource(R.string.device_detail),
                onLeftClick = model::onBackBtnClick,
                onRightClick = model::refresh,
                showRightText = true,
                rightText =stringResource(R.string.refresh)
            )
            // The column under the toolbar scrolls, so all cards and buttons stay reachable on
            // short screens. The 24dp bottom padding keeps the last button clear of the bottom
            // edge.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                DeviceSummaryCard(
                    state = state,
                    onClick = model::onDeviceInfoClick,
                )
                ActionSection(
                    state = state,
                    model = model,
                )
                SettingSection(model = model)
                // The reboot button appears only for users who can manage the device. The delete
                // button below is shown to everyone.
                if (state.canManageDevice) {
                    Button(
                        onClick = model::onRebootClick,
                        modifier = Modifier
                            .padding(start = 20.dp, end = 20.dp, top = 16.dp)
                            .fillMaxWidth()
                            .height(48.dp),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.color_primary),
                            contentColor = Color.White
                        )
                    ) {
                        Text(
                            text = stringResource(R.string.reboot_device),
                            color = Color.White,
                            fontSize = 14.sp
                        )
                    }
                }
                // The delete button is always shown and uses a fixed red container color, not a
                // theme color.
                Button(
                    onClick = model::onRemoveDeviceClick,
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, top = 10.dp)
                        .fillMaxWidth()
                        .height(48.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFE8503A),
                        contentColor = Color.White
                    )
                ) {
                    Text(
                        text = stringResource(R.string.delete),
                        color = Color.White,
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
}

/**
 * The whole card is clickable and opens device info through onClick. The UID line inside it has
 * its own click handler.
 */
@Composable
private fun DeviceSummaryCard(
    state: QiaoAnDeviceDetailState,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    Card(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp, top = 12.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    // A blank device name falls back to the generic localized QiaoAn device label.
                    Text(
                        text = state.deviceName.ifBlank { stringResource(R.string.qiaoan_device) },
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 18.sp
                    )
                    // Because this text has its own clickable, a tap on the UID line copies the
                    // UID instead of triggering the card's device-info click.
                    Text(
                        text = "UID: ${state.uid}",
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .padding(top = 6.dp)
                            .clickable {
                                // Copy the device UID to the clipboard
                                if (state.uid.isBlank()) {
                                    // With a blank UID, nothing is copied and only a toast is
                                    // shown.
                                    ToastProvider.showToast(context, context.getString(R.string.device_id_empty))
                                } else {
                                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    // Replaces the clipboard's primary clip with the UID as plain
                                    // text, under the clip label "Label".
                                    clipboard.setPrimaryClip(ClipData.newPlainText("Label", state.uid))
                                    ToastProvider.showToast(context, context.getString(R.string.device_id_copied))
                                }
                            }
                    )
                    Row(
                        modifier = Modifier.padding(top = 14.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // signalIcon is a drawable resource id taken from state. It defaults to
                        // icon_wifi_none until the view model sets another.
                        Image(
                            painter = painterResource(state.signalIcon),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp)
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        // Only "在线" and "休眠" get their own colors; every other value falls to the
                        // offline color. For example, "离线" and an empty status before init both
                        // show the offline dot.
                        val statusColor = when (state.status) {
                            "在线" -> colorResource(R.color.color_device_online)
                            "休眠" -> colorResource(R.color.color_device_hibernate)
                            else -> colorResource(R.color.color_device_offline)
                        }
                        Box(
                            modifier = Modifier
                                .size(6.dp)
                                .clip(RoundedCornerShape(6.dp))
                                .background(statusColor)
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        // The text goes through displayQiaoAnDetailValue. "在线" becomes the
                        // localized online text, but "休眠" has no mapping and is shown as-is, and
                        // an empty status shows as empty text. The color repeats the dot's
                        // mapping.
                        Text(
                            text = state.status.displayQiaoAnDetailValue(),
                            color = when (state.status) {
                                "在线" -> colorResource(R.color.color_device_online)
                                "休眠" -> colorResource(R.color.color_device_hibernate)
                                else -> colorResource(R.color.color_device_offline)
                            },
                            fontSize = 12.sp
                        )
                        // The battery text and its spacer are left out entirely when batteryLevel
                        // is blank. Otherwise the value fills the battery_level format string.
                        if (state.batteryLevel.isNotBlank()) {
                            Spacer(modifier = Modifier.width(12.dp))
                            Text(
                                text = stringResource(R.string.battery_level, state.batteryLevel),
                                color = MaterialTheme.colorScheme.onSurface,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
                // Always shows the same placeholder device image, whatever the device.
                Image(
                    painter = painterResource(R.drawable.icon_device_item_placeholder),
                    contentDescription = null,
                    modifier = Modifier.size(84.dp)
                )
            }
            // A 1dp translucent line separates the header from the summary row.
            Spacer(
                modifier = Modifier
                    .padding(top = 14.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color(0x1F000000))
            )
            // Each blank value is replaced by "--" before mapping. "--" has no mapping, so it
            // passes through unchanged: an empty connectType is shown as "--".
            Row(
                modifier = Modifier
                    .padding(top = 14.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                SummaryItem(
                    stringResource(R.string.connection_method),
                    state.connectType.ifBlank { "--" }.displayQiaoAnDetailValue()
                )
                SummaryItem(
                    stringResource(R.string.cloud_storage_label),
                    state.cloudStorageText.ifBlank { "--" }.displayQiaoAnDetailValue()
                )
                SummaryItem(
                    stringResource(R.string.permission),
                    state.permissionText.ifBlank { "--" }.displayQiaoAnDetailValue()
                )
            }
            // The weighted spacer pushes the device-info label and arrow to the right edge. The
            // row has no click of its own, so tapping it uses the card's onClick.
            Row(
                modifier = Modifier
                    .padding(top = 14.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = stringResource(R.string.device_info),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.width(6.dp))
                Image(
                    painter = painterResource(R.mipmap.icon_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp)
                )
            }
        }
    }
}

/**
 * A label with its value below, centered in a column. Used for the three items spread across the
 * summary row.
 */
@Composable
private fun SummaryItem(label: String, value: String) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 12.sp
        )
        Text(
            text = value,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp,
            modifier = Modifier.padding(top = 4.dp)
        )
    }
}

// Maps the device's raw status/permission values to localized text; unknown values pass through
@Composable
private fun String.displayQiaoAnDetailValue(): String {
    // Matching is exact on the whole string, with no trimming. Any other value, including "--",
    // "休眠" and blank strings, is returned unchanged. Because stringResource is used, this can only
    // be called during composition.
    return when (this) {
        "在线" -> stringResource(R.string.online)
        "离线" -> stringResource(R.string.offline)
        "已开通" -> stringResource(R.string.activated)
        "未开通" -> stringResource(R.string.not_activated)
        "管理员" -> stringResource(R.string.administrator)
        "共享成员" -> stringResource(R.string.shared_member)
        else -> this
    }
}

/**
 * Card of navigation rows for messages, cloud playback, card playback and, for managers only,
 * sharing settings.
 */
@Composable
private fun ActionSection(
    state: QiaoAnDeviceDetailState,
    model: QiaoAnDeviceDetailViewModel,
) {
    Card(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp, top = 16.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        Column(modifier = Modifier) {
            ActionRow(stringResource(R.string.message_center), model::onMessageClick)
            DividerLine()
            // The subtitle shows cloudStorageText exactly as stored, without the localization
            // mapping. When it is blank, ActionRow hides the subtitle.
            ActionRow(
                stringResource(R.string.cloud_playback),
                model::onCloudPlaybackClick,
                subtitle = state.cloudStorageText
            )
            DividerLine()
            ActionRow(stringResource(R.string.card_playback), model::onCardPlaybackClick)
            // The sharing row and the divider above it appear only when canManageDevice is true.
            // showGuide decides whether the guide icon is drawn next to its title.
            if (state.canManageDevice) {
                DividerLine()
                ActionRow(stringResource(R.string.sharing_settings), model::onShareDeviceClick, showGuide = state.showGuide)
            }
        }
    }
}

/**
 * The five setting rows are always shown, whatever canManageDevice says. Each one calls its own
 * view model handler.
 */
@Composable
private fun SettingSection(model: QiaoAnDeviceDetailViewModel) {
    Card(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp, top = 16.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        Column(modifier = Modifier) {
            ActionRow(stringResource(R.string.base_function), model::onBaseFunctionClick)
            DividerLine()
            ActionRow(stringResource(R.string.detecting_alarm), model::onDetectionSettingClick)
            DividerLine()
            ActionRow(stringResource(R.string.alarm_sound), model::onAlarmSoundClick)
            DividerLine()
            ActionRow(stringResource(R.string.screen_off_settings), model::onScreenOffClick)
            DividerLine()
            ActionRow(stringResource(R.string.platform_alignment), model::onPtzCalibrateClick)
        }
    }
}

/**
 * A full-width row: title, optional guide icon, a flexible gap, optional subtitle, then a right
 * arrow. When enabled is false, clicks are ignored and the title uses the dimmer onSurface color.
 */
@Composable
private fun ActionRow(title: String, onClick: () -> Unit, subtitle: String = "", enabled: Boolean = true, showGuide: Boolean = false) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = if (enabled) MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp
        )
        // LocalContext is read only when the guide is shown. The 14dp bottom padding lifts the
        // 12dp icon above the title's vertical center.
        if (showGuide) {
            val context = LocalContext.current
            // Loads the guide drawable through Coil. The painter is remembered across
            // recompositions, so the image is not rebuilt each time.
            val painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(context)
                    .data(R.drawable.icon_device_share_guide)
                    .build()
            )
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.padding(start = 1.dp, bottom = 14.dp).size(12.dp),
                contentScale = ContentScale.Crop
            )
        }
        // The weighted spacer pushes the subtitle and the arrow to the row's end, however long the
        // title is.
        Spacer(modifier = Modifier.weight(1f))
        // A blank subtitle removes both the text and its 8dp gap, so the arrow sits flush at the
        // end.
        if (subtitle.isNotBlank()) {
            Text(
                text = subtitle,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 13.sp
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        Image(
            painter = painterResource(R.mipmap.icon_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(12.dp)
        )
    }
}

/**
 * A 0.5dp translucent line, inset 16dp on both sides, placed between rows inside a card.
 */
@Composable
private fun DividerLine() {
    Spacer(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .fillMaxWidth()
            .height(0.5.dp)
            .background(Color(0x1F000000))
    )
}
