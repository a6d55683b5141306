package com.zalnoria.android.bottomsheetdialog.compose

import android.os.Build
import android.view.View
import android.view.Window

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider

/**
 * How the sheet reacts to gestures.
 *
 * @param isDraggable whether the sheet follows a drag and can be swiped down to dismiss
 */
@Immutable
class BottomSheetBehaviorProperties(
    val isDraggable: Boolean = true,
)

/**
 * The navigation bar of the sheet's window.
 *
 * @param color bar colour; unspecified keeps the window's own
 * @param navigationBarContrastEnforced whether the system keeps a contrast scrim behind the bar
 *   (Android 10+)
 */
@Immutable
class NavigationBarProperties(
    val color: Color = Color.Unspecified,
    val navigationBarContrastEnforced: Boolean = true,
)

@Immutable
class BottomSheetDialogProperties(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val navigationBarProperties: NavigationBarProperties = NavigationBarProperties(),
    val behaviorProperties: BottomSheetBehaviorProperties = BottomSheetBehaviorProperties(),
)

/**
 * A modal sheet in its own dialog window at the bottom of the screen, drawn edge to edge: the
 * content draws its own background and shape and handles the navigation bar inset itself. Back
 * press and a tap on the scrim call [onDismissRequest] as [properties] allow; the caller hides the
 * dialog by leaving it out of the composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetDialog(
    onDismissRequest: () -> Unit,
    properties: BottomSheetDialogProperties = BottomSheetDialogProperties(),
    content: @Composable () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        sheetGesturesEnabled = properties.behaviorProperties.isDraggable,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 0.dp,
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        properties = ModalBottomSheetProperties(
            shouldDismissOnBackPress = properties.dismissOnBackPress,
            shouldDismissOnClickOutside = properties.dismissOnClickOutside,
        ),
    ) {
        NavigationBarEffect(properties.navigationBarProperties)
        content()
    }
}

@Composable
private fun NavigationBarEffect(navigationBar: NavigationBarProperties) {
    val view = LocalView.current
    SideEffect {
        val window = view.dialogWindow() ?: return@SideEffect
        if (navigationBar.color.isSpecified) {
            @Suppress("DEPRECATION")
            window.navigationBarColor = navigationBar.color.toArgb()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = navigationBar.navigationBarContrastEnforced
        }
    }
}

private fun View.dialogWindow(): Window? {
    var v: View? = this
    while (v != null) {
        if (v is DialogWindowProvider) return v.window
        v = v.parent as? View
    }
    return null
}
