/*
 * Initializes the SDK from the host Application: it stores the Application statically, starts
 * shared preferences and network-change monitoring, and observes process and activity lifecycles.
 * Going to the background schedules disconnectRunnable on a Handler 30 seconds later. Returning
 * cancels that task and re-initializes the IOTC socket when a background network change flagged
 * all devices. It also posts the task at once if the app was away at least 30 seconds and
 * tutkBackgroundDisconnectExecuted, cleared at every stop, is still false.
 */
package com.belvirex.androidmysdk

import android.app.Application
import android.os.Handler
import android.os.SystemClock

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.belvirex.androidmysdk.live.bean.Constant
import com.belvirex.androidmysdk.util.NetWorkUtil
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.storage.sp.SdkSharedPrefsService
import com.tutk.IOTC.IOTCAPIs

import lifecycle.ActivityLifecycleTracker
import lifecycle.LifecycleTask

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class MYApplication(application: Application) : BaseApplication(application.applicationContext) {

    @JvmField
    val TAG = LogConstant.getConnectTAGName(MYApplication::class.simpleName)

    @JvmField
    var tutkBackgroundDisconnectExecuted = false

    val disconnectRunnable: Runnable
    var handler: Handler? = null

    // 记录最后一次进入后台的elapsedRealtime
    private var lastProcessStopElapsedRealtime: Long = 0

    init {
        // Set first because registerLifecycle reads instance, and the companion getContext throws
        // until it is assigned.
        instance = application
        SdkSharedPrefsService.initialize(application)
        NetWorkUtil.getInstance().registerNetWorkChange(application)
        // Sets the flag that onStart reads; it stays set, so every later start re-initializes the
        // socket, until markForegroundReconnectHandled clears it.
        NetWorkUtil.getInstance().setOnBackgroundNetworkChangeListener {
            //后台网络变化，设置断开所有设备
            Constant.TUTK_DISCONNECT_ALL_DEVICE = true
        }
        Constant.PACKAGE_NAME = application.packageName
        setupProcessLifecycle()
        registerLifecycle()
        LogUtils.i(TAG, "当前SDK版本号: 1.3.4.13")
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one. It is created after the observer is added, so any callback delivered during
        // addObserver finds handler null, and its handler?. calls do nothing.
        handler = Handler()
        // One shared instance, because removeCallbacks only removes posts of the same Runnable
        // object.
        disconnectRunnable = LifecycleTask(this@MYApplication)
    }

    private fun registerLifecycle() {
        instance.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
    }

    private fun setupProcessLifecycle() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                LogUtils.i(TAG, "应用进入前台...")
                appInForeground = true
                fromBackgroundToForeground = true
                stopTimeDown()
                if (Constant.TUTK_DISCONNECT_ALL_DEVICE) {
                    LogUtils.i(TAG, "主动断开所有的设备, tutk 反初始化逻辑")
                    //执行tutk反初始化操作
                    IOTCAPIs.IOTC_ReInitSocket(0)
                }

                // Zero means no stop has been recorded yet, so the first start skips the check.
                if (lastProcessStopElapsedRealtime > 0) {
                    val currentTime = SystemClock.elapsedRealtime()
                    // elapsedRealtime counts deep sleep while postDelayed does not, so the delayed
                    // task may not have fired yet. For example, stopped at 100000 and started at
                    // 135000 gives 35000 >= 30000, so the task is posted now if it has not run.
                    if (currentTime - lastProcessStopElapsedRealtime >= 30000) {
                        LogUtils.w(TAG, "在后台超时30秒，继续检查：$tutkBackgroundDisconnectExecuted")
                        if (!tutkBackgroundDisconnectExecuted) {
                            LogUtils.w(TAG, "在后台超时30秒，没断开连接，进行加强处理")
                            handler?.post(disconnectRunnable)
                        }
                    }
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                LogUtils.i(TAG, "应用进入后台...")
                appInForeground = false
                fromBackgroundToForeground = false
                tutkBackgroundDisconnectExecuted = false
                timeoutDisconnect()
                lastProcessStopElapsedRealtime = SystemClock.elapsedRealtime()
            }
        })
    }

    /**
     * tutk释放资源
     * 30秒后执行断开任务
     */
    private fun timeoutDisconnect() {
        // Removing first leaves at most one pending task after repeated stops.
        handler?.removeCallbacks(disconnectRunnable)
        handler?.postDelayed(disconnectRunnable, 30000)
    }

    /**
     * 回到前台时调用此方法
     * */
    fun stopTimeDown() {
        //移除定时器
        handler?.removeCallbacks(disconnectRunnable)
    }

    companion object {

        lateinit var instance: Application

        @JvmStatic
        fun getContext(): Application {
            if (!::instance.isInitialized) {
                throw IllegalStateException("MYApplication has not been initialized. Please call init(application) in your Application class.")
            }
            return instance
        }

        @JvmStatic
        fun markForegroundReconnectHandled() {
            Constant.TUTK_DISCONNECT_ALL_DEVICE = false
        }
    }
}
