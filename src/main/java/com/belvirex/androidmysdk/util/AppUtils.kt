/*
 * Lazily reads the app's package name and version name from the application context supplied by
 * BaseApplication and caches them, with an empty string meaning "not loaded yet".
 */
package com.belvirex.androidmysdk.util

import android.content.pm.PackageManager

import com.belvirex.androidmysdk.BaseApplication

object AppUtils {

    private var appPackageName: String = ""
    fun getAppPackageName(): String {
        if (appPackageName.isEmpty()) {
            val context = BaseApplication.getContext()
            appPackageName = context.packageName
        }
        return appPackageName
    }

    private var appVersionName: String = ""

    fun getAppVersion(): String {
        if (appVersionName.isEmpty()) {
            val context = BaseApplication.getContext()
            val info = try {
                context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            // A missing package or a null versionName stores an empty string, so the lookup runs
            // again on every later call.
            appVersionName = info?.versionName ?: ""
        }

        return appVersionName
    }
}
