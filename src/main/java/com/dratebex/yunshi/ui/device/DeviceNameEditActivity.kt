package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DeviceNameEditActivity : Hilt_DeviceNameEditActivity<DeviceNameEditViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent {
            YunshiTheme {
                DeviceNameEditPage()
            }
        }

        // The collector runs in lifecycleScope, so it stops when the activity is destroyed. Only a
        // true value finishes the screen; false is ignored.
        initEvent()
        // The "device" extra is required: a missing extra throws here. init receives it before
        // updateInfoState is called.
        vm.init(intent.getStringExtra("device")!!)
        vm.updateInfoState()
    }

    private fun initEvent() {
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                if (it) {
                    finish()
                }
            }
        }
    }

    @Composable
    fun DeviceNameEditPage() {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ToolBar(
                    title = stringResource(R.string.device_name),
                    onBackClick = {vm.onBackBtnClick()},
                    showAction = true,
                    actionText = stringResource(R.string.save),
                    actionTextColor = MaterialTheme.colorScheme.primary,
                    onActionClick = {vm.state.onSaveBtnClick.invoke()}
                )

                // The top 16dp and side 20dp padding come before clip and background, so they act
                // as outer margins and the rounded surface is inset from the screen edges.
                Column(
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 0.dp, start = 0.dp, end = 0.dp)
                        .padding(horizontal = 20.dp, vertical = 0.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .wrapContentHeight()
                        .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(8.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // No keyboardActions are set, so the Done key never saves; saving happens only
                    // through the toolbar action.
                    val keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done,
                        keyboardType = KeyboardType.Text
                    )
                    val onSurface = MaterialTheme.colorScheme.onSurface
                    val onBackground = MaterialTheme.colorScheme.onBackground
                    // The field shows only vm.state.nameValue, so typed text appears only after
                    // onNameValueChanged updates that value.
                    TextField(
                        value = vm.state.nameValue,
                        onValueChange = vm.state.onNameValueChanged,
                        textStyle = TextStyle(color = onBackground, fontSize = 16.sp),
                        placeholder = { Text(stringResource(R.string.device_name)) },
                        visualTransformation = VisualTransformation.None,
                        keyboardOptions = keyboardOptions,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(Color.White, RoundedCornerShape(8.dp))
                            .clip(RoundedCornerShape(8.dp))
                            ,
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = onBackground,
                            unfocusedPlaceholderColor = onSurface,
                            focusedPlaceholderColor = onSurface,
                            unfocusedTextColor = onBackground,
                            cursorColor = MaterialTheme.colorScheme.primary,
                            unfocusedIndicatorColor = Color.Transparent,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            focusedContainerColor = Color.Transparent,
                        )
                    )
                }
            }
        }
    }
}
