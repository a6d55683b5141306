/*
 * Shows a page of Markdown text under a toolbar, filled from the view model's markDownState.
 * onCreate sets the Compose content first, then has the view model load the page for the intent's
 * contentType, then listens for its back event, which closes the activity when it emits true. The
 * title comes from the state passed into MarkdownPage, while the body text is read straight from
 * vm.markDownState.
 */
package com.dratebex.yunshi.ui.markdown

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.widgets.ToolBar
import dev.jeziellago.compose.markdowntext.MarkdownText
import kotlinx.coroutines.launch

class MarkdownActivity : BaseActivity<MarkDownViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            MarkdownPage(vm.markDownState)
        }
        // A missing contentType extra falls back to 1, and the value is passed to the view model
        // together with this activity.
        vm.init(this, intent.getIntExtra("contentType", 1))
        initEvent()
    }
    private fun initEvent() {
        // Collection runs in lifecycleScope, so it stops when the activity is destroyed, and a
        // false emission is ignored.
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                if (it) finish()
            }
        }
    }
    @Composable
    fun MarkdownPage(markdownState: MarkDownViewModel.MarkDownState) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF5F5F5)),

            ) {
            val keyboardController = LocalSoftwareKeyboardController.current
            val context = LocalContext.current
            Column {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.background)
                ) {
                    ToolBar(title = markdownState.title)
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth()
                    ){
                        // The whole document is one lazy item, so the list scrolls it as a single
                        // block rather than paragraph by paragraph.
                        item {
                            MarkdownContent(vm.markDownState.content)
                        }
                    }
                }
            }
        }
    }
    @Composable
    fun MarkdownContent(markdown: String){
        // Only the colour is set, so the text follows the theme's onBackground colour, matching
        // the background drawn behind the toolbar column.
        val textStyle = TextStyle(
            color = MaterialTheme.colorScheme.onBackground
        )
        MarkdownText(
            markdown = markdown,
            modifier = Modifier
                .padding(8.dp)
                .fillMaxHeight(),
            style = textStyle
        )
    }
}
