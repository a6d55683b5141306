/*
 * Lets the user type a device ID by hand and returns it to the screen that started this activity.
 * onCreate binds the Compose page to the view model's state and then starts two collectors. Text
 * edits go to state.onContentValueChanged, and the confirm button calls vm.confirm(). Each value
 * from vm.confirmChannel is put in the result intent under EXTRA_DEVICE_UID with RESULT_OK before
 * the activity finishes. A true onBackEvent just finishes, and this class sets no result on that
 * path.
 */
package com.dratebex.yunshi.ui.scandevice

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import kotlinx.coroutines.launch

/**
 * The view model comes from BaseActivity as vm, typed here as ManualInputViewModel; the page, back
 * handling and result delivery all go through it.
 */
class ManualInputUidActivity : BaseActivity<ManualInputViewModel>() {
    companion object {
        /** The result extra with the typed device ID. */
        const val EXTRA_DEVICE_UID = "device_uid"
    }

    /**
     * The content is set before initEvent runs, and both collectors run in lifecycleScope, so they
     * stop when the activity is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                // The toolbar's back action is wired to vm::onBackBtnClick, so leaving the screen
                // goes through the view model and comes back as onBackEvent.
                FeedBackPage(vm.state, vm::onBackBtnClick)
            }
        }
        initEvent()
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        // Each collector gets its own launch because collect suspends until its flow ends; in one
        // coroutine the second collect would not start while the first flow stays open.
        lifecycleScope.launch {
            // Only true closes the screen; a false emission is ignored.
            vm.onBackEvent.collect { if (it) finish() }
        }
        lifecycleScope.launch {
            // Every emission hands the typed ID back to the caller and closes the screen.
            vm.confirmChannel.collect {
                // Whatever value the channel emits is placed in the result extra, so the caller
                // reads it with the EXTRA_DEVICE_UID key.
                setResult(RESULT_OK, Intent().putExtra(EXTRA_DEVICE_UID, it))
                finish()
            }
        }
    }

    /**
     * onCreate hands in the view model's state and its back handler.
     */
    @Composable
    fun FeedBackPage(
        state: ManualPageState = ManualPageState(),
        function: () -> Unit = {},
    ) {
        Box {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
            ) {
                // The left click calls the function parameter, which onCreate sets to the view
                // model's back handler; the default parameter does nothing.
                ToolBar(title = stringResource(R.string.manual_input), onLeftClick = { function() })
                Column(
                    Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                ) {
                    // The field is controlled: it shows state.contentValue and passes each edit to
                    // state.onContentValueChanged, so typed text appears only if that callback
                    // updates the state.
                    TextField(
                        value = state.contentValue,
                        onValueChange = state.onContentValueChanged,
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color.White, RoundedCornerShape(8.dp))
                            .height(60.dp),
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 16.sp
                        ),
                        placeholder = {},
                        visualTransformation = VisualTransformation.None,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        ),
                        colors = TextFieldDefaults.colors(
                            MaterialTheme.colorScheme.onBackground,
                            MaterialTheme.colorScheme.onBackground,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            cursorColor = MaterialTheme.colorScheme.primary,
                            unfocusedContainerColor = Color.Transparent,
                            focusedContainerColor = Color.Transparent,
                            focusedPlaceholderColor = MaterialTheme.colorScheme.onSurface,
                            unfocusedPlaceholderColor = MaterialTheme.colorScheme.onSurface
                        )

                    )
                    // This Row acts as the confirm button. It calls vm.confirm() on the activity's
                    // view model directly rather than through a parameter. Clipping comes before
                    // clickable so the press ripple stays inside the rounded corners.
                    Row(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .padding(bottom = 34.dp)
                            .fillMaxWidth()
                            .height(48.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(
                                MaterialTheme.colorScheme.primary,
                                RoundedCornerShape(8.dp)
                            )
                            .clickable { vm.confirm() },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The row aligns children to the top, so this label sets its own vertical
                        // centring to sit in the middle of the 48dp bar.
                        Text(
                            text = stringResource(R.string.confirm),
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = Color.White,
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                }

            }

        }
    }
}
