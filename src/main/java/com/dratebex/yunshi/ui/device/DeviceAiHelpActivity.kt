/*
 * Shows a help image in a scrollable area beneath a toolbar, and closes itself when its view model
 * reports a back event. onCreate sets the Compose content, then starts collecting that event. The
 * toolbar's left button calls vm.onBackBtnClick, and a true value arriving on vm.onBackEvent ends
 * the activity with finish.
 */
package com.dratebex.yunshi.ui.device

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.me.AboutViewModel
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import kotlinx.coroutines.launch

class DeviceAiHelpActivity: BaseActivity<AboutViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                AIHelpPage()
            }
        }
        // Runs after setContent on lifecycleScope, so collection is cancelled when the activity is
        // destroyed.
        initEvent()
    }

    private fun initEvent() {
        lifecycleScope.launch {
            // Close the screen when the view model signals a back navigation
            vm.onBackEvent.collect {
                // Only a true value closes the screen; false values are collected and ignored.
                if (it) finish()
            }
        }
    }

    @Composable
    fun AIHelpPage() {
        val scrollState = rememberScrollState()
        Box {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
            ) {
                // The toolbar sits outside the scrolling column, so it stays fixed while the image
                // scrolls.
                ToolBar(title = stringResource(R.string.ai_voice),
                    onLeftClick = { vm.onBackBtnClick() })
                // Vertical scrolling lets an image taller than the screen be read in full.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                ) {
                    // ContentScale.Inside shrinks the image to fit and keeps its aspect ratio, but
                    // never enlarges it.
                    Image(
                        painter = painterResource(id = R.drawable.iv_ai_help),
                        "",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Inside
                    )
                }
            }
        }
    }

    @Composable
    fun AIHelpPagePerview() {
        AIHelpPage()
    }
}
