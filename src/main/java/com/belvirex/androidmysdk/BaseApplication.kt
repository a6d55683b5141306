/*
 * Keeps SDK-wide state in a companion object: the application context captured when any instance
 * is built, a weak reference to the top activity, foreground flags, and optional hooks for backup
 * MQTT servers and network-config mode. getContext and context throw until a constructor has run,
 * and each later construction overwrites the stored context.
 */
package com.belvirex.androidmysdk

import android.app.Activity
import android.content.Context

import com.belvirex.androidmysdk.cls.ConfigNetworkInfo

import java.lang.ref.WeakReference

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * 公共基础的应用初始化
 */
open class BaseApplication {
    constructor(context: Context) {
        // Keeps the application context, not the one passed in, so this static field never holds
        // an Activity.
        applicationContext = context.applicationContext
    }

    companion object {
        private var applicationContext: Context? = null

        @JvmField
        var topActivity: WeakReference<Activity>? = null

        //当前APP是否在前台
        @JvmStatic
        var appInForeground = false

        //由后台切换到前台
        @JvmStatic
        var fromBackgroundToForeground = false

        //后台转前台时间
        @JvmStatic
        @Volatile
        var foregroundRestoreTime = 0L

        //更新备用MQTT服务器
        var updateBackupFromCloud: ((uid: String, support4grealTime: Boolean) -> Unit)? = null

        //获取备用MQTT服务器
        var getBackupMqttServer: ((uid: String) -> List<String>?)? = null

        //配网模式选择
        var configNetworkInfo: ConfigNetworkInfo? = null

        @JvmStatic
        fun getContext(): Context {
            if (applicationContext == null) {
                throw IllegalStateException("MYApplication has not been initialized. Please call init(application) in your Application class.")
            }
            return applicationContext!!
        }

        /** getContext() as a Kotlin property. */
        val context: Context
            /**
             * Renamed for Java because the default getter name getContext() would clash with the
             * function above.
             */
            @JvmName("context") get() = getContext()
    }
}
