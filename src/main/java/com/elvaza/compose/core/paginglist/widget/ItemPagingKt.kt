/*
 * Adds paging footers and paged items to Compose lazy lists and grids. Each itemPaging function
 * reads the append load state of a LazyPagingItems and adds at most one footer item: a loading
 * indicator, an error with a retry callback, or an end marker. The grid variant makes each footer
 * span the given number of cells. The itemsIndexed overloads add one grid item per paged index and
 * pass items[index] to the content, which can be null.
 */
package com.elvaza.compose.core.paginglist.widget

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

/**
 * Call this after the page items so the footer sits at the end of the list; passing null for a
 * content slot suppresses that footer.
 */
fun <T : Any> LazyListScope.itemPaging(
    pagingData: LazyPagingItems<T>,
    loadingContent: (@Composable () -> Unit)? = { PagingLoadingItem() },
    noMoreContent: (@Composable () -> Unit)? = { NoMoreItem() },
    errorContent: (@Composable (cause: Throwable, retry: () -> Unit) -> Unit)? = { cause, retry ->
        ErrorItem(cause, retry)
    }
) {
    pagingData.apply {
        val pagingError = pagingData.loadState.append

        // Only the append state counts, so refresh or prepend loading adds no footer here.
        when {
            pagingError is LoadState.Loading -> {
                loadingContent?.let { item { it() } }
            }
            pagingError is LoadState.Error -> {
                errorContent?.let {
                    item {
                        // The retry lambda calls pagingData.retry(), which asks Paging to retry
                        // the failed loads.
                        it((pagingData.loadState.append as LoadState.Error).error, { pagingData.retry() })
                    }
                }
            }
            pagingError is LoadState.NotLoading -> {
                // NotLoading with endOfPaginationReached false means more pages may still come, so
                // no footer is added.
                if (pagingData.loadState.append.endOfPaginationReached) {
                    noMoreContent?.let { item { it() } }
                }
            }
        }
    }
}

/**
 * Same as LazyListScope.itemPaging, with each footer item spanning [span] cells
 */
@OptIn(ExperimentalFoundationApi::class)
fun <T : Any> LazyGridScope.itemPaging(
    pagingData: LazyPagingItems<T>,
    span: Int,
    loadingContent: (@Composable () -> Unit)? = { PagingLoadingItem() },
    noMoreContent: (@Composable () -> Unit)? = { NoMoreItem() },
    errorContent: (@Composable (retry: () -> Unit) -> Unit)? = { ErrorItem(retry = it) }
) {
    pagingData.apply {
        val pagingError = pagingData.loadState.append

        when {
            pagingError is LoadState.Loading -> {
                // With span 3, GridItemSpan(3) makes the footer fill one full row of a
                // three-column grid.
                loadingContent?.let { item(span = { GridItemSpan(span) }) { it() } }
            }
            pagingError is LoadState.Error -> {
                // The grid error slot gets only the retry callback, not the Throwable.
                errorContent?.let { item(span = { GridItemSpan(span) }) { it({ pagingData.retry() }) } }
            }
            pagingError is LoadState.NotLoading -> {
                if (pagingData.loadState.append.endOfPaginationReached) {
                    noMoreContent?.let { item(span = { GridItemSpan(span) }) { it() } }
                }
            }
        }
    }
}

/**
 * Reading items[index] inside the item content reports that access to Paging, which can trigger
 * loading the next page.
 */
fun <T : Any> LazyGridScope.itemsIndexed(
    items: LazyPagingItems<T>,
    itemContent: @Composable LazyGridItemScope.(index: Int, value: T?) -> Unit
) = items(
    count = items.itemCount,
) { index ->
    itemContent(index, items[index])
}

@ExperimentalFoundationApi
fun <T : Any> LazyGridScope.itemsIndexed(
    items: LazyPagingItems<T>,
    key: ((index: Int, item: T?) -> Any)? = null,
    span: (LazyGridItemSpanScope.(index: Int, item: T?) -> GridItemSpan)? = null,
    contentType: (index: Int, item: T?) -> Any? = { _, _ -> null },
    itemContent: @Composable LazyGridItemScope.(index: Int, value: T?) -> Unit
) = items(
    count = items.itemCount,
    key = key?.let { { index: Int -> it(index, items[index]) } },
    span = if (span == null) null else { index -> span(index, items[index]) },
    contentType = { index -> contentType(index, items[index]) }
) { index ->
    itemContent(index, items[index])
}
