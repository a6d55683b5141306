package com.dratebex.yunshi.ui.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.dratebex.yunshi.log.KLog
import com.permissionx.guolindev.PermissionX

/**
 * Returns false at the first missing permission, so every applicable Bluetooth permission must be
 * granted.
 */
fun checkBluetoothPermission(activity: Context): Boolean {
    var permission =
        ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
    if (!permission) return false

    permission =
        ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED
    if (!permission) return false

    // SCAN, CONNECT and ADVERTISE are only required from API 31 (S); on older versions the two
    // legacy checks above decide the result.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        permission =
            ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
        if (!permission) return false
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        permission =
            ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
        if (!permission) return false
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        permission =
            ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED
        if (!permission) return false
    }
    return true
}

fun checkLocationPermission(context: Context): Boolean {
    return ActivityCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}

fun checkNotificationPermission(context: Context): Boolean {
    return ActivityCompat.checkSelfPermission(
        context,
        Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED
}

fun checkAlbumPermission(context: Context): Boolean {
    // READ_MEDIA_IMAGES exists from API 33 (TIRAMISU), so older versions always report the album
    // as allowed.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        return true
    } else {
        ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_MEDIA_IMAGES
        ) == PackageManager.PERMISSION_GRANTED
    }
}

fun checkCameraPermission(context: Context): Boolean {
    return ActivityCompat.checkSelfPermission(
        context,
        Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED
}

fun checkRecordAudioPermission(context: Context): Boolean {
    // Both RECORD_AUDIO and MODIFY_AUDIO_SETTINGS must be granted for this to return true.
    var p = ActivityCompat.checkSelfPermission(
        context,
        Manifest.permission.RECORD_AUDIO
    ) == PackageManager.PERMISSION_GRANTED
    if (!p) return false
    p = ActivityCompat.checkSelfPermission(
        context,
        Manifest.permission.MODIFY_AUDIO_SETTINGS
    ) == PackageManager.PERMISSION_GRANTED
    return p
}

/**
 * 组合权限，是否都获得了
 */
fun checkAllPermissionGranted(context: Context): Boolean {
    // Only Bluetooth, fine location and camera count here; notification, album and audio
    // permissions do not affect the result.
    return checkBluetoothPermission(context) && checkLocationPermission(context) && checkCameraPermission(
        context
    )
}

/**
 * 开始请求蓝牙权限，用到的权限要分一下android版本
 */
fun requestBluetoothPermission(
    fa: FragmentActivity,
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit
) {
    // Below API 31 (S) only the legacy BLUETOOTH and BLUETOOTH_ADMIN are requested, matching the
    // checks that apply on every version in checkBluetoothPermission.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        PermissionX.init(fa).permissions(
            android.Manifest.permission.BLUETOOTH,
            android.Manifest.permission.BLUETOOTH_ADMIN,
        ).request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                KLog.i("android old: ${Build.VERSION.SDK_INT} 所有权限都通过了。")
                onPermissionGranted()
            } else {
                KLog.i("android old: ${Build.VERSION.SDK_INT} 权限未全部通过。")
                onPermissionDenied()
            }
        }
    } else {
        // From API 31 the three newer Bluetooth permissions are requested together with the legacy
        // pair, so one denial among the five reports the whole request as denied.
        PermissionX.init(fa).permissions(
            android.Manifest.permission.BLUETOOTH_CONNECT,
            android.Manifest.permission.BLUETOOTH_SCAN,
            android.Manifest.permission.BLUETOOTH,
            android.Manifest.permission.BLUETOOTH_ADVERTISE,
            android.Manifest.permission.BLUETOOTH_ADMIN,
        ).request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                KLog.i("android new: ${Build.VERSION.SDK_INT} 所有权限都通过了。")
                onPermissionGranted()
            } else {
                KLog.i("android new: ${Build.VERSION.SDK_INT} 权限未全部通过。")
                onPermissionDenied()
            }
        }
    }

}

/**
 * 蓝牙扫描权限请求的标识
 */
val PERMISSION_FOR_SCAN_BLUETOOTH = "permission_for_scan_bluetooth"

/**
 * 扫描权限请求的标识
 */
val PERMISSION_FOR_SCAN = "permission_for_scan"

/**
 * 开始请求位置权限
 */
fun requestLocationPermission(
    fa: FragmentActivity,
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit
) {
    // Fine and coarse location are requested together and both must be granted, while
    // checkLocationPermission tests fine location alone.
    PermissionX.init(fa).permissions(
        android.Manifest.permission.ACCESS_FINE_LOCATION,
        android.Manifest.permission.ACCESS_COARSE_LOCATION,
    ).request { allGranted, grantedList, deniedList ->
        if (allGranted) {
            KLog.i("android: ${Build.VERSION.SDK_INT} 所有权限都通过了。")
            onPermissionGranted()
        } else {
            KLog.i("android: ${Build.VERSION.SDK_INT} 权限未全部通过。")
            onPermissionDenied()
        }
    }
}

/**
 * 开始请求相机权限
 */
fun requestCameraPermission(
    fa: FragmentActivity,
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit
) {
    PermissionX.init(fa).permissions(
        android.Manifest.permission.CAMERA,
    ).request { allGranted, grantedList, deniedList ->
        if (allGranted) {
            KLog.i("android: ${Build.VERSION.SDK_INT} 所有权限都通过了。")
            onPermissionGranted()
        } else {
            KLog.i("android: ${Build.VERSION.SDK_INT} 权限未全部通过。")
            onPermissionDenied()
        }
    }
}

/**
 * 开始请求相机 和麦克风权限
 */
fun requestCameraAndAudioPermission(
    fa: FragmentActivity,
    onPermissionGranted: () -> Unit,
    onPermissionDenied: () -> Unit
) {
    // This request covers CAMERA and RECORD_AUDIO only; MODIFY_AUDIO_SETTINGS, which
    // checkRecordAudioPermission also requires, is not part of it.
    PermissionX.init(fa).permissions(
        android.Manifest.permission.CAMERA,
        android.Manifest.permission.RECORD_AUDIO
    ).request { allGranted, grantedList, deniedList ->
        if (allGranted) {
            KLog.i("android: ${Build.VERSION.SDK_INT} 所有权限都通过了。")
            onPermissionGranted()
        } else {
            KLog.i("android: ${Build.VERSION.SDK_INT} 权限未全部通过。")
            onPermissionDenied()
        }
    }
}
