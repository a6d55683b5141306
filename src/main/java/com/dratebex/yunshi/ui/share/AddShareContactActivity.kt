package com.dratebex.yunshi.ui.share

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

@AndroidEntryPoint
class AddShareContactActivity : Hilt_AddShareContactActivity<AddShareContactViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                DeviceCallSettingPage()
            }
        }
        // The back-event collector is started in onCreate, before vm.init runs.
        initEvent()
        // Both the "device" and "share_user" extras are required; if either is missing, the !!
        // throws NullPointerException and the activity crashes during onCreate.
        vm.init(intent.getStringExtra("device")!!, intent.getStringExtra("share_user")!!)
    }

    /**
     * Each back event from the view model finishes the activity. The collection runs in
     * lifecycleScope, so it is cancelled when the activity is destroyed.
     */
    private fun initEvent() {
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                finish()
            }
        }
    }

    @Composable
    fun DeviceCallSettingPage() {
        Box {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title follows the same add/modify rule as the confirm button, so both must
                // change together.
                ToolBar(
                    title = stringResource(
                        if (vm.state.modifySharedUserItem == null) R.string.add_share_contact else R.string.modify_shared_user
                    ),
                    onBackClick = { vm.onBackBtnClick() }
                )
                Column(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .clip(RoundedCornerShape(8.dp))
                ) {
                    AddShareUser()
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp)
                            .height(1.dp)
                            .background(color = Color(0xFFF5F7F9))
                    )
                    // No row holds more than four preset-name chips; extra chips wrap to a new
                    // row.
                    FlowRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(top = 5.dp, bottom = 12.dp)
                            .padding(horizontal = 5.5.dp),
                        horizontalArrangement = Arrangement.Absolute.Left,
                        maxItemsInEachRow = 4
                    ) {
                        vm.state.nameList.forEach {
                            // Modifier order matters here. The outer 6.5dp padding stays outside
                            // the touch area as spacing. The clip comes before clickable so the
                            // ripple follows the 4dp rounded corners. The final padding sits
                            // inside the grey background.
                            Text(
                                text = it,
                                modifier = Modifier
                                    .padding(6.5.dp)
                                    .clip(RoundedCornerShape(4.dp))
                                    .clickable {
                                        // Tapping a chip passes that chip's text to the state's
                                        // preset-name handler.
                                        vm.state.onPreNameClick.invoke(it)
                                    }
                                    .background(
                                        color = Color(0xFFF3F5F7),
                                        shape = RoundedCornerShape(4.dp)
                                    )
                                    .padding(vertical = 9.dp, horizontal = 18.dp),
                                style = TextStyle(color = Color(0xFF636669), fontSize = 16.sp)
                            )
                        }
                    }
                }
                AddShareAccount(
                    modifier = Modifier
                        .padding(top = 20.dp)
                )
                // The weighted spacer takes all leftover height, which pushes the confirm button
                // to the bottom of the screen.
                Spacer(modifier = Modifier.weight(1f))
                // Clipping to the 24dp shape before clickable keeps the ripple inside the
                // pill-shaped button.
                Row(
                    modifier = Modifier
                        .padding(bottom = 34.dp)
                        .fillMaxWidth()
                        .height(48.dp)
                        .clip(shape = RoundedCornerShape(24.dp))
                        .background(MaterialTheme.colorScheme.primary, shape = RoundedCornerShape(24.dp))
                        .clickable {
                            // modifySharedUserItem decides the mode. When it is null, confirming
                            // adds a new contact. When it is set, confirming modifies the existing
                            // shared user. The toolbar title and the account field's enabled state
                            // key off the same check.
                            if (vm.state.modifySharedUserItem == null) {
                                vm.onSubmitBtnClick()
                            } else {
                                vm.doModifyShareUser()
                            }
                        },
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = stringResource(R.string.confirm),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = Color.White,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
            // The guide is declared after the page Column inside the Box, so it draws on top of
            // the whole page.
            if (vm.state.showGuide) {
                Guide2()
            }
        }
    }

    @Composable
    fun Guide2() {
        var modifier = Modifier.fillMaxSize().background(Color(0x80000000)).padding(horizontal = 20.dp)
        // Dimmed overlay over the page while the guide is shown
        modifier = modifier.clickable(enabled = false) {

        }

        ConstraintLayout(
            modifier = modifier
        ) {

        }
    }

    @Composable
    fun AddShareUser(modifier: Modifier = Modifier) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.name),
                modifier = Modifier
                    .padding(start = 20.dp)
                    .wrapContentHeight()
                    .padding(bottom = 4.dp),
                style = TextStyle(color = MaterialTheme.colorScheme.onBackground, fontSize = 16.sp)
            )
            TextField(
                value = vm.state.remarkValue,
                onValueChange = vm.state.onRemarkValueChanged,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(Color.White, shape = RoundedCornerShape(8.dp))
                    .clip(shape = RoundedCornerShape(8.dp))
                    .onFocusChanged {
                        // Both focus gain and focus loss on the name field are reported to the
                        // state.
                        vm.state.onNameFocusChanged.invoke(it.isFocused)
                    },
                singleLine = false,
                textStyle = TextStyle(fontSize = 16.sp, color = MaterialTheme.colorScheme.onBackground),
                placeholder = {
                    Text(text = stringResource(R.string.enter_recipient_phone_number))
                },
                visualTransformation = VisualTransformation.None,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                colors =
                TextFieldDefaults.colors(
                    focusedTextColor = MaterialTheme.colorScheme.onBackground,
                    unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    cursorColor = MaterialTheme.colorScheme.primary,
                    unfocusedPlaceholderColor = MaterialTheme.colorScheme.onSurface,
                    focusedPlaceholderColor = MaterialTheme.colorScheme.onSurface,
                )
            )
        }
    }

    @Composable
    fun AddShareAccount(modifier: Modifier = Modifier) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color.White,  RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.account),
                modifier = Modifier
                    .padding(start = 20.dp)
                    .wrapContentHeight()
                    .padding(bottom = 4.dp),
                style = TextStyle(color = MaterialTheme.colorScheme.onBackground, fontSize = 16.sp)
            )
            // The account can't be changed when editing an existing shared user
            val isEnable = vm.state.modifySharedUserItem == null
            // In modify mode this field is disabled. The disabled container and indicator colours
            // are transparent, so the disabled field still blends into the white card.
            TextField(
                value = vm.state.phoneValue,
                onValueChange = vm.state.onPhoneValueChanged,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(Color.Transparent),
                enabled = isEnable,
                singleLine = false,
                textStyle = TextStyle(fontSize = 16.sp, color = MaterialTheme.colorScheme.onBackground),
                placeholder = {
                },
                visualTransformation = VisualTransformation.None,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                colors =
                TextFieldDefaults.colors(
                    focusedTextColor = MaterialTheme.colorScheme.onBackground,
                    unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    cursorColor = MaterialTheme.colorScheme.primary,
                    unfocusedPlaceholderColor = MaterialTheme.colorScheme.onSurface,
                    focusedPlaceholderColor = MaterialTheme.colorScheme.onSurface,
                )
            )
        }
    }

    /**
     * Fixed 168dp card with a centred heading and a centred two-part paragraph beneath it.
     */
    @Composable
    fun AddShareUserExplain(modifier: Modifier) {
        val accent = stringResource(R.string.enter_recipient_phone_number)
        val onSurface = stringResource(R.string.share_invitation_description)
        Column(
            modifier = modifier
                .fillMaxWidth()
                .height(168.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color(0xFFDFEEFF),  RoundedCornerShape(20.dp))
                .padding(top = 20.dp)
                .padding(bottom = 28.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.invite_them_to_use),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color(0xFF212529),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The two strings are appended with no separator, so any space between them must come
            // from the string resources themselves.
            Text(text = buildAnnotatedString {
                withStyle(style = SpanStyle(
                    color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Medium
                )) {
                    // The first part is drawn in the primary colour to stand out from the
                    // description that follows.
                    append(accent)
                }
                withStyle(style = SpanStyle(
                    color = Color(0xFF363A3E), fontWeight = FontWeight.Medium
                )) {
                    append(onSurface)
                }
            },
                fontSize = 16.sp,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 12.dp)
                    .padding(horizontal = 40.dp),
                textAlign = TextAlign.Center
            )
        }
    }
}
