/*
 * Shows a Compose screen for sharing a device, built entirely from `vm.state` and sending every
 * user action back to `vm`. It lists a default call contact, a list of shared users with a
 * cancel-sharing mode, and an add-user button, and it can draw two full-screen guide overlays.
 * `onCreate` sets the content, starts collecting the view model's back events, then calls
 * `vm.init` with the required "device" intent extra. `onResume` forwards to the view model each
 * time the screen returns to the foreground. Each composable reads `vm.state` directly, so it
 * recomposes when the state it reads changes.
 */
package com.dratebex.yunshi.ui.share

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.wrapContentSize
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.device.SharedUserItem
import com.dratebex.yunshi.ui.theme.YunshiTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The generic argument gives the view model type. Every `vm` read and click handler below goes
 * through that instance.
 */
@AndroidEntryPoint
class ShareContactActivity : Hilt_ShareContactActivity<ShareContactViewModel>() {
    /**
     * Order matters here. The UI and the back-event collector are both set up before `vm.init`, so
     * a back event emitted during or after init is seen by the collector.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the system bars. This screen adds no inset padding of its
        // own.
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                DeviceCallSettingPage()
            }
        }
        initEvent()
        // The "device" string extra is required. If the starter leaves it out, `!!` throws a
        // NullPointerException and the activity crashes before `vm.init` runs.
        vm.init(intent.getStringExtra("device")!!)
    }

    /**
     * 初始化观察者
     */
    private fun initEvent() {
        // The collector runs in `lifecycleScope` until the activity is destroyed. Only a `true`
        // emission finishes the screen; `false` values are received and ignored.
        lifecycleScope.launch {
            vm.onBackEvent.collect { if (it) finish() }
        }

    }

    /**
     * The root `Box` stacks its children, so the guide overlays drawn after the `Column` sit on
     * top of the page. If both guide flags are set, `Guide2` draws above `Guide1`.
     */
    @Composable
    fun DeviceCallSettingPage() {
        Box(
            modifier = Modifier
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
            ) {
                // `stringResource` is composable, so both labels are resolved here, inside
                // composition, and passed to the toolbar as plain strings.
                val titleTxt = stringResource(R.string.share_device)
                val functionTxt = stringResource(R.string.configure_call)
                // The back action calls `onBackBtnClick`. The function button opens call settings,
                // the same action as the "set call" pill in `Guide1`.
                ShareToolBar(
                    title = titleTxt,
                    onFinishBtnClick = { vm.onBackBtnClick() },
                    functionTxt = functionTxt,
                    hasFunctionBtn = true,
                    onFunctionBtnClick = { vm.gotoDeviceCallSettingActivity() },
                    tintColor = MaterialTheme.colorScheme.primary
                )
                // The default contact card appears only when `defaultShareUser` is non-null.
                // Otherwise the "shared users" header follows the toolbar directly.
                vm.state.defaultShareUser?.let { ShareDefaultContact(it) }
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(R.string.shared_users),
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .padding(start = 20.dp),
                        color = Color(0xFF212529),
                        style = MaterialTheme.typography.bodySmall
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // The cancel-sharing toggle is shown only when at least one user is shared.
                    // Its label and colour both follow `inCancelShareModel`, so one tap enters the
                    // mode and the next tap offers to exit it.
                    if (vm.state.deviceShareList.isNotEmpty()) {
                        Text(
                            text = if (vm.state.inCancelShareModel) {
                                stringResource(R.string.exit_cancel_mode)
                            } else {
                                stringResource(R.string.cancel_sharing)
                            },
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .padding(end = 20.dp)
                                .clickable {
                                    vm.onCancelShareClick()
                                },
                            color = Color(if (vm.state.inCancelShareModel) 0xFFFF4F4D else 0xFF636669),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                // With an empty list, the placeholder image and text stack under the header and
                // `AddShareUser` follows straight after them. With a non-empty list, the
                // `LazyColumn`'s `weight(1f)` takes the remaining height and pushes the add button
                // to the bottom.
                if (vm.state.deviceShareList.isEmpty()) {
                    Image(
                        painterResource(R.drawable.icon_share_user_empty),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 40.dp)
                            .size(160.dp)
                            .align(Alignment.CenterHorizontally),
                        contentScale = ContentScale.Fit
                    )
                    Text(
                        text = stringResource(R.string.no_shared_users),
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .align(Alignment.CenterHorizontally),
                        color = Color(0xFFA6A8AA),
                        style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    LazyColumn(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .weight(1f)
                            .fillMaxWidth()
                    ) {
                        // Items are produced by index with no key, so each row is tied to its
                        // position. Removing an entry shifts the later rows up by one.
                        items(vm.state.deviceShareList.size) { i ->
                            ShareContactItem(vm.state.deviceShareList[i])
                        }
                    }
                }
                // The add button is the last child of the column in both branches, so it always
                // stays below the list or the empty placeholder.
                AddShareUser()
            }
            // Each guide depends only on its state flag. This activity contains no dismiss logic,
            // so hiding a guide depends on the view model clearing the flag.
            if (vm.state.showGuide1) Guide1()
            if (vm.state.showGuide2) Guide2()
        }
    }

    @Composable
    fun Guide1() {
        // Draws a half-transparent full-screen scrim. The clickable on it is disabled, so tapping
        // the scrim runs no handler.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x80000000))
                .clickable(enabled = false) {}
        ) {
            // The "set call" pill is pinned to the top-end corner, and the explanation card is
            // anchored directly below it.
            val (setCallRef, contentRef) = createRefs()
            SetCall(
                modifier = Modifier.constrainAs(setCallRef) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
            )
            SetCallContent(
                modifier = Modifier.constrainAs(contentRef) {
                    top.linkTo(setCallRef.bottom)
                }
            )
        }
    }

    @Composable
    fun Guide2() {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x80000000))
                .clickable(enabled = false) {}
        ) {
            // The explanation card's bottom is tied to the add button's top, and the add button is
            // pinned to the parent's bottom. This places the explanation just above a live copy of
            // the button.
            val (explainRef, addRef) = createRefs()
            AddUserExplain(
                modifier = Modifier.constrainAs(explainRef) {
                    bottom.linkTo(addRef.top)
                }
            )
            // This is the same composable used on the page, with its own click handler. Tapping it
            // inside the guide still calls `onAddContactBtnClick`.
            AddShareUser(
                modifier = Modifier.constrainAs(addRef) {
                    bottom.linkTo(parent.bottom)
                }
            )
        }
    }

    /**
     * The outer row is 44dp tall below 44.5dp of top padding. Inside it, the weighted row and its
     * leading `Spacer` push the pill to the end edge.
     */
    @Composable
    fun SetCall(modifier: Modifier) {
        Row (
            modifier = modifier
                .padding(top = 44.5.dp)
                .height(44.dp),
            verticalAlignment = Alignment.CenterVertically
        ){
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.Top
            ) {
                Spacer(modifier = Modifier.weight(1f))
                Row(
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .background(Color(0xFFE9EEF4), RoundedCornerShape(24.dp)),
                    verticalAlignment = Alignment.Top
                ) {
                    // `clickable` is applied before the inner padding, so the 13dp by 7dp padding
                    // around the text is part of the tap target that opens call settings.
                    Text(
                        text = stringResource(id = R.string.set_call),
                        modifier = Modifier
                            .wrapContentSize(Alignment.Center)
                            .clickable { vm.gotoDeviceCallSettingActivity() }
                            .padding(horizontal = 13.dp, vertical = 7.dp),
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 14.sp
                    )
                }
            }
        }
    }

    @Composable
    fun SetCallContent(modifier: Modifier) {
        // The outer 20dp horizontal padding is applied before the clip and background, so it
        // insets the card. The vertical padding comes after them, so it sits inside the coloured
        // card.
        Column (
            modifier = modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(20.dp))
                .background(Color(0xFFDFEEFF), RoundedCornerShape(20.dp))
                .padding(top = 20.dp)
                .padding(bottom = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ){
            Text(
                text = stringResource(R.string.set_call_user_hint),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color(0xFF212529),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Three spans are joined into one centred text: a prefix, the button name in the
            // primary colour, and a suffix. The curly quotes around the button name are added here
            // in code, not taken from the string resource.
            Text(
                buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = Color(0xFF363A3E),
                            fontWeight = FontWeight.Medium
                        )
                    ) {
                        append(stringResource(R.string.camera_call_button_prefix))
                    }
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Medium
                        )
                    ) {
                        append("“${stringResource(R.string.call_button)}”")
                    }
                    withStyle(
                        SpanStyle(
                            color = Color(0xFF363A3E),
                            fontWeight = FontWeight.Medium
                        )
                    ) {
                        append(stringResource(R.string.camera_call_button_suffix))
                    }
                },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 12.dp)
                    .padding(horizontal = 40.dp),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            // The image is fixed at 220dp by 180dp. `ContentScale.Crop` fills that box and trims
            // whatever overflows, rather than letting the image fit inside it.
            Image(
                painterResource(R.drawable.icon_call_show),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 16.dp)
                    .width(220.dp)
                    .height(180.dp)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Crop
            )
        }
    }

    @Composable
    fun AddUserExplain(modifier: Modifier) {
        // Uses the same card layout as `SetCallContent`, but with 28dp of bottom padding and no
        // image below the text.
        Column (
            modifier = modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(20.dp))
                .background(Color(0xFFDFEEFF), RoundedCornerShape(20.dp))
                .padding(top = 20.dp)
                .padding(bottom = 28.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ){
            Text(
                text = stringResource(R.string.share_device_convenience_title),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color(0xFF212529),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Uses the same three-span pattern as the call hint: plain prefix, quoted feature name
            // in the primary colour, plain suffix, with the quotes added in code.
            Text(
                buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = Color(0xFF363A3E),
                            fontWeight = FontWeight.Medium
                        )
                    ) {
                        append(stringResource(R.string.share_device_convenience_prefix))
                    }
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Medium
                        )
                    ) {
                        append("“${stringResource(R.string.share_device_convenience_feature)}”")
                    }
                    withStyle(
                        SpanStyle(
                            color = Color(0xFF363A3E),
                            fontWeight = FontWeight.Medium
                        )
                    ) {
                        append(stringResource(R.string.share_device_convenience_suffix))
                    }
                },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 12.dp)
                    .padding(horizontal = 40.dp),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * The modifier defaults to empty for the normal page. `Guide2` passes a `constrainAs` modifier
     * instead. Because the caller's modifier is chained first, the layout constraint applies
     * before the padding and size below.
     */
    @Composable
    fun AddShareUser(modifier: Modifier = Modifier) {
        // Modifier order shapes the button. The padding is applied first and stays outside the
        // pill, the clip keeps the ripple rounded, and `clickable` comes last, so the whole 48dp
        // pill responds to taps.
        Row (
            modifier = modifier
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                    bottom = 34.dp
                )
                .fillMaxWidth()
                .height(48.dp)
                .clip(RoundedCornerShape(24.dp))
                .border(1.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(24.dp))
                .background(Color(0xFFE9EEF4), RoundedCornerShape(24.dp))
                .clickable { vm.onAddContactBtnClick() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ){
            // The row aligns children to the top, but the text overrides that with
            // `CenterVertically`. Horizontal centring comes from the row's `Arrangement.Center`.
            Text(
                text = stringResource(R.string.add_shared_user),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }

    /**
     * Renders one shared user: avatar, remark, phone number, an optional "call configured" badge,
     * and a trailing icon. That icon deletes in cancel mode and opens modification otherwise. Both
     * actions call callbacks stored on the item and pass the item back to them.
     */
    @Composable
    fun ShareContactItem(
        item: SharedUserItem
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 12.dp)
                .clip(RoundedCornerShape(12.dp))
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    MaterialTheme.colorScheme.surface,
                    RoundedCornerShape(12.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .height(80.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painterResource(R.drawable.icon_user_profile),
                    contentDescription = "",
                    modifier = Modifier
                        .size(48.dp)
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.Crop
                )
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(Alignment.CenterVertically)
                ) {
                    Text(
                        text = item.sharePo.remark,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp
                    )
                    Text(
                        text = item.sharePo.phone_number,
                        color = MaterialTheme.colorScheme.onSecondary,
                        fontSize = 14.sp
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                // The badge shows only when `can_be_called` equals exactly 1. Any other value
                // hides it.
                if (item.sharePo.can_be_called == 1) Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0xFFE9F3FF), RoundedCornerShape(12.dp))
                        .padding(vertical = 4.dp)
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The small badge icon is tappable only in cancel mode. When tapped, it runs
                    // the same `onDeleteClick` as the trailing cancel icon.
                    Image(
                        painterResource(R.drawable.icon_share_selected),
                        contentDescription = "",
                        modifier = Modifier
                            .size(12.dp)
                            .clickable(enabled = vm.state.inCancelShareModel) { item.onDeleteClick(item) },
                        contentScale = ContentScale.Crop
                    )
                    Text(
                        text = stringResource(R.string.call_user_configured),
                        modifier = Modifier.padding(start = 2.dp),
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 12.sp
                    )
                }
                // The trailing icon follows `inCancelShareModel`. The 20dp cancel icon deletes the
                // item, and the 12dp arrow calls `onModifyClick`. Only one of the two is ever
                // composed at a time.
                if(vm.state.inCancelShareModel) Image(
                    painterResource(R.drawable.icon_cancel_share),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(20.dp)
                        .clickable { item.onDeleteClick(item) },
                    contentScale = ContentScale.Crop
                ) else Image(
                    painterResource(R.drawable.icon_arrow_right),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(12.dp)
                        .clickable { item.onModifyClick(item) },
                    contentScale = ContentScale.Crop
                )
            }
        }
    }

    /**
     * Lays out the same row as `ShareContactItem`, with 16dp padding on every side. The badge text
     * reads as the default call user. The badge icon's clickable is permanently disabled, and
     * there is no trailing icon, so this card offers no tap actions.
     */
    @Composable
    fun ShareDefaultContact(
        item: SharedUserItem
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .clip(RoundedCornerShape(12.dp))
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    MaterialTheme.colorScheme.surface,
                    RoundedCornerShape(12.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .height(80.dp)
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painterResource(R.drawable.icon_user_profile),
                    contentDescription = "",
                    modifier = Modifier
                        .size(48.dp)
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.Crop
                )
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(Alignment.CenterVertically)
                ) {
                    Text(
                        text = item.sharePo.remark,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 16.sp
                    )
                    Text(
                        text = item.sharePo.phone_number,
                        color = MaterialTheme.colorScheme.onSecondary,
                        fontSize = 14.sp
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                if (item.sharePo.can_be_called == 1) Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0xFFE9F3FF), RoundedCornerShape(12.dp))
                        .padding(vertical = 4.dp)
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painterResource(R.drawable.icon_share_selected),
                        contentDescription = "",
                        modifier = Modifier
                            .size(12.dp)
                            .clickable(enabled = false) { item.onDeleteClick(item) },
                        contentScale = ContentScale.Crop
                    )
                    Text(
                        text = stringResource(R.string.default_call_user),
                        modifier = Modifier.padding(start = 2.dp),
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }

    /**
     * Runs on every resume, including the first one after `onCreate`. The view model therefore
     * hears about each return to this screen, for example coming back from call settings or the
     * add-user flow.
     */
    override fun onResume() {
        super.onResume()
        vm.onResume()
    }
}
