/*
 * Base for screens that pair a ViewBinding with a BaseViewViewModel, with both obtained by
 * reflection from the subclass's type arguments. onCreate draws edge to edge, pads the root view
 * above the navigation bar and makes the system bars transparent. It then runs setupView and
 * initData before registering with ActivityManager. Each lifecycle callback records its stage in
 * lifeStatus.
 */
package com.dratebex.yunshi.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowInsets

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.dratebex.yunshi.provider.ToastProvider
import com.dratebex.yunshi.util.ActivityManager

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BaseViewActivity<VM: BaseViewViewModel, VB: ViewBinding> : AppCompatActivity() {
    protected lateinit var insertControllerCompat: WindowInsetsControllerCompat
    /**
     * 0 before onCreate, then 1 created, 2 started, 3 resumed, 4 paused, 5 stopped and 6
     * destroyed.
     */
    protected var lifeStatus = 0

    abstract fun setupView()

    abstract fun initData()


    /**
     * Reads the direct superclass's type arguments, so a subclass must extend this class directly
     * with concrete types; index 0 is VM and index 1 is VB.
     */
    private val types: Array<Type> by lazy {
        (this::class.java.genericSuperclass as ParameterizedType).actualTypeArguments
    }
    val vm: VM by lazy {
        // Scoped to this activity through ViewModelProvider, so a configuration change returns the
        // same instance.
        ViewModelProvider(this)[types[0] as Class<VM>]
    }
    val binding: VB by lazy {
        // Calls the generated static inflate(LayoutInflater) of the binding class
        (types[1] as Class<*>).getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
    }

    /**
     * binding is first inflated inside setContentView, so setupView and initData can already use
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        insertControllerCompat = WindowInsetsControllerCompat(window, window.decorView)
        lifeStatus = 1
        //установка  edge-to-edge

        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30, the bottom padding follows the current navigation bar inset each time
            // insets are dispatched.
            binding.root.setOnApplyWindowInsetsListener { v, windowInsets ->
                val bottomInset = windowInsets.getInsets(WindowInsets.Type.navigationBars())
                v.setPadding(0, 0, 0, bottomInset.bottom)
                windowInsets
            }
        } else {
            // Older versions read a fixed platform height once.
            binding.root.setPadding(0, 0, 0, getNavigationBarHeight(this))
        }
        WindowCompat.setDecorFitsSystemWindows(window, false)
        //включить светлые иконки
        insertControllerCompat.isAppearanceLightStatusBars = false
        //включить светлые иконки
        insertControllerCompat.isAppearanceLightNavigationBars = false
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        window.isNavigationBarContrastEnforced = false
        setupView()
        initData()
        ActivityManager.addActivity(this)
    }

    fun getNavigationBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // Returns 0 when the platform has no navigation_bar_height dimension.
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }
    fun updateUIForTheme(isDark: Boolean) {
        //true调整为黑色图标，前提是没有深色模式切换为鲜亮的时候
        insertControllerCompat.isAppearanceLightStatusBars = !isDark
        insertControllerCompat.isAppearanceLightNavigationBars = !isDark
    }

    fun showToast(msg: String) {
        ToastProvider.showToast(this, msg)
    }

    protected inline fun <reified T: Activity> startActivity() {
        startActivity(Intent(this, T::class.java))
    }

    override fun onStart() {
        lifeStatus = 2
        super.onStart()
    }

    override fun onResume() {
        lifeStatus = 3
        super.onResume()
    }

    override fun onPause() {
        lifeStatus = 4
        super.onPause()
    }

    override fun onStop() {
        lifeStatus = 5
        super.onStop()
    }

    override fun onDestroy() {
        lifeStatus = 6
        super.onDestroy()
        ActivityManager.removeActivity(this)
    }

    fun isAvailable(): Boolean {
        // True from onCreate through onStop; false before creation and after onDestroy.
        return lifeStatus in 1..5
    }

    fun isOnResuming() = lifeStatus == 3
}
