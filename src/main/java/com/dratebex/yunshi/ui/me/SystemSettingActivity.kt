/*
 * Shows a Compose settings screen and routes each tap either to the view model or to callbacks
 * carried in the UI state. The activity sets the themed page as its content, then collects the
 * view model's back event and finishes when that event emits true. The page reads the language,
 * cache text and dialog flag from a SystemSettingUiState, which defaults to vm.state, and calls
 * that state's lambdas for language, push, advance message, cache and account rows. The back
 * button and logout call the view model directly. When the state asks for it, a dialog offers
 * Chinese and English and passes the chosen code, "zh" or "en", to the state's selection callback.
 */
package com.dratebex.yunshi.ui.me

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt injects this activity's dependencies; vm and its state come from the generic base it
 * extends.
 */
@AndroidEntryPoint
class SystemSettingActivity : Hilt_SystemSettingActivity<SystemSettingViewModel>() {

    /**
     * The content is set before initEvent, so the page can render while the back-event collector
     * is still starting.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                SystemSettingPage()
            }
        }
        // The collector starts on every onCreate, so a recreated activity subscribes again through
        // its own lifecycleScope.
        initEvent()
    }

    /**
     * Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed. Only a
     * true value closes the screen, and false is ignored; for example, onBackBtnClick from the
     * toolbar reaches finish only if the view model emits true.
     */
    private fun initEvent() {
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                if (it) finish()
            }
        }
    }

    /**
     * The state parameter lets the preview pass its own SystemSettingUiState. The two toggle
     * images read vm.state directly, so they follow the view model whatever state is passed.
     */
    @Composable
    fun SystemSettingPage(state: SystemSettingUiState = vm.state) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.TopStart
        ) {
            val keyboardController = LocalSoftwareKeyboardController.current
            val context = LocalContext.current
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ToolBar(
                    title = stringResource(R.string.system_setting),
                    onLeftClick = { vm.onBackBtnClick() }
                )
                Column(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Modifier order matters here: the top padding comes before clip and
                    // clickable, so the 10dp gap is neither tinted nor tappable. The clip keeps
                    // the ripple inside the rounded corners, and the inner horizontal padding
                    // comes after clickable, so the whole row stays tappable. The rows below
                    // repeat this chain.
                    Row(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .fillMaxWidth()
                            .height(60.dp)
                            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(8.dp))
                            .clickable { state.onClickLanguage() }
                            .padding(horizontal = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(text = stringResource(R.string.modify_language))
                        // The weighted spacer pushes the trailing value or icon to the row's right
                        // edge.
                        Spacer(modifier = Modifier.weight(1F))
                        // Any code other than "en", including an empty one, is shown as Chinese.
                        // So "en" gives the English label, and "zh" or "fr" would both show the
                        // Chinese label.
                        Text(
                            text = if (state.currentLanguage == LANGUAGE_ENGLISH) stringResource(R.string.english) else stringResource(
                                R.string.chinese
                            ),
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    // This row differs from the others because it passes the activity itself to
                    // onClickMessagePush, so the callback receives a context when the user taps
                    // it.
                    Row(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .fillMaxWidth()
                            .height(60.dp)
                            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(8.dp))
                            .clickable { state.onClickMessagePush(this@SystemSettingActivity) }
                            .padding(horizontal = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(text = stringResource(R.string.message_push))
                        Spacer(modifier = Modifier.weight(1F))
                        // The push toggle image changes only when vm.state.isMessagePushOpen
                        // changes, because the image just draws that flag.
                        Image(
                            painter = if (vm.state.isMessagePushOpen) painterResource(R.drawable.icon_toggle_on) else painterResource(
                                R.drawable.icon_toggle_off
                            ),
                            contentDescription = "",
                            modifier = Modifier
                                .width(50.dp)
                                .height(48.dp)
                                .align(Alignment.CenterVertically),
                            contentScale = ContentScale.Crop
                        )
                    }
                    Row(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .fillMaxWidth()
                            .height(60.dp)
                            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(8.dp))
                            .clickable { state.onClickAdvanceMessage() }
                            .padding(horizontal = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(text = stringResource(R.string.advance_call_message))
                        Spacer(modifier = Modifier.weight(1F))
                        // The image shows icon_toggle_on while advanceMessage is true and
                        // icon_toggle_off otherwise. It is drawn at the same 50 by 48 dp crop as
                        // the push toggle.
                        Image(
                            painter = if (vm.state.advanceMessage) painterResource(R.drawable.icon_toggle_on) else painterResource(
                                R.drawable.icon_toggle_off
                            ),
                            contentDescription = "",
                            modifier = Modifier
                                .width(50.dp)
                                .height(48.dp)
                                .align(Alignment.CenterVertically),
                            contentScale = ContentScale.Crop
                        )
                    }
                    Row(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .fillMaxWidth()
                            .height(60.dp)
                            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(8.dp))
                            .clickable { state.onClickClearCache() }
                            .padding(horizontal = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(text = stringResource(R.string.clear_cache))
                        Spacer(modifier = Modifier.weight(1F))
                        // The cache text is shown exactly as the state holds it, so any formatting
                        // of the size happens wherever cacheMessage is produced.
                        Text(text = state.cacheMessage)
                    }
                    Row(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .fillMaxWidth()
                            .height(60.dp)
                            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(8.dp))
                            .clickable { state.onReleaseAccountClick() }
                            .padding(horizontal = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // This row has only a label, and its spacer keeps the layout the same as
                        // the other rows.
                        Text(text = stringResource(R.string.release_account))
                        Spacer(modifier = Modifier.weight(1F))
                    }
                    // The outer column fills the height, so this weighted spacer takes all the
                    // leftover space and pins the logout button 34dp above the bottom edge.
                    Spacer(modifier = Modifier.weight(1F))
                    // Logout bypasses the state callbacks and calls the view model directly, as
                    // the toolbar back button does.
                    Row(
                        modifier = Modifier
                            .padding(bottom = 34.dp)
                            .fillMaxWidth()
                            .height(48.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(8.dp))
                            .clickable { vm.onLogoutClick() },
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Text(
                            text = stringResource(R.string.logout),
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = Color.White,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }

            // The dialog sits inside the Box after the Column, so it appears over the page only
            // while showLanguageDialog is true. The state owns closing it through the flag.
            if (state.showLanguageDialog) {
                LanguageSelectDialog(
                    currentLanguage = state.currentLanguage,
                    onSelect = state.onLanguageSelected,
                    onDismiss = state.onDismissLanguageDialog
                )
            }
        }
    }

    /**
     * Tapping outside the dialog or pressing back calls onDismiss. Picking an option calls
     * onSelect, and this dialog does not close itself, so it stays up until the state clears
     * showLanguageDialog.
     */
    @Composable
    private fun LanguageSelectDialog(
        currentLanguage: String,
        onSelect: (String) -> Unit,
        onDismiss: () -> Unit
    ) {
        Dialog(onDismissRequest = onDismiss) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.modify_language),
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )
                // Chinese is marked selected for every code except "en", which matches the label
                // rule on the page, so exactly one option is ever checked.
                LanguageSelectOption(
                    text = stringResource(R.string.chinese),
                    selected = currentLanguage != LANGUAGE_ENGLISH,
                    onClick = { onSelect(LANGUAGE_CHINESE) }
                )
                // Tapping either option always sends one of the two constant codes, never the
                // current value passed in.
                LanguageSelectOption(
                    text = stringResource(R.string.english),
                    selected = currentLanguage == LANGUAGE_ENGLISH,
                    onClick = { onSelect(LANGUAGE_ENGLISH) }
                )
            }
        }
    }

    @Composable
    private fun LanguageSelectOption(
        text: String,
        selected: Boolean,
        onClick: () -> Unit
    ) {
        // The row and its RadioButton share one onClick, so a tap on the text or on the button
        // selects the same language.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .clickable(onClick = onClick)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The weighted text fills the row and pushes the radio button to the right edge.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface
            )
            RadioButton(selected = selected, onClick = onClick)
        }
    }

    /**
     * The preview passes a default-constructed state, so the row texts and the dialog use that
     * state's defaults. The toggle images still read vm.state.
     */
    @Composable
    @Preview(showBackground = true, showSystemUi = true)
    fun SystemSettingPagePreview() {
        SystemSettingPage(SystemSettingUiState())
    }

    /**
     * These codes are compared against currentLanguage and sent through onSelect, so the state has
     * to store the same strings for the labels and radio checks to match.
     */
    private companion object {
        const val LANGUAGE_CHINESE = "zh"
        const val LANGUAGE_ENGLISH = "en"
    }

}
