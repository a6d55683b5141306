/*
 * Runs a Compose screen whose content is driven by the activity's vm. The screen shows a default
 * shared-user card, a list of shared users with check icons, and an optional explanation dialog.
 * onCreate installs the content, starts collecting the view model's back events, and then hands
 * the "device" intent extra to vm.init. All clicks are routed back to the view model, either
 * directly or through each SharedUserItem's onItemClick callback. During composition the screen
 * reads vm.state for the default user, the list, the selected target and the dialog flag. onResume
 * forwards every resume to vm.onResume.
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The annotation turns on Hilt injection for this activity. The generated base class is given
 * DeviceCallSettingViewModel as its type argument, and every state read and callback below goes
 * through its vm.
 */
@AndroidEntryPoint
class DeviceCallSettingActivity : Hilt_DeviceCallSettingActivity<DeviceCallSettingViewModel>() {

    /**
     * The order here matters. Content is installed first, and the back-event collector is launched
     * before vm.init, so a back event emitted during or after init already has a listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                DeviceCallSettingPage()
            }
        }
        initEvent()
        // The "device" extra is required: the !! throws a NullPointerException and the activity
        // fails to start if the launching intent lacks it.
        vm.init(intent.getStringExtra("device")!!)
    }

    private fun initEvent() {
        // The collector runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        // Only a true value finishes the activity; any false emission is ignored.
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                if (it) {
                    finish()
                }
            }
        }
    }

    @Composable
    fun DeviceCallSettingPage() {
        // The Box layers its children. The main Column is drawn first and the dialog last, so when
        // shown the dialog covers the whole page.
        Box(
            modifier = Modifier,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The left button does not close the screen itself. It asks the view model, and
                // the screen closes only when onBackEvent later emits true. The right text
                // triggers saving through onSaveSettingClick.
                ToolBar(
                    Modifier,
                    stringResource(R.string.call_settings),
                    rightText = stringResource(R.string.save_settings),
                    onLeftClick = {
                        vm.onBackBtnClick()
                    },
                    onRightClick = {
                        vm.onSaveSettingClick()
                    },
                    showRightText = true
                )
                // The default contact card appears only when defaultShareUser is non-null.
                // Otherwise the page goes straight from the toolbar to the "shared users" heading.
                vm.state.defaultShareUser?.let {
                    ShareDefaultContact(it)
                }
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        stringResource(R.string.shared_users),
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .padding(start = 20.dp),
                        color = Color(0XFF212529),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // An empty deviceShareList shows a centered placeholder image and message instead
                // of the list, so the LazyColumn is never composed with zero items.
                if (vm.state.deviceShareList.isEmpty()) {
                    Image(
                        painterResource(R.drawable.icon_share_user_empty),
                        null,
                        modifier = Modifier
                            .padding(top = 40.dp)
                            .size(160.dp)
                            .align(Alignment.CenterHorizontally),
                        contentScale = ContentScale.Fit
                    )
                    Text(
                        stringResource(R.string.no_shared_users),
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .align(Alignment.CenterHorizontally),
                        color = Color(0XFFA6A8AA),
                        style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    LazyColumn(
                        modifier = Modifier.padding(top = 20.dp)
                    ) {
                        // Items are created by index and each one reads vm.state.deviceShareList
                        // again. The list is therefore assumed not to shrink between the size read
                        // and the index read.
                        items(vm.state.deviceShareList.size) {
                            ShareContactItem(vm.state.deviceShareList[it])
                        }
                    }
                }
            }
            // The dialog is composed only while showCallSettingDialog is true. Hiding it depends
            // on the view model clearing that flag.
            if (vm.state.showCallSettingDialog) {
                CallSettingDialog()
            }
        }
    }

    /**
     * Renders one shared user as a rounded card. Both the card and its check icon pass the item
     * itself to item.onItemClick, so what a tap does is decided wherever that callback was built,
     * not here.
     */
    @Composable
    fun ShareContactItem(item: SharedUserItem) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 12.dp)
                .clip(RoundedCornerShape(12.dp))
                .fillMaxWidth()
                .wrapContentHeight()
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(12.dp))
                .clickable {
                    // The callback receives its own item, which lets one callback instance serve
                    // every row.
                    item.onItemClick.invoke(item)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .height(80.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painterResource(R.drawable.icon_user_profile), "",
                    modifier = Modifier
                        .size(48.dp)
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.Crop,
                    alpha = 1f,
                )
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The remark is shown as the title and phone_number as the subtitle, without
                    // any formatting or fallback for empty values.
                    Text(
                        item.sharePo.remark,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp
                    )
                    Text(
                        item.sharePo.phone_number,
                        color = MaterialTheme.colorScheme.onSecondary,
                        fontSize = 14.sp
                    )
                }
                Spacer(Modifier.weight(1f))
                // Checked when no target is picked yet and the user can be called, or when this user is the picked target
                Image(
                    painterResource(
                        if (vm.state.aimSharedUserItem == null) {
                            // With no target picked yet, the icon reflects the stored flag. For
                            // example, can_be_called 1 shows icon_checked, while 0 or any other
                            // value shows icon_normal.
                            if (item.sharePo.can_be_called == 1) {
                                R.drawable.icon_checked
                            } else {
                                R.drawable.icon_normal
                            }
                        } else {
                            // Once a target is picked, rows are matched by phone number, not by
                            // object identity. With a target number of "A", every row whose
                            // phone_number is "A" is checked and all others are not, whatever
                            // their can_be_called value.
                            if (item.sharePo.phone_number == vm.state.aimSharedUserItem?.sharePo?.phone_number) {
                                R.drawable.icon_checked
                            } else {
                                R.drawable.icon_normal
                            }
                        }
                    ), "",
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(20.dp)
                        .clickable {
                            // The icon has its own clickable inside the clickable card. A tap on
                            // the icon is handled by the inner modifier, so onItemClick runs once
                            // per tap either way.
                            item.onItemClick.invoke(item)
                        },
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }

    /**
     * Draws the default contact with the same layout as a list row. The only difference is 16dp
     * padding on all sides instead of horizontal plus bottom padding.
     */
    @Composable
    fun ShareDefaultContact(item: SharedUserItem) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .clip(RoundedCornerShape(12.dp))
                .fillMaxWidth()
                .wrapContentHeight()
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(12.dp))
                .clickable {
                    item.onItemClick.invoke(item)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .height(80.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painterResource(R.drawable.icon_user_profile), "",
                    modifier = Modifier
                        .size(48.dp)
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.Crop,
                    alpha = 1f,
                )
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        item.sharePo.remark,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp
                    )
                    Text(
                        item.sharePo.phone_number,
                        color = MaterialTheme.colorScheme.onSecondary,
                        fontSize = 14.sp
                    )
                }
                Spacer(Modifier.weight(1f))
                // The icon uses exactly the same rule as ShareContactItem, so the default card and
                // the list rows never disagree about which phone number is checked.
                Image(
                    painterResource(
                        if (vm.state.aimSharedUserItem == null) {
                            if (item.sharePo.can_be_called == 1) {
                                R.drawable.icon_checked
                            } else {
                                R.drawable.icon_normal
                            }
                        } else {
                            if (item.sharePo.phone_number == vm.state.aimSharedUserItem?.sharePo?.phone_number) {
                                R.drawable.icon_checked
                            } else {
                                R.drawable.icon_normal
                            }
                        }
                    ), "",
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(20.dp)
                        .clickable {
                            item.onItemClick.invoke(item)
                        },
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }

    @Preview
    @Composable
    fun CallSettingDialogPreview() {
        // The preview renders the same dialog composable used at runtime, including its reads of
        // vm.
        CallSettingDialog()
    }

    /**
     * Draws a full-screen semi-transparent black layer with a centered rounded panel. The panel
     * holds a title, an illustration, a three-part explanation and a "got it" action. The panel's
     * only action is vm.onOkBtnClick.
     */
    @Composable
    fun CallSettingDialog() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x80000000))
                .clickable(false) { },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 40.dp)
                    .padding(bottom = 12.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(MaterialTheme.colorScheme.onPrimary, RoundedCornerShape(12.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    stringResource(R.string.call_settings),
                    modifier = Modifier.padding(top = 20.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp
                )
                Image(
                    painterResource(R.drawable.icon_call_setting_title),
                    "",
                    modifier = Modifier
                        .width(271.dp)
                        .height(100.dp)
                        .padding(top = 12.dp)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.Crop,
                    alpha = 1f,
                )
                // The explanation is one annotated string built from three resources in order. The
                // middle part, the user count, is colored red and the parts before and after it
                // are grey.
                Text(
                    buildAnnotatedString {
                        // Each span sets its own 12sp size, which overrides the Text's 16sp base
                        // size. All three parts therefore render at 12sp.
                        withStyle(
                            style = SpanStyle(
                                color = Color(0XFF909294),
                                fontSize = 12.sp
                            )
                        ) {
                            append(stringResource(R.string.call_settings_can_set))
                        }
                        withStyle(
                            style = SpanStyle(
                                color = Color(0XFFFF4F4D),
                                fontSize = 12.sp
                            )
                        ) {
                            append(stringResource(R.string.call_settings_user_count))
                        }
                        withStyle(
                            style = SpanStyle(
                                color = Color(0XFF909294),
                                fontSize = 12.sp
                            )
                        ) {
                            append(stringResource(R.string.call_settings_description))
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 12.dp)
                        .padding(horizontal = 32.dp),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                )
                // Padding is applied before height and background. The spacer is 20 + 1 + 20 =
                // 41dp tall, but only the inner 1dp strip is painted, giving a thin divider with
                // space above and below.
                Spacer(
                    Modifier
                        .padding(vertical = 20.dp)
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Color(0XFFF0F0F0))
                )
                Text(
                    stringResource(R.string.got_it),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 20.dp)
                        .clickable {
                            // Only the "got it" text is clickable, not the whole bottom area, so
                            // taps beside the label do nothing.
                            vm.onOkBtnClick()
                        },
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp
                )
            }
        }
    }

    /**
     * Draws a compact 46dp contact row with a small avatar, the remark, and a check icon. The last
     * flag only controls whether a divider follows.
     */
    @Composable
    fun CallContactItem(item: SharedUserItem, last: Boolean = false) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .height(46.dp)
                    .fillMaxWidth()
                    .clickable {
                        item.onItemClick.invoke(item)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painterResource(R.drawable.icon_call_user_avatar), "",
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .size(14.dp), contentScale = ContentScale.Crop,
                    alpha = 1f,
                )
                Text(
                    item.sharePo.remark,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colorScheme.onBackground, fontSize = 16.sp
                )
                Spacer(Modifier.weight(1f))
                // Unlike the other rows, this icon ignores aimSharedUserItem and depends only on
                // can_be_called. For example, 1 shows checked and anything else shows normal.
                Image(
                    painterResource(
                        if (item.sharePo.can_be_called == 1) {
                            R.drawable.icon_checked
                        } else {
                            R.drawable.icon_normal
                        }
                    ), "",
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .size(14.dp),
                    contentScale = ContentScale.Crop,
                    alpha = 1f,
                )
            }
            // Divider below every item except the last one
            if (!last) {
                // The background is applied after the horizontal padding. This yields a 0.5dp line
                // inset by 16dp on each side rather than one spanning the full width.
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

    /**
     * Runs after onCreate on first start and again every time the activity returns to the
     * foreground, so vm.onResume can be called many times per instance.
     */
    override fun onResume() {
        super.onResume()
        vm.onResume()
    }
}
