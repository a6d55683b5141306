/*
 * Builds the feedback screen: the activity draws the page from the view model's state and closes
 * itself when the view model's back event emits true. The page has a question text field, a row of
 * screenshot tiles, a contact field and a submit button. Text edits and picture deletion go
 * through callbacks held in the state and its items, and submitting calls the view model.
 * Screenshots come from one of two pickers, chosen by SDK level, and both pass their results to
 * vm.onPictureSelected as a list of URIs, so the view model sees one input path whichever picker
 * ran.
 */
package com.dratebex.yunshi.ui.me

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import coil3.compose.rememberAsyncImagePainter
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.PermissionProvider
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import dagger.hilt.android.AndroidEntryPoint
import github.leavesczy.matisse.Coil3ImageEngine
import github.leavesczy.matisse.Matisse
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MediaResource
import github.leavesczy.matisse.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hilt_FeedBackActivity is the Hilt-generated base, typed with the view model; vm is inherited
 * from it and is the only source of state and actions used here.
 */
@AndroidEntryPoint
class FeedBackActivity : Hilt_FeedBackActivity<FeedBackViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the Compose content is laid out edge to edge, behind the
        // system bars, from the first frame.
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                // The whole state object is passed down, and vm::onBackBtnClick becomes the
                // toolbar's back action, so the back button goes through the view model rather
                // than calling finish here.
                val state = vm.state
                FeedBackPage(state = state, function = vm::onBackBtnClick)
            }
        }
        // Runs after setContent. The collector lives in lifecycleScope, which is cancelled when
        // the activity is destroyed, so it needs no manual stop.
        initEvent()
    }

    /**
     * Only a true value finishes the activity; a false emission is ignored, which lets the view
     * model refuse to close.
     */
    private fun initEvent() {
        lifecycleScope.launch {
            vm.onBackEvent.collect { back ->
                if (back) finish()
            }
        }
    }

    /**
     * Both parameters have defaults so the preview functions can call this with no arguments.
     */
    @Composable
    fun FeedBackPage(
        state: FeedbackPageState = FeedbackPageState(),
        function: () -> Unit = {}
    ) {
        // The activity's lifecycle scope, not a composition scope, is handed to each tile, so a
        // permission flow started from a tap is not cancelled when that tile leaves composition.
        val scope = lifecycleScope
        // The system photo picker is capped at 3 items. When the user cancels, it returns an empty
        // list, which is dropped here, so the current pictures stay as they were.
        val launcher1 = rememberLauncherForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(3)
        ) { uris ->
            if (uris.isNotEmpty()) {
                vm.onPictureSelected(uris)
            }
        }
        // The Matisse picker can return null or an empty list on cancel, and both are ignored.
        // Each MediaResource is reduced to its uri so this picker feeds the same view model method
        // as launcher1.
        val launcher = rememberLauncherForActivityResult(
            contract = MatisseContract()
        ) { results ->
            if (!results.isNullOrEmpty()) {
                vm.onPictureSelected(results.map { it.uri })
            }
        }
        Box {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
            ) {
                // The toolbar's back arrow only calls the handler; the activity closes from the
                // onBackEvent collector in initEvent.
                ToolBar(title = stringResource(R.string.feedback), onLeftClick = { function() })
                Column(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                ) {
                    Text(
                        modifier = Modifier.padding(top = 24.dp),
                        text = stringResource(R.string.feedback_question_label),
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onBackground
                    )
                    // The value and its change callback both come from state, so typed text
                    // appears only once the state's callback updates contentValue. The fixed 190dp
                    // height gives room for several lines.
                    TextField(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color.White, RoundedCornerShape(8.dp))
                            .height(190.dp),
                        value = state.contentValue,
                        onValueChange = state.onContentValueChanged,
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 16.sp
                        ),
                        placeholder = {
                            Text(text = stringResource(R.string.feedback_question_hint))
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        ),
                        visualTransformation = VisualTransformation.None,
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = MaterialTheme.colorScheme.onBackground,
                            unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            cursorColor = MaterialTheme.colorScheme.primary,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            focusedPlaceholderColor = MaterialTheme.colorScheme.onSurface,
                            unfocusedPlaceholderColor = MaterialTheme.colorScheme.onSurface
                        )
                    )
                    Text(
                        modifier = Modifier.padding(top = 24.dp),
                        text = stringResource(id = R.string.feedback_screenshot_label),
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onBackground
                    )

                    // The row is 100dp high, so the 80dp tiles sit centred with 10dp above and
                    // below.
                    Row(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color.White, RoundedCornerShape(8.dp))
                            .height(100.dp)
                            .padding(horizontal = 20.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The items are built by index, and each PictureItem decides for itself
                        // whether it draws as an add tile or as a thumbnail with a delete icon.
                        LazyRow {
                            items(state.pictureList.size) { index ->
                                PictureItemPage(
                                    state.pictureList[index],
                                    scope = scope,
                                    launcher = launcher,
                                    launcher1 = launcher1
                                )
                            }
                        }
                    }
                    Text(
                        modifier = Modifier.padding(top = 24.dp),
                        text = stringResource(id = R.string.contact_information),
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onBackground
                    )
                    // Here the rounded shape is given to background itself, so the ordering after
                    // clip still shows rounded corners. KeyboardType.Number only changes which
                    // keyboard opens; any characters that reach onPhoneValueChanged are passed on.
                    TextField(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth()
                            .height(60.dp)
                            .background(Color.White, RoundedCornerShape(8.dp))
                            .clip(RoundedCornerShape(8.dp)),
                        value = state.phoneValue,
                        onValueChange = state.onPhoneValueChanged,
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 16.sp
                        ),
                        placeholder = {
                            Text(text = stringResource(R.string.contact_information_hint))
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        visualTransformation = VisualTransformation.None,
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = MaterialTheme.colorScheme.onBackground,
                            unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            cursorColor = MaterialTheme.colorScheme.primary,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            focusedPlaceholderColor = MaterialTheme.colorScheme.onSurface,
                            unfocusedPlaceholderColor = MaterialTheme.colorScheme.onSurface
                        )
                    )
                    // A weight of 1 takes all the remaining height in the column and pushes the
                    // submit button to the bottom, 34dp above the edge.
                    Spacer(
                        modifier = Modifier.weight(1f)
                    )
                    // clickable comes after clip, so the ripple is clipped to the rounded shape.
                    Row(
                        modifier = Modifier
                            .padding(bottom = 34.dp)
                            .fillMaxWidth()
                            .height(48.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(8.dp))
                            .clickable {
                                // No arguments are passed, so the view model submits from its own
                                // state, not from what this composable holds.
                                vm.submitFeedback()
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            modifier = Modifier.align(Alignment.CenterVertically),
                            text = stringResource(R.string.submit),
                            style = MaterialTheme.typography.titleMedium,
                            color = Color.White
                        )
                    }
                }
            }
        }
    }

    /**
     * Draws one tile in one of two modes, chosen by item.isSelected. The launchers are nullable so
     * previews can pass null, and in that case the safe calls below make a tap do nothing.
     */
    @Composable
    fun PictureItemPage(
        item: PictureItem,
        scope: CoroutineScope = lifecycleScope,
        launcher: ManagedActivityResultLauncher<Matisse, List<MediaResource>>?,
        launcher1: ActivityResultLauncher<PickVisualMediaRequest>?
    ) {
        if (!item.isSelected) {
            Box(
                modifier = Modifier
                    .padding(end = 20.dp)
                    .size(80.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        // The tap only starts the picker; the selection comes back later through
                        // the launcher callbacks in FeedBackPage.
                        scope.launch {
                            // Below Android 11 pick through Matisse after the media permission, otherwise the system photo picker
                            if (Build.VERSION.SDK_INT < 30) {
                                // Given the activity and two callbacks: the first builds and
                                // launches Matisse, and the second is empty, so that outcome
                                // leaves the screen unchanged with no message.
                                PermissionProvider.requestMediaPermission(
                                    this@FeedBackActivity,
                                    {
                                        // maxSelectable = 3 matches the cap of the system picker,
                                        // so both paths return at most three images.
                                        val matisse = Matisse(
                                            maxSelectable = 3,
                                            imageEngine = Coil3ImageEngine(),
                                            mediaType = MediaType.ImageOnly
                                        )
                                        launcher?.launch(matisse)
                                    },
                                    {}
                                )
                            } else {
                                // ImageOnly keeps videos out. The three-item cap comes from the
                                // PickMultipleVisualMedia(3) contract used to create launcher1,
                                // not from this request.
                                launcher1?.launch(PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly))
                            }
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_add_picture),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    contentScale = ContentScale.Crop
                )
            }
        } else {
            // The selected tile has no click of its own. Only the delete icon inside it reacts to
            // touch.
            Box(
                modifier = Modifier
                    .padding(end = 20.dp)
                    .size(80.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) {
                // If a selected item has a null uri, the 80dp box is left empty, with no image and
                // no delete icon.
                item.uri?.let { uri ->
                    Image(
                        painter = rememberAsyncImagePainter(uri),
                        contentDescription = null,
                        modifier = Modifier.size(80.dp),
                        contentScale = ContentScale.Crop
                    )
                    // Drawn after the image so it stacks on top, aligned to the top-right corner
                    // of the thumbnail.
                    Icon(
                        imageVector = Icons.Default.Delete,
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 4.dp, end = 4.dp)
                            .size(20.dp)
                            .clickable {
                                // The item passes itself to its own callback, so whatever handles
                                // deletion is told which picture to remove.
                                item.onDeleteClick(item)
                            },
                        tint = MaterialTheme.colorScheme.onBackground
                    )
                }
            }
        }
    }


    /**
     * Calls FeedBackPage with a default FeedbackPageState and an empty back handler.
     */
    @Composable
    fun FeedBackPagePreview() {
        FeedBackPage()
    }

    @Composable
    fun PictureItemPreview() {
        // Both launchers are null, so tapping the add tile in this preview does nothing.
        PictureItemPage(item = PictureItem(), scope = lifecycleScope, launcher = null, launcher1 = null)
    }

    /**
     * Does nothing beyond the superclass call.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
