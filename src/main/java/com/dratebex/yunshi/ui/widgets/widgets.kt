/*
 * Shared Compose building blocks for screens: a top bar with optional left and right actions, a
 * single-line text field on a translucent rounded background, and several bottom sheets. Both
 * CustomBottomSheet overloads and CustomBottomSheet2 take a caller-owned MutableState<Boolean>.
 * The caller sets it true to show the sheet, and the sheet sets it false when dismissed or when
 * one of its header buttons finishes closing. The header buttons first run a hide call through a
 * remembered coroutine scope, then clear that flag, and the confirm callback runs only after the
 * flag is cleared. Every sheet body is a fixed 400dp tall.
 */
package com.dratebex.yunshi.ui.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.TextButton
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R
import com.holix.android.bottomsheetdialog.compose.BottomSheetBehaviorProperties
import com.holix.android.bottomsheetdialog.compose.BottomSheetDialog
import com.holix.android.bottomsheetdialog.compose.BottomSheetDialogProperties
import com.holix.android.bottomsheetdialog.compose.NavigationBarProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Draws a 44dp bar with three slots: left icon, title, right action. It is pushed down by a 44.5dp
 * top padding, so the measured height is 88.5dp. Because padding comes before background,
 * backgroundColor fills only the 44dp bar and not the padded strip above it. Both click handlers
 * default to no-ops.
 */
@Composable
fun ToolBar(
    modifier: Modifier = Modifier,
    title: String = "",
    titleColor: Color = MaterialTheme.colorScheme.onBackground,
    onLeftClick: () -> Unit = {},
    onRightClick: () -> Unit = {},
    @DrawableRes leftIcon: Int = R.mipmap.icon_back_black,
    @DrawableRes rightIcon: Int = 0,
    showLeftIcon: Boolean = true,
    showRightIcon: Boolean = false,
    showExtra: Boolean = true,
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    showRightText: Boolean = false,
    rightText: String = "",
    rightTextColor: Color = MaterialTheme.colorScheme.primary,
    centerTitle: Boolean = false
) {
    Box(
        modifier = modifier
            .padding(top = 44.5.dp)
            .height(44.dp)
            .fillMaxWidth()
            .background(backgroundColor)
    ) {
        // The side slots keep a fixed width even when empty, so the title's weighted slot keeps
        // the same width whatever is hidden.
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With the icon hidden, a spacer of the same 11dp start padding and 32dp size takes
            // its place, so the title does not shift left.
            if (showLeftIcon) {
                Image(
                    modifier = Modifier
                        .padding(start = 11.dp)
                        .size(32.dp)
                        .clickable { onLeftClick.invoke() },
                    painter = painterResource(leftIcon),
                    contentDescription = "",
                )
            } else {
                Spacer(
                    modifier = Modifier
                        .padding(start = 11.dp)
                        .size(32.dp)
                )
            }
            // Here the title is centred only in the space between the two side slots. If those
            // slots differ in width, the title sits off the bar's true centre.
            if (!centerTitle) {
                Text(
                    text = title,
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentSize(Alignment.Center),
                    color = titleColor,
                    fontSize = 18.sp,
                    style = TextStyle(fontWeight = FontWeight.Bold)
                )
            } else {
                // With centerTitle set, this weighted spacer holds the row layout, and the title
                // is drawn later as a Box overlay.
                Spacer(
                    modifier = Modifier.weight(1f)
                )
            }
            // The right slot takes the first match in order: icon, then text, then an empty 32dp
            // spacer. If showRightIcon and showRightText are both true, the icon wins.
            if (showRightIcon) {
                // The inner 6dp padding shrinks the drawn image to 20dp inside its 32dp slot.
                // Because clickable comes after that padding, only the 20dp image area responds to
                // taps.
                Image(
                    modifier = Modifier
                        .padding(end = 11.dp)
                        .size(32.dp)
                        .padding(6.dp)
                        .clickable { onRightClick.invoke() },
                    painter = painterResource(rightIcon),
                    contentDescription = "",
                )
            } else if (showRightText) {
                // The paddings come before clickable, so the tap target is the text's own bounds,
                // without the 11dp end margin or the 6dp/2dp inner padding.
                Text(
                    text = rightText,
                    modifier = Modifier
                        .padding(end = 11.dp)
                        .wrapContentSize(Alignment.Center)
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                        .clickable { onRightClick.invoke() },
                    color = rightTextColor,
                    fontSize = 14.sp
                )
            } else {
                Spacer(
                    modifier = Modifier
                        .padding(end = 11.dp)
                        .size(32.dp)
                )
            }
        }
        // Aligned to the whole Box rather than the Row, so the title is centred on the full bar
        // width whatever the side slots hold.
        if (centerTitle) {
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                color = titleColor,
                fontSize = 18.sp,
                style = TextStyle(fontWeight = FontWeight.Bold)
            )
        }
    }
}

/**
 * Thin wrapper over Material 3 TextField with fixed single-line styling. The caller owns the
 * TextFieldValue and must feed each onValueChange result back through value, or typing has no
 * effect.
 */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions,
    trailingIcon: @Composable (() -> Unit)? = null,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    placeholder: @Composable (() -> Unit)? = null,
) {
    // Container and indicator colours are transparent, so the field shows no underline. The
    // visible fill is the modifier's rounded 12dp background, an alpha 0x1A grey that is roughly
    // 10% opaque.
    TextField(
        modifier = modifier.background(
            color = Color(0x1AAEAEAE),
            shape = RoundedCornerShape(12.dp)
        ),
        textStyle = TextStyle(fontSize = 16.sp),
        value = value,
        onValueChange = onValueChange,
        placeholder = placeholder,
        trailingIcon = trailingIcon,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        maxLines = 1,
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
}

/**
 * The state parameter defaults to a new false flag, so the sheet body is not composed in this
 * preview.
 */
@Preview(showSystemUi = true)
@Composable
fun CustomBottomSheetPreview() {
    CustomBottomSheet() {
        Text("这是底部弹窗内容")
    }
}

/**
 * Standalone sheet inside a BottomSheetScaffold: the main content's button expands the sheet, and
 * the sheet's button collapses it to its partially expanded height.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomBottomSheetScaffold() {
    val showBottomSheet = remember { mutableStateOf(true) }
    val scaffoldState = rememberBottomSheetScaffoldState()
    val scope = rememberCoroutineScope()

    BottomSheetScaffold(
        scaffoldState = scaffoldState,
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(400.dp)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("这是底部弹窗内容")
                // The collapse runs in a new main-thread CoroutineScope instead of the remembered
                // scope. The completion handler clears showBottomSheet only if the sheet reports
                // itself not visible once partialExpand finishes.
                Button(onClick = {
                    CoroutineScope(Dispatchers.Main).launch {
                        scaffoldState.bottomSheetState.partialExpand()
                    }.invokeOnCompletion {
                        if (!scaffoldState.bottomSheetState.isVisible) showBottomSheet.value =
                            false
                    }
                }
                ) {
                    Text("关闭弹窗")
                }
            }
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // The flag is set before the expand animation starts, from the remembered scope
                // tied to this composable.
                Button(onClick = {
                    showBottomSheet.value = true
                    scope.launch {
                        scaffoldState.bottomSheetState.expand()
                    }
                }) {
                    Text("点我弹出底部弹窗")
                }
            }
        }
    )
}

/**
 * Material 3 modal sheet shown while state.value is true. A swipe or scrim tap clears the flag
 * through onDismissRequest. The header row holds two buttons: the first only closes the sheet, and
 * the second closes it and then runs onConfirmBtnClick. The caller's sheetContent follows below
 * them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomBottomSheet(
    state: MutableState<Boolean> = mutableStateOf(false),
    onConfirmBtnClick: () -> Unit = {},
    sheetContent: @Composable ColumnScope.() -> Unit
) {
    // With skipPartiallyExpanded, the sheet has no half-open stop: it moves between expanded and
    // hidden.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val scope = rememberCoroutineScope()
    if (state.value)
        ModalBottomSheet(
            sheetState = sheetState,
            onDismissRequest = { state.value = false },
        ) {
            Column(
                Modifier.height(400.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                ) {
                    // The flag is cleared only after hide() completes and the sheet is no longer
                    // visible. Clearing it first would remove ModalBottomSheet from composition
                    // before the hide animation ran.
                    Button(onClick = {
                        scope.launch { sheetState.hide() }.invokeOnCompletion {
                            if (!sheetState.isVisible) {
                                state.value = false
                            }
                        }
                    }) {

                    }
                    // Same close order as the first button, with the confirm callback last, so it
                    // runs after the flag is false.
                    Button(onClick = {
                        scope.launch { sheetState.hide() }.invokeOnCompletion {
                            if (!sheetState.isVisible) {
                                state.value = false
                                onConfirmBtnClick.invoke()
                            }
                        }
                    }) {
                    }
                }
                sheetContent()
            }

        }
}

/**
 * Variant built on BottomSheetDialog with a non-draggable sheet and a header row of cancel button,
 * title and confirm button. Visibility follows state.value as in the other sheets.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomBottomSheet2(
    state: MutableState<Boolean> = mutableStateOf(false),
    onConfirmBtnClick: () -> Unit = {},
    sheetContent: @Composable ColumnScope.() -> Unit,
    title: String = "",
    checkConfirmEnable : ()->Boolean,
) {
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val scope = rememberCoroutineScope()
    if (state.value) {
        // isDraggable = false means the sheet cannot be dragged away. It closes through
        // onDismissRequest or the header buttons.
        val behaviorProperties = BottomSheetBehaviorProperties(isDraggable = false)
        val navigationBarProperties = NavigationBarProperties(
            color = Color.White,
            navigationBarContrastEnforced = true
        )
        BottomSheetDialog(
            onDismissRequest = { state.value = false },
            properties = BottomSheetDialogProperties(
                true,
                true,
                navigationBarProperties = navigationBarProperties,
                behaviorProperties = behaviorProperties,
            )
        ) {
            // The Surface rounds only the top corners and paints the theme surface colour behind
            // the dialog content.
            Surface(
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                color = MaterialTheme.colorScheme.surface
            ) {
                // navigationBarsPadding keeps the header and content inside the fixed 400dp clear
                // of the navigation bar inset.
                Column(
                    modifier = Modifier
                        .height(400.dp)
                        .navigationBarsPadding()
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        TextButton(onClick = {
                            scope.launch { sheetState.hide() }.invokeOnCompletion {
                                if (!sheetState.isVisible) {
                                    state.value = false
                                }
                            }
                        }) {
                            Text(
                                "取消"
                            )
                        }
                        Text(
                            text = title
                        )
                        // checkConfirmEnable is called during composition, so snapshot state it
                        // reads is tracked and a change re-evaluates enabled. Plain values it
                        // reads do not trigger an update.
                        TextButton(enabled = checkConfirmEnable.invoke(),onClick = {
                            scope.launch { sheetState.hide() }.invokeOnCompletion {
                                if (!sheetState.isVisible) {
                                    state.value = false
                                    onConfirmBtnClick.invoke()
                                }
                            }
                        }) {
                            Text(
                                "确认"
                            )
                        }
                    }
                    sheetContent()
                }
            }
        }
    }
}

/**
 * Header-less overload. It shows only the caller's content in a draggable BottomSheetDialog, so it
 * closes through dismissal or when the caller clears state. With no onConfirmBtnClick parameter, a
 * call that passes only sheetContent can match either this overload or the Material 3 one.
 */
@Composable
fun CustomBottomSheet(
    state: MutableState<Boolean> = mutableStateOf(false),
    sheetContent: @Composable ColumnScope.() -> Unit,
) {
    if (state.value) {
        // Unlike CustomBottomSheet2, the sheet here can be dragged, which gives another way to
        // dismiss it.
        val behaviorProperties = BottomSheetBehaviorProperties(isDraggable = true)
        val navigationBarProperties = NavigationBarProperties(
            color = Color.White,
            navigationBarContrastEnforced = true
        )
        BottomSheetDialog(
            onDismissRequest = { state.value = false },
            properties = BottomSheetDialogProperties(
                true,
                true,
                navigationBarProperties = navigationBarProperties,
                behaviorProperties = behaviorProperties,
            )
        ) {
            Surface(
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                color = MaterialTheme.colorScheme.surface
            ) {
                // The content area is what is left of the fixed 400dp after the navigation bar
                // inset and the padding: 12dp top, 34dp bottom and 16dp on each side. Children are
                // centred horizontally.
                Column(
                    modifier = Modifier
                        .height(400.dp)
                        .navigationBarsPadding()
                        .padding(top = 12.dp, bottom = 34.dp, start = 16.dp, end = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    sheetContent()
                }
            }
        }
    }
}
