/*
 * Resolves a fragment's ViewModel from the concrete subclass's generic type argument and hosts its
 * Compose screen inside YunshiTheme, with window bar styling and a ViewModel-driven dialog.
 * SetFragmentContent is the single entry point: it runs the bar-styling composable, then the
 * caller's content, then DialogUi fed by vm.dialogState, so reading vm there creates the ViewModel
 * on first composition. Bar styling makes both system bars transparent and picks dark or light bar
 * icons from the app theme. The dialog renders only the sections whose text is non-empty, so one
 * state type covers messages, loading popups and confirm prompts.
 */
package com.dratebex.yunshi.ui.base

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dratebex.yunshi.provider.AppThemeProvider
import com.dratebex.yunshi.ui.logic.AppTheme
import com.dratebex.yunshi.ui.theme.YunshiTheme
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A subclass must name its ViewModel directly, e.g. class HomeFragment :
 * BaseFragment<HomeViewModel>(), so that genericSuperclass is a ParameterizedType whose first
 * argument is HomeViewModel. Without a type argument there, the cast in types throws
 * ClassCastException.
 */
open class BaseFragment<VM : BaseViewModel> : Fragment() {
    // Generic type arguments of the concrete subclass; the first one is the ViewModel class.
    private val types: Array<Type> by lazy {
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
    }

    /**
     * Built lazily through ViewModelProvider(this), so the instance is scoped to this fragment's
     * ViewModelStore and later reads return the same object; the first read needs the fragment to
     * be attached.
     */
    val vm: VM by lazy {
        ViewModelProvider(this).get(types[0] as Class<BaseViewModel>) as VM
    }

    @Composable
    fun SetFragmentContent(
        systemBarUi: @Composable () -> Unit = { SetSystemBarUi() },
        content: @Composable () -> Unit
    ) {
        // Order matters only for layering: the dialog state is read after the content is composed,
        // and any visible dialog opens in its own window above the content.
        YunshiTheme {
            systemBarUi()
            content()
            DialogUi(vm.dialogState)
        }
    }

    /**
     * Default bar styling for SetFragmentContent; it reads AppThemeProvider.appTheme during
     * composition, and a subclass can override it to pass a fixed theme.
     */
    @Composable
    protected open fun SetSystemBarUi() = SetSystemBarUi(AppThemeProvider.appTheme)

    @Composable
    protected fun SetSystemBarUi(appTheme: AppTheme) {
        val mContext = LocalContext.current
        val isDarkTheme = appTheme == AppTheme.Dark
        // Keyed on the dark flag, so the window is reconfigured once per switch between Dark and
        // any other theme rather than on every recomposition.
        LaunchedEffect(isDarkTheme) {
            // Only an Activity context exposes a window; with any other context nothing is
            // changed.
            if (mContext is Activity) {
                val window = mContext.window
                window.statusBarColor = android.graphics.Color.TRANSPARENT
                window.navigationBarColor = android.graphics.Color.TRANSPARENT
                val windowCompat = WindowInsetsControllerCompat(window, window.decorView)
                // Bars hidden by the app reappear when the user swipes from a screen edge.
                windowCompat.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE
                // Light appearance means dark icons, used for every non-Dark theme so icons stay
                // readable over the transparent bars.
                windowCompat.isAppearanceLightStatusBars = !isDarkTheme
                windowCompat.isAppearanceLightNavigationBars = !isDarkTheme
            }
        }
    }

    @Composable
    fun DialogUi(dialogState: BaseViewModel.BaseUiDialogState) {
        // Nothing is composed while show is false; a back press or a tap outside calls onCancel,
        // the same callback as the cancel button.
        if (dialogState.show) Dialog(onDismissRequest = dialogState.onCancel) {
            Surface(
                modifier = Modifier.requiredWidth(300.dp),
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colorScheme.surface
            ) {
                Column(
                    modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 0.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each section is optional, so a state with only showLoading set gives a bare
                    // progress popup without title or buttons.
                    if (dialogState.title.isNotEmpty()) {
                        Text(
                            text = dialogState.title,
                            color = MaterialTheme.colorScheme.onBackground,
                            style = MaterialTheme.typography.titleLarge,
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                    if (dialogState.content.isNotEmpty()) {
                        Text(
                            text = dialogState.content,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    // The loading text is shown whenever showLoading is true, even if it is empty.
                    if (dialogState.showLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.padding(20.dp),
                            color = MaterialTheme.colorScheme.primary,
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = dialogState.loadingText,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                    // The row appears if at least one label is non-empty; each button takes weight
                    // 1f, so two buttons split the width equally and a single one fills it.
                    if (dialogState.cancelBtnText.isNotEmpty() || dialogState.confirmBtnText.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(
                            verticalAlignment = Alignment.Top
                        ) {
                            if (dialogState.cancelBtnText.isNotEmpty())
                                Button(
                                    modifier = Modifier.weight(1f),
                                    onClick = dialogState.onCancel,
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = Color.Transparent
                                    ),
                                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 0.dp)
                                ) {
                                    Text(
                                        text = dialogState.cancelBtnText,
                                        color = MaterialTheme.colorScheme.onSurface,
                                        style = MaterialTheme.typography.bodyMedium,
                                    )
                                }
                            if (dialogState.confirmBtnText.isNotEmpty()) {
                                // This gap is placed before the confirm button even when there is
                                // no cancel button, which leaves a 20dp indent at the row's start.
                                Spacer(modifier = Modifier.width(20.dp))
                                Button(
                                    modifier = Modifier.weight(1f),
                                    onClick = dialogState.onConfirm,
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = Color.Transparent
                                    ),
                                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 0.dp)
                                ) {
                                    Text(
                                        text = dialogState.confirmBtnText,
                                        color = MaterialTheme.colorScheme.primary,
                                        style = MaterialTheme.typography.bodyMedium,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
