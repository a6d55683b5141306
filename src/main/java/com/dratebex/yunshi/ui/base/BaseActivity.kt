/*
 * A base activity for Compose screens, backed by a view model found from the subclass's generic
 * type argument. A subclass declares, say, `class X : BaseActivity<XVm>()`. The first read of `vm`
 * uses reflection to get that type argument, and `ViewModelProvider` then creates or reuses the
 * instance scoped to this activity. `onCreate` registers the activity with `ActivityManager`, and
 * `onDestroy` removes it. `setContent` wraps the screen in three parts: system bar setup, a
 * full-size background `Surface`, and a dialog driven by `vm.dialogState`. On screens built
 * through it, the view model controls that dialog.
 */
package com.dratebex.yunshi.ui.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import com.dratebex.yunshi.provider.AppThemeProvider
import com.dratebex.yunshi.provider.ToastProvider
import com.dratebex.yunshi.ui.logic.AppTheme
import com.dratebex.yunshi.util.ActivityManager
import java.lang.reflect.ParameterizedType

open class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {
    /**
     * Requires the runtime class's direct superclass to be parameterized, as when the class
     * directly extends `BaseActivity<SomeVm>`. Otherwise the cast to `ParameterizedType` throws.
     */
    private val types by lazy {
        (this::class.java.genericSuperclass as ParameterizedType).actualTypeArguments
    }

    /**
     * Names the JVM getter `vm` so it does not clash with the explicit `getVm()` below, which
     * would otherwise have the same JVM signature.
     */
    @get:JvmName("vm")
    val vm: VM by lazy {
        // Takes the first type argument of the direct superclass. The cast is unchecked, so a
        // wrong argument only fails when `ViewModelProvider` or a caller uses it.
        val clazz = types[0] as Class<VM>
        // `ViewModelProvider` keyed on this activity returns the same instance across
        // configuration changes and creates it only on first request.
        ViewModelProvider(this)[clazz]
    }

    /**
     * Gives callers an accessor method that returns the same lazily created instance as `vm`.
     */
    fun getVm(): VM = vm

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before `super.onCreate` so the window lays out edge-to-edge from the start. Content
        // draws behind the status and navigation bars and must handle insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        // Registered only after the superclass has finished creating the activity. It is paired
        // with the removal in `onDestroy`.
        ActivityManager.addActivity(this)
    }

    /**
     * Shadows `ComponentActivity.setContent` for subclasses. By default the system bar appearance
     * follows the theme passed here, which itself defaults to the current app theme.
     */
    protected fun setContent(
        appTheme: AppTheme = AppThemeProvider.appTheme,
        systemBarUi: @Composable () -> Unit = { SetSystemBarUi(appTheme) },
        content: @Composable () -> Unit,
    ) {
        // Cast so the Compose extension is used instead of this member overload
        (this as ComponentActivity).setContent {
            // Composed first, so the bar setup effect is launched before the page content.
            systemBarUi()
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.background,
                content = content,
            )
            // Reading `vm` here creates the view model by the first composition at the latest. The
            // dialog sits outside the `Surface`, so it is independent of the page content.
            DialogUi(vm.dialogState)
        }
    }

    /**
     * An overridable hook with no arguments. It delegates to the parameterized overload using the
     * current app theme.
     */
    @Composable
    protected open fun SetSystemBarUi() {
        SetSystemBarUi(AppThemeProvider.appTheme)
    }

    @Composable
    protected fun SetSystemBarUi(theme: AppTheme = AppThemeProvider.appTheme) {
        // The composition's context is needed to reach the hosting window.
        val context = LocalContext.current
        // True only when the theme is exactly `AppTheme.Dark`. Every other theme value counts as
        // light, whatever the device setting.
        val isSystemInDarkTheme = theme == AppTheme.Dark

        // Keyed on this boolean, so the window setup reruns only when the dark/light result flips,
        // not on every recomposition.
        LaunchedEffect(isSystemInDarkTheme) {
            // If the composition's context is not an `Activity`, nothing is changed.
            if (context is Activity) {
                val window = context.window

                // 设置为透明，实现 edge-to-edge
                window.statusBarColor = android.graphics.Color.TRANSPARENT
                window.navigationBarColor = android.graphics.Color.TRANSPARENT

                // 禁用导航栏对比度增强
                window.isNavigationBarContrastEnforced = false

                // 设置系统栏行为
                WindowInsetsControllerCompat(window, window.decorView).apply {
                    // `BEHAVIOR_DEFAULT` keeps the platform's standard behavior for showing hidden
                    // system bars.
                    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
                    // Light appearance means dark icons. For example, a light theme gives false
                    // here, so light-appearance bars draw dark icons over a light background.
                    isAppearanceLightStatusBars = !isSystemInDarkTheme
                    isAppearanceLightNavigationBars = !isSystemInDarkTheme
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters after the superclass teardown, mirroring `onCreate`.
        ActivityManager.removeActivity(this)
    }

    protected fun showToast(msg: String) {
        // Passes this activity as the context for the toast.
        ToastProvider.showToast(this, msg)
    }

    /**
     * `reified` lets `T::class.java` be resolved at the call site, so the target activity needs no
     * class argument.
     */
    protected inline fun <reified T : Activity> startActivity() {
        val intent = Intent(this, T::class.java)
        startActivity(intent)
    }

    /**
     * Renders nothing unless `show` is true. A back press or an outside tap calls `onCancel`, the
     * same callback as the cancel button.
     */
    @Composable
    fun DialogUi(dialogState: BaseViewModel.BaseUiDialogState) {
        if (dialogState.show) {
            Dialog(onDismissRequest = dialogState.onCancel) {
                // `requiredWidth` forces a 300dp width even if the dialog window offers a
                // different constraint.
                Surface(
                    modifier = Modifier.requiredWidth(300.dp),
                    shape = MaterialTheme.shapes.medium,
                    color = MaterialTheme.colorScheme.surface,
                ) {
                    // Bottom padding is 0 because each section below adds its own trailing spacer.
                    Column(
                        modifier = Modifier.padding(16.dp, 20.dp, 16.dp, 0.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // 标题
                        if (dialogState.title.isNotEmpty()) {
                            // The title, content and loading sections each appear only when their
                            // text or flag is set. A dialog with all of them empty and no buttons
                            // shows as an empty 300dp box.
                            Text(
                                text = dialogState.title,
                                color = MaterialTheme.colorScheme.onBackground,
                                style = MaterialTheme.typography.titleLarge,
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                        }

                        // 内容
                        if (dialogState.content.isNotEmpty()) {
                            Text(
                                text = dialogState.content,
                                color = MaterialTheme.colorScheme.onSurface,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                        }

                        // 加载图标
                        if (dialogState.showLoading) {
                            // While loading, `loadingText` is shown under the spinner even if it
                            // is empty.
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

                        // 按钮行
                        if (dialogState.cancelBtnText.isNotEmpty() || dialogState.confirmBtnText.isNotEmpty()) {
                            Spacer(modifier = Modifier.height(8.dp))
                            // Both buttons have weight 1f, so they share the row width. With 16dp
                            // side padding the content width is 268dp, so two buttons get (268 -
                            // 10) / 2 = 129dp each, and a single button takes all 268dp.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // 取消按钮
                                if (dialogState.cancelBtnText.isNotEmpty()) {
                                    Button(
                                        onClick = dialogState.onCancel,
                                        modifier = Modifier.weight(1f), // 确保按钮平分空间
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = Color.Transparent,
                                        ),
                                        contentPadding = PaddingValues(
                                            horizontal = 20.dp,
                                            vertical = 0.dp,
                                        ),
                                    ) {
                                        Text(
                                            text = dialogState.cancelBtnText,
                                            color = MaterialTheme.colorScheme.onSurface,
                                            style = MaterialTheme.typography.bodyMedium,
                                        )
                                    }
                                }

                                // 确认按钮
                                if (dialogState.confirmBtnText.isNotEmpty()) {
                                    // The 10dp gap is added only when a cancel button sits to the
                                    // left.
                                    if (dialogState.cancelBtnText.isNotEmpty()) {
                                        // 添加间距
                                        Spacer(modifier = Modifier.width(10.dp))
                                    }
                                    // Same transparent style as the cancel button. Only the
                                    // primary-colored label sets the confirm action apart.
                                    Button(
                                        onClick = dialogState.onConfirm,
                                        modifier = Modifier.weight(1f), // 确保按钮平分空间
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = Color.Transparent,
                                        ),
                                        contentPadding = PaddingValues(
                                            horizontal = 20.dp,
                                            vertical = 0.dp,
                                        ),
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
}
