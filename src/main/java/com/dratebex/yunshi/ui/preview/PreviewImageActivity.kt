/*
 * Shows a list of image URIs full screen in a horizontal pager, where each page can be zoomed and
 * shrinks and fades as it is swiped away, with a button that saves the page in view to the album.
 * The activity reads the list and start index from its intent and passes them, with its save
 * routine, to PreviewImagePage. That composable owns the pager state, and both the button and the
 * permission callback pass imageUriList[pagerState.currentPage] to the save callback. Saving loads
 * a bitmap through Glide off the main thread, writes it with ImageFileSaveUtils, then shows a
 * toast with the result.
 */
package com.dratebex.yunshi.ui.preview

import android.Manifest
import android.content.Context
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.provider.ToastProvider
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.base.BaseViewModel
import com.dratebex.yunshi.ui.theme.windowInsetsEmpty
import com.dratebex.yunshi.util.ImageFileSaveUtils
import com.dratebex.yunshi.widges.ZoomableComponentImage
import kotlin.math.absoluteValue
import kotlin.ranges.coerceIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Full-screen pictures to swipe through and zoom (the images named by EXTRA_IMAGE_URI_LIST, URLs or
 * file paths, starting at EXTRA_INITIAL_PAGE); the button saves the picture shown to the album.
 */
class PreviewImageActivity : BaseActivity<BaseViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // A missing extra becomes an empty list, which gives a pager with zero pages; the start
        // index defaults to 0 and is not checked against the list size.
        val imageUriList = intent.getStringArrayListExtra(EXTRA_IMAGE_URI_LIST) ?: arrayListOf()
        val initialPage = intent.getIntExtra(EXTRA_INITIAL_PAGE, 0)
        setContent {
            // The method reference lets the composable start a save without holding the activity
            // itself.
            PreviewImagePage(imageUriList, initialPage, ::insertImageToAlbum)
        }
    }

    private fun insertImageToAlbum(imageUri: String) {
        // The job runs in lifecycleScope, so it is cancelled if the activity is destroyed before
        // the load finishes.
        lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                try {
                    // submit().get() blocks until Glide has the bitmap, which is why this runs on
                    // Dispatchers.IO; a failed load or decode throws here and lands in the catch.
                    val bitmap = Glide.with(this@PreviewImageActivity).asBitmap().load(imageUri).submit().get()
                    ImageFileSaveUtils.saveBitmapToGallery(this@PreviewImageActivity, bitmap)
                    true
                } catch (e: Exception) {
                    // Any exception from loading or saving is logged and turned into false instead
                    // of propagating.
                    KLog.e("保存图片失败: ${e.message}")
                    false
                }
            }
            // withContext has returned to the launching dispatcher, so the toast is shown from the
            // main thread.
            showToast(getString(if (saved) R.string.save_success else R.string.save_failed))
        }
    }

    /**
     * Keys callers put on the launching Intent: a string ArrayList of URIs and an int start page.
     */
    companion object {
        const val EXTRA_IMAGE_URI_LIST = "image_uri_list"
        const val EXTRA_INITIAL_PAGE = "initial_page"
    }
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
fun PreviewImagePage(
    imageUriList: List<String>,
    initialPage: Int,
    insertImageToAlbum: (String) -> Unit
) {
    val context = LocalContext.current
    // pageCount is a lambda over imageUriList.size, so the pager has exactly one page per URI.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { imageUriList.size })

    // The launcher is registered during composition, not inside onClick; its callback runs later,
    // when the permission result comes back.
    val requestPermissionLaunch = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) {
        if (it) {
            // currentPage is read when the result arrives, so if the user swiped in the meantime,
            // the page now shown is the one saved.
            insertImageToAlbum(imageUriList[pagerState.currentPage])
        } else {
            ToastProvider.showToast(
                context,
                context.getString(R.string.grant_storage_permission_to_save_image)
            )
        }
    }
    Scaffold(
        modifier = Modifier
            .background(Color.Black)
            .fillMaxSize(),
        containerColor = Color.Black,
        contentWindowInsets = windowInsetsEmpty
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            HorizontalPager(
                state = pagerState,
                pageSpacing = 0.dp,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxSize()
            ) {
                PreviewPage(pagerState = pagerState, page = it, imageUri = imageUriList[it])
            }

            IconButton(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .navigationBarsPadding()
                    .padding(20.dp),
                onClick = {
                    val imageUri = imageUriList[pagerState.currentPage]
                    if (mustRequestWriteExternalStoragePermission(context)) {
                        // Saving is left to the launcher callback above, which runs only after the
                        // user answers.
                        requestPermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    } else {
                        insertImageToAlbum(imageUri)
                    }
                },
                content = {
                    Icon(
                        imageVector = Icons.Default.FileDownload,
                        contentDescription = stringResource(id = R.string.save),
                        modifier = Modifier.size(48.dp),
                        tint = Color.LightGray
                    )
                }
            )
        }
    }
}

private fun mustRequestWriteExternalStoragePermission(context: Context): Boolean {
    return false
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PreviewPage(pagerState: PagerState, page: Int, imageUri: String) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .graphicsLayer {
                    // Example: currentPage 2, page 3, offset fraction 0.4 gives |2 − 3 + 0.4| =
                    // 0.6, so scale = lerp(0.84, 1, 0.4) = 0.904 and alpha = lerp(0.5, 1, 0.4) =
                    // 0.7; the clamp keeps pages two or more away at 0.84 and 0.5.
                    val pageOffset = (
                            pagerState.currentPage - page + pagerState.currentPageOffsetFraction
                            ).absoluteValue.coerceIn(0f, 1f)
                    val scale = lerp(0.84f, 1f, 1f - pageOffset)
                    scaleX = scale
                    scaleY = scale
                    alpha = lerp(0.5f, 1f, 1f - pageOffset)
                },
            contentAlignment = Alignment.Center
        ) {
            ZoomableComponentImage(
                modifier = Modifier.fillMaxSize(),
                imageUri = imageUri,
                contentScale = ContentScale.FillWidth
            )
        }
    }
}
