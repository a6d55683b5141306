/*
 * Shows a language-choice screen with a toolbar and two rows, Chinese and English, whose checkbox
 * icons mirror the current language held in the view model's LanguagePageState. Taps on the rows
 * and the toolbar's back button only call callbacks on that state object, so the view model
 * decides what a selection does. Closing the screen follows a separate path: the activity collects
 * vm.onBackEvent and finishes when it receives true. onCreate sets the Compose content first and
 * then starts that collector.
 */
package com.dratebex.yunshi.ui.language

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.language.logic.Language
import com.dratebex.yunshi.ui.language.logic.LanguagePageState
import com.dratebex.yunshi.ui.language.logic.LanguageViewModel
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 切换语言页面（中文/英文）
 */
@AndroidEntryPoint
class LanguageActivity : Hilt_LanguageActivity<LanguageViewModel>() {

    /**
     * The UI and the back-event collector both use the same vm, so the state drawn and the close
     * signal come from one view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                // The page gets only the state object; all user actions leave the UI through the
                // callbacks stored in it.
                LanguagePage(vm.languagePageState)
            }
        }
        // The collector is launched in lifecycleScope, so it is cancelled with the activity and
        // does not outlive it.
        initEvent()
    }

    private fun initEvent() {
        lifecycleScope.launch {
            // 收到返回事件时关闭页面
            vm.onBackEvent.collect { back ->
                if (back) {
                    // Only a true value closes the page; false emissions are received and ignored,
                    // and the collector keeps listening.
                    finish()
                }
            }
        }
    }

    @Composable
    fun LanguagePagePreview() {
        // Uses a default LanguagePageState without the view model, so the page renders with its
        // default current language and default callbacks.
        LanguagePage(LanguagePageState())
    }

    @Composable
    fun LanguagePage(languagePageState: LanguagePageState) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            val controller = LocalSoftwareKeyboardController.current
            val context = LocalContext.current

            // 页面主内容
            Column {
                // 标题栏
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The back arrow does not call finish directly; it reports to onBackBtnClick,
                    // and the page closes only if the view model then emits true on onBackEvent.
                    ToolBar(
                        modifier = Modifier,
                        title = stringResource(R.string.modify_language),
                        onLeftClick = { languagePageState.onBackBtnClick.invoke() }
                    )
                }

                // 中文
                val chinese = stringResource(R.string.chinese)
                // The whole 55dp row is the touch target, and a tap passes Language.Chinese to
                // onLanguageClick.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface)
                        .height(55.dp)
                        .clickable { languagePageState.onLanguageClick.invoke(Language.Chinese) },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 中文文本
                    Text(
                        modifier = Modifier
                            .padding(start = 15.dp),
                        text = chinese,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 16.sp
                    )
                    // 占位
                    Spacer(modifier = Modifier.weight(1f))
                    // 当前状态图标
                    val currentLanguageIcon =
                        if (languagePageState.currentLanguage == Language.Chinese) {
                            // The icon is checked when currentLanguage equals Chinese; if it
                            // equals neither language, both rows show unchecked.
                            painterResource(R.mipmap.icon_checkbox_checked)
                        } else {
                            painterResource(R.mipmap.icon_checkbox_uncheck_)
                        }
                    // The icon is forced to 20dp, and Crop fills that square, trimming any edges
                    // that do not match its aspect ratio; a null contentDescription means screen
                    // readers announce nothing for it.
                    Image(
                        modifier = Modifier
                            .padding(end = 15.dp)
                            .size(20.dp)
                            .align(Alignment.CenterVertically),
                        painter = currentLanguageIcon,
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )
                }

                // 占位
                Spacer(modifier = Modifier.height(1.dp))

                // 英文
                val english = stringResource(R.string.english)
                // Mirrors the Chinese row, except for its label, the Language value passed on tap
                // and the language it compares, so layout changes must be made in both rows.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface)
                        .height(55.dp)
                        .clickable { languagePageState.onLanguageClick.invoke(Language.English) },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 英文文本
                    Text(
                        modifier = Modifier
                            .padding(start = 15.dp),
                        text = english,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 16.sp
                    )
                    // 占位
                    Spacer(modifier = Modifier.weight(1f))
                    // 当前状态图标
                    val currentLanguageIcon =
                        if (languagePageState.currentLanguage == Language.English) {
                            // The icon is checked only when currentLanguage equals English, so the
                            // two rows never both show checked.
                            painterResource(R.mipmap.icon_checkbox_checked)
                        } else {
                            painterResource(R.mipmap.icon_checkbox_uncheck_)
                        }
                    // Uses the same fixed 20dp size and Crop scaling as the Chinese row, so both
                    // icons line up at the right edge.
                    Image(
                        modifier = Modifier
                            .padding(end = 15.dp)
                            .size(20.dp)
                            .align(Alignment.CenterVertically),
                        painter = currentLanguageIcon,
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}
