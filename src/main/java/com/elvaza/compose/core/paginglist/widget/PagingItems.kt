/*
 * Three paging footers for a list: a spinner with text while the next page loads, an end-of-list
 * note, and an error line with a retry button. Each fills the width with 16dp padding and centres
 * its content. None keeps state, so the caller picks which one to show from its own load state.
 */
package com.elvaza.compose.core.paginglist.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Footer while the next page loads.
 */
@Composable
fun PagingLoadingItem() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A small 20dp spinner with a 2dp stroke, set 8dp apart from the label.
        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = "加载中...", style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Footer once the last page is in.
 */
@Composable
fun NoMoreItem() {
    Text(
        text = "没有更多了",
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        textAlign = TextAlign.Center,
    )
}

/**
 * Footer when loading the next page failed: the cause (if any) and a retry button.
 */
@Composable
fun ErrorItem(cause: Throwable? = null, retry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = cause?.message?.takeIf { it.isNotBlank() } ?: "加载失败",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.error,
        )
        // Each tap calls retry directly, and reloading the page is left to the caller.
        TextButton(onClick = retry) {
            Text(text = "重试")
        }
    }
}
