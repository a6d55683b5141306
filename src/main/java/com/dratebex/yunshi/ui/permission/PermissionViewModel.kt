/*
 * Drives a permission list screen. The view model builds six items whose grant flags come from the
 * top-level check functions, and wraps that list in a Compose-observed PermissionState. A click on
 * an item either opens the app's system settings, if the item is already granted, or starts a
 * PermissionX request for that item's type. Every request callback goes through updateState, which
 * sets the matching item's flag in the shared list and then replaces permissionState with a copy
 * that holds freshly copied items, so observers see a new value. The top-level check functions
 * test permissions one by one and return false at the first denial. The top-level request
 * functions take granted and denied lambdas from the caller and do not touch any view model state.
 */
package com.dratebex.yunshi.ui.permission

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.ui.base.BaseViewModel
import com.permissionx.guolindev.PermissionX

/**
 * permissionItemList holds the items that updateState mutates in place. permissionState holds the
 * snapshots that the UI reads. Both are built at construction from context, so each grant flag
 * reflects the permission status at the moment the view model was created.
 */
class PermissionViewModel : BaseViewModel() {
    // 初始化要使用到的item列表
    var permissionItemList =
        mutableStateListOf<PermissionItem>(
            PermissionItem(
                R.drawable.icon_permission_location,
                R.string.permission_location,
                R.string.permission_location_desc,
                granted = checkLocationPermission(context),
                permissionType = PermissionType.Location
            ),
            PermissionItem(
                R.drawable.icon_permission_camera,
                R.string.permission_camera,
                R.string.permission_camera_desc,
                granted = checkCameraPermission(context),
                permissionType = PermissionType.Camera
            ),
            PermissionItem(
                R.drawable.icon_permission_ablum,
                R.string.permission_album,
                R.string.permission_album_desc,
                granted = checkAlbumPermission(context),
                permissionType = PermissionType.Album
            ),
            PermissionItem(
                R.drawable.icon_permission_mic,
                R.string.permission_microphone,
                R.string.permission_microphone_desc,
                granted = checkRecordAudioPermission(context),
                permissionType = PermissionType.Mic
            ),
            PermissionItem(
                R.drawable.icon_permission_notify,
                R.string.permission_notification,
                R.string.permission_notification_desc,
                granted = checkNotificationPermission(context),
                permissionType = PermissionType.Notification
            ),
            PermissionItem(
                R.drawable.icon_permission_bluetooth,
                R.string.permission_bluetooth,
                R.string.permission_bluetooth_desc,
                granted = checkBluetoothPermission(context),
                permissionType = PermissionType.Bluetooth
            )

        )

    /**
     * Assigning this property triggers recomposition. At first its itemList is the same list
     * object as permissionItemList. After the first updateState it holds a separate copy. The back
     * callback forwards to the onBackBtnClick inherited from the base class.
     */
    var permissionState: PermissionState by mutableStateOf(
        PermissionState(itemList = permissionItemList, onBackBtnClick = {
            this.onBackBtnClick()
        })
    )


    // 处理权限列表条目的点击事件
    fun onItemClick(item: PermissionItem, fa: FragmentActivity) {
        // 1.如果已经授权，点击事件就是跳转手机设置页面，取消授权
        if (item.granted) {
            // A granted item never starts a request. The early return skips the when block below
            // and sends the user to the settings page instead.
            gotoSystemSetting()
            return
        }

        // 2.如果未授权，点击事件就是去授权
        when (item.permissionType) {
            // Each branch maps one PermissionType to its request method. Each of those methods
            // reports back through updateState, except Album below API 33, which skips the dialog
            // entirely.
            PermissionType.Location -> {
                requestLocationPermission(fa)
            }

            PermissionType.Camera -> {
                requestCameraPermission(fa)
            }

            PermissionType.Album -> {
                requestMediaPermission(fa)
            }

            PermissionType.Mic -> {
                requestRecordAudioPermission(fa)
            }

            PermissionType.Notification -> {
                requestNotificationPermission(fa)
            }

            PermissionType.Bluetooth -> {
                requestBluetoothPermission(fa)
            }
        }
    }

    /**
     * 跳转系统设置页面
     */
    fun gotoSystemSetting() {
        //此处请替换为各个app对应的权限设置列表页面
        try {
            // Builds a package URI for this app, which the details settings screen uses to open
            // this app's page rather than a generic one.
            val packageURI = Uri.fromParts("package", context.packageName, null)

            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.setData(packageURI)
            // FLAG_ACTIVITY_NEW_TASK allows startActivity to succeed when context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // If no activity on the device handles the details action, startActivity throws
            // ActivityNotFoundException and control moves to the catch block.
            context.startActivity(intent)

        } catch (e: ActivityNotFoundException) {
            ///// 抛出异常就直接打开设置页面
            e.printStackTrace()

            //此处请替换为各个app对应的权限设置列表页面
            val intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
            // Falls back to the general list of apps in settings. This call is not wrapped in a
            // try, so if it also fails, the exception propagates to the caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * 初始化权限状态
     */
    fun initPermission(fa: FragmentActivity, requestCameraPermission: Boolean = true) {
        // Reassigning permissionState notifies observers but does not re-check any grants. The
        // flags stay as they were computed at construction or set by the latest updateState.
        // Neither parameter is read here.
        permissionState = permissionState.copy(itemList = permissionItemList)
    }

    /**
     * 请求蓝牙权限
     */
    fun requestBluetoothPermission(fa: FragmentActivity) {
        KLog.i("requestBluetoothPermission")

        // Below API 31 (S), only the legacy BLUETOOTH and BLUETOOTH_ADMIN pair is requested. From
        // S onward, CONNECT, SCAN and ADVERTISE are requested as well. allGranted is true only
        // when every listed permission is granted.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            PermissionX.init(fa)
                .permissions(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                )
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        KLog.i("android old: ${android.os.Build.VERSION.SDK_INT} 所有权限都通过了。")
                        // The result is recorded in both branches, so a denial also clears a
                        // previously granted flag for Bluetooth.
                        updateState(PermissionType.Bluetooth, true)
                    } else {
                        KLog.i("android old: ${android.os.Build.VERSION.SDK_INT} 权限未全部通过。")
                        updateState(PermissionType.Bluetooth, false)
                    }
                }
        } else {
            // This five-permission set matches what checkBluetoothPermission tests on S and above,
            // so the flag set here agrees with a later check.
            PermissionX.init(fa)
                .permissions(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_ADMIN
                )
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        KLog.i("android new: ${android.os.Build.VERSION.SDK_INT} 所有权限都通过了。")
                        updateState(PermissionType.Bluetooth, true)
                    } else {
                        KLog.i("android new: ${android.os.Build.VERSION.SDK_INT} 权限未全部通过。")
                        updateState(PermissionType.Bluetooth, false)
                    }
                }
        }
    }

    /**
     * 更新state的成员属性 一定要copy出来一个新的 否则state数据类里的成员属性值不会有变化
     */
    private fun updateState(permissionType: PermissionType, granted: Boolean) {
        // 更新全部的链表 这一步是必须的 不能省略
        permissionItemList.forEach {
            // Items are matched by type. In the list built at construction, each type appears
            // exactly once, so only one item changes.
            if (it.permissionType == permissionType) {
                // granted is a plain var and not snapshot state, so this in-place write alone does
                // not notify Compose. The copy into permissionState below is what makes the change
                // visible.
                it.granted = granted
            }
        }

        // 更新state 这样才能刷新UI
        permissionState = permissionState.copy(itemList = updateItemList())
    }

    /**
     * 公共方法  更新state时必须deepCopy链表 否则UI不会更新
     */
    fun updateItemList(): SnapshotStateList<PermissionItem> {
        // Example: the six items in permissionItemList become six new PermissionItem objects with
        // equal field values but new identities. The fields are Ints, a Boolean and an enum, so a
        // shallow copy shares nothing mutable. permissionItemList keeps the originals, which the
        // next updateState mutates and copies again.
        val result = mutableStateListOf<PermissionItem>()
        permissionItemList.forEach {
            result.add(it.copy())
        }
        return result
    }

    fun requestLocationPermission(fa: FragmentActivity) {
        KLog.i("requestLocationPermission")

        // Requests only ACCESS_FINE_LOCATION, the same permission checkLocationPermission tests.
        // The top-level requestLocationPermission also asks for the coarse permission.
        PermissionX.init(fa)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    KLog.i("android: ${android.os.Build.VERSION.SDK_INT} 所有权限都通过了。")
                    updateState(PermissionType.Location, true)
                } else {
                    KLog.i("android: ${android.os.Build.VERSION.SDK_INT} 权限未全部通过。")
                    updateState(PermissionType.Location, false)
                }
            }
    }


    // 请求媒体相关权限
    fun requestMediaPermission(fa: FragmentActivity) {
        KLog.i("requestMediaPermission")

        // READ_MEDIA_IMAGES exists only from API 33 (TIRAMISU). Below that level the item is
        // marked granted without a dialog, which matches checkAlbumPermission returning true
        // there.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
            updateState(PermissionType.Album, true)
            return
        }
        PermissionX.init(fa) // 初始化PermissionX库；
            .permissions(
                Manifest.permission.READ_MEDIA_IMAGES,
            ) // 申请哪些权限；
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    KLog.i("android: ${android.os.Build.VERSION.SDK_INT} 所有权限都通过了。")
                    updateState(PermissionType.Album, true)
                } else {
                    KLog.i("android: ${android.os.Build.VERSION.SDK_INT} 权限未全部通过。")
                    updateState(PermissionType.Album, false)
                }
            }
    }

    // 请求摄像头权限
    fun requestCameraPermission(fa: FragmentActivity) {
        KLog.i("requestCameraPermission")


        // Requests only the camera permission. Both the granted and the denied branches write the
        // result through updateState.
        PermissionX.init(fa)
            .permissions(
                Manifest.permission.CAMERA,
            ) // 申请哪些权限；
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    KLog.i("android: ${android.os.Build.VERSION.SDK_INT} 所有权限都通过了。")
                    updateState(PermissionType.Camera, true)
                } else {
                    KLog.i("android: ${android.os.Build.VERSION.SDK_INT} 权限未全部通过。")
                    updateState(PermissionType.Camera, false)

                }
            }
    }

    /**
     * 请求麦克风权限
     */
    fun requestRecordAudioPermission(fa: FragmentActivity) {
        KLog.i("requestRecordAudioPermission")
        // Requests the same two permissions that checkRecordAudioPermission tests, so the flag
        // stays consistent with a fresh check.
        PermissionX.init(fa)
            .permissions(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS
            )
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    KLog.i("android: ${android.os.Build.VERSION.SDK_INT} 所有权限都通过了。")
                    updateState(PermissionType.Mic, true)
                } else {
                    KLog.i("android: ${android.os.Build.VERSION.SDK_INT} 权限未全部通过。")
                    updateState(PermissionType.Mic, false)
                }
            }
    }


    /**
     * 请求通知权限
     */
    fun requestNotificationPermission(fa: FragmentActivity) {
        KLog.i("requestNotificationPermission")
        // A denial both clears the Notification flag and sends the user to the notification
        // settings screen.
        PermissionX.init(fa)
            .permissions(
                Manifest.permission.POST_NOTIFICATIONS,
            )
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    KLog.i("android: ${android.os.Build.VERSION.SDK_INT} 所有权限都通过了。")
                    updateState(PermissionType.Notification, true)
                } else {
                    KLog.i("android: ${android.os.Build.VERSION.SDK_INT} 权限未全部通过。")
                    updateState(PermissionType.Notification, false)

                    // Runs after updateState, so the list already shows the item as not granted
                    // before the settings screen opens.
                    showNotificationPermissionNotAllow(fa)
                }
            }
    }

    fun showNotificationPermissionNotAllow(fa: FragmentActivity) {

        // The toast is shown before navigating away, so it appears over the settings screen.
        val notAllowInfo = context.getString(R.string.enable_notification_permission_in_settings)
        showToast(notAllowInfo)

        // 直接跳转手机设置页面，用户打开通知
        val intent = Intent()
        // This string action, together with the APP_PACKAGE extra, targets this app's notification
        // settings page. It is launched from fa, which is an Activity, so no NEW_TASK flag is set.
        // There is no try block here, so a missing handler throws ActivityNotFoundException.
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)

        fa.startActivity(intent)
    }

    /**
     * 封装权限界面数据类
     */
    data class PermissionState(
        var itemList: SnapshotStateList<PermissionItem> = mutableStateListOf(),
        var onBackBtnClick: () -> Unit = {},
    )
}

/**
 * Checks BLUETOOTH, then BLUETOOTH_ADMIN, then on S and above SCAN, CONNECT and ADVERTISE, in that
 * order. It returns false at the first denial. Example: on API 33 with SCAN denied, it returns
 * false at the SCAN check without testing CONNECT or ADVERTISE.
 */
fun checkBluetoothPermission(activity: Context): Boolean {
    var permission =
        ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
    if (!permission) return false

    permission =
        ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED
    if (!permission) return false

    // The three S-only checks use separate but identical version guards. Below S all three are
    // skipped, and true is returned once the two legacy permissions pass.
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

/**
 * Tests only the fine location permission. A user who grants approximate location alone gets false
 * here.
 */
fun checkLocationPermission(context: Context): Boolean {
    return ActivityCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}

fun checkNotificationPermission(context: Context): Boolean {
    // POST_NOTIFICATIONS exists from API 33 (TIRAMISU); older versions use the app's notification setting.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
    return ActivityCompat.checkSelfPermission(
        context,
        Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * The inner return true exits the function directly below API 33, so the else branch runs only on
 * TIRAMISU and above.
 */
fun checkAlbumPermission(context: Context): Boolean {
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

/**
 * Both permissions must be granted. If RECORD_AUDIO is denied, the function returns false before
 * MODIFY_AUDIO_SETTINGS is checked.
 */
fun checkRecordAudioPermission(context: Context): Boolean {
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
    // Combines only the Bluetooth, location and camera checks, left to right with
    // short-circuiting. Album, microphone and notification status do not affect the result.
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
    // Uses the same version split and permission sets as the view model's Bluetooth request. The
    // result callback calls exactly one of the two lambdas.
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
    // Requests both fine and coarse location. allGranted needs both, so if the user picks
    // approximate only, coarse is granted, fine is denied, and onPermissionDenied runs.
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
    // Requests the camera permission alone and routes the result to exactly one of the two caller
    // lambdas.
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
    // Requests CAMERA and RECORD_AUDIO together. MODIFY_AUDIO_SETTINGS is not included, so a
    // success here does not ensure that checkRecordAudioPermission returns true.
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
