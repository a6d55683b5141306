/*
 * Wraps runtime permission requests for foreground-service notifications, adding a camera device
 * over Bluetooth, reading media, recording audio, video calls and the camera. Each request is
 * built on the PermissionX request chain. Every method takes a FragmentActivity and two callbacks.
 * Where the needed set depends on the OS level, it picks the permission set from
 * Build.VERSION.SDK_INT. It then shows a reason dialog before the system prompt and a settings
 * dialog for permissions that can no longer be asked for. Finally it logs the outcome through
 * KLog. Only one of the two callbacks runs for a finished request, chosen only by whether every
 * listed permission was granted, so a partial grant counts as failure. The object holds no state,
 * so its methods can be called in any order.
 */
package com.dratebex.yunshi.provider

import android.Manifest
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.dratebex.yunshi.log.KLog
import com.permissionx.guolindev.PermissionX

/**
 * Each method builds a fresh PermissionX chain from the given activity and returns nothing. The
 * result arrives later through the callbacks, not as a return value.
 */
object PermissionProvider {

    /**
     * 通知权限适配
     * 添加摄像头
     * 推流服务
     */
    fun requestForegroundServicePermission(fa: FragmentActivity, onSuccess: () -> Unit, onError: () -> Unit) {
        // At API 34 and up, FOREGROUND_SERVICE_REMOTE_MESSAGING is added to the set. The other two
        // branches request the same three permissions, so at API 33 or below only
        // FOREGROUND_SERVICE, USE_FULL_SCREEN_INTENT and POST_NOTIFICATIONS decide the callback.
        if (Build.VERSION.SDK_INT >= 34) {
            // explainReasonBeforeRequest shows the reason dialog for the denied list before the
            // system prompt, not only after a first refusal. The onForwardToSettings dialog covers
            // permissions that can no longer be requested directly. Both dialogs use the same
            // confirm and cancel labels.
            PermissionX.init(fa)
                .permissions(
                    Manifest.permission.FOREGROUND_SERVICE,
                    Manifest.permission.FOREGROUND_SERVICE_REMOTE_MESSAGING,
                    Manifest.permission.USE_FULL_SCREEN_INTENT,
                    Manifest.permission.POST_NOTIFICATIONS
                )
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, "需要通知权限以使用摄像头数据推送功能", "确定", "取消")
                }.onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, "请在设置中授予以下权限", "确定", "取消")
                }.request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        // Every branch of this method logs the same "new" text, so the API level
                        // in the message is the only sign of which permission set was asked for.
                        KLog.i("android new: ${Build.VERSION.SDK_INT} 所有权限都通过了。")
                        // onSuccess runs only when allGranted is true. grantedList and deniedList
                        // are ignored, so the caller cannot learn which permission failed.
                        onSuccess()
                    } else {
                        KLog.i("android new: ${Build.VERSION.SDK_INT} 权限未全部通过。")
                        onError()
                    }
                }
        } else if (Build.VERSION.SDK_INT >= 33) {
            // This branch is reached only at exactly API 33, since 34 and higher took the first
            // branch. It leaves out the remote-messaging foreground permission.
            PermissionX.init(fa)
                .permissions(
                    Manifest.permission.FOREGROUND_SERVICE,
                    Manifest.permission.USE_FULL_SCREEN_INTENT,
                    Manifest.permission.POST_NOTIFICATIONS
                )
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, "需要通知权限以使用摄像头数据推送功能", "确定", "取消")
                }.onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, "请在设置中授予以下权限", "确定", "取消")
                }.request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        KLog.i("android new: ${Build.VERSION.SDK_INT} 所有权限都通过了。")
                        onSuccess()
                    } else {
                        KLog.i("android new: ${Build.VERSION.SDK_INT} 权限未全部通过。")
                        onError()
                    }
                }
        } else {
            // Below API 33, the same three permissions are listed as in the API 33 branch, and the
            // callbacks are chosen the same way.
            PermissionX.init(fa)
                .permissions(
                    Manifest.permission.FOREGROUND_SERVICE,
                    Manifest.permission.USE_FULL_SCREEN_INTENT,
                    Manifest.permission.POST_NOTIFICATIONS
                )
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, "需要通知权限以使用摄像头数据推送功能", "确定", "取消")
                }.onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, "请在设置中授予以下权限", "确定", "取消")
                }.request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        KLog.i("android new: ${Build.VERSION.SDK_INT} 所有权限都通过了。")
                        onSuccess()
                    } else {
                        KLog.i("android new: ${Build.VERSION.SDK_INT} 权限未全部通过。")
                        onError()
                    }
                }
        }

    }


    /**
     * 相机添加的权限
     */
    fun requestBluetoothAndCameraPermission(fa: FragmentActivity, onPermissionGranted: () -> Unit, onPermissionDenied: () -> Unit) {
        // The split is at API 31. Below it, the request covers the legacy BLUETOOTH and
        // BLUETOOTH_ADMIN permissions plus camera and both location permissions. At 31 and above,
        // BLUETOOTH_CONNECT, BLUETOOTH_SCAN and BLUETOOTH_ADVERTISE are added to that list. The
        // @Suppress annotations only silence deprecation warnings on the legacy constants.
        if (Build.VERSION.SDK_INT < 31) {
            // One reason text covers camera, location and Bluetooth together, so the same dialog
            // appears whichever of them is in the denied list.
            PermissionX.init(fa)
                .permissions(
                    @Suppress("DEPRECATION")
                    Manifest.permission.BLUETOOTH,
                    @Suppress("DEPRECATION")
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        "需要相机权限进行二维码的扫描识别设备的UID，\n需要位置权限进行wifi信号和蓝牙设备的的发现，\n需要蓝牙权限进行蓝牙设备的搜索和连接，\n从而实现摄像头设备的添加。",
                        "确定",
                        "取消"
                    )
                }.onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        "请在设置中授予以下权限",
                        "确定",
                        "取消"
                    )
                }.request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        // The "old" tag marks the pre-31 branch. onPermissionGranted needs all
                        // five permissions, including both fine and coarse location.
                        KLog.i("android old: ${Build.VERSION.SDK_INT} 所有权限都通过了。")
                        onPermissionGranted()
                    } else {
                        KLog.i("android old: ${Build.VERSION.SDK_INT} 权限未全部通过。")
                        onPermissionDenied()
                    }
                }
        } else {
            // For example, at API 33 this asks for eight permissions. Denying only
            // BLUETOOTH_ADVERTISE still makes allGranted false and sends control to
            // onPermissionDenied.
            PermissionX.init(fa)
                .permissions(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    @Suppress("DEPRECATION")
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    @Suppress("DEPRECATION")
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        "需要相机权限进行二维码的扫描识别设备的UID，\n需要位置权限进行wifi信号和蓝牙设备的的发现，\n需要蓝牙权限进行蓝牙设备的搜索和连接，\n从而实现摄像头设备的添加。",
                        "确定",
                        "取消"
                    )
                }.onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        "请在设置中授予以下权限",
                        "确定",
                        "取消"
                    )
                }.request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        // onPermissionGranted requires every one of the eight entries to be
                        // granted. The log shares the "new" wording used by the foreground-service
                        // method.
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
     * 相册 媒体权限的请求
     */
    fun requestMediaPermission(fa: FragmentActivity, onPermissionGranted: () -> Unit, onPermissionDenied: () -> Unit) {
        // There are three tiers by API level. At 34 and up the request covers images, video and
        // the user-selected visual media permission. At exactly 33 it covers only
        // READ_MEDIA_IMAGES. Below 33 it falls back to READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 34) {
            // All three entries must be granted for onPermissionGranted. Granting only a subset
            // leads to onPermissionDenied.
            PermissionX.init(fa)
                .permissions(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, "应用需要相册权限进行相册中图片的读取和添加图片到相册。", "确定", "取消")
                }.onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, "请在设置中授予以下权限", "确定", "取消")
                }.request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        KLog.i("android: ${Build.VERSION.SDK_INT} 所有权限都通过了。")
                        onPermissionGranted()
                    } else {
                        KLog.i("android: ${Build.VERSION.SDK_INT} 权限未全部通过。")
                        onPermissionDenied()
                    }
                }
        } else if (Build.VERSION.SDK_INT >= 33) {
            // At API 33, READ_MEDIA_VIDEO is not requested, so a success from this path says
            // nothing about video access.
            PermissionX.init(fa)
                .permissions(Manifest.permission.READ_MEDIA_IMAGES)
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, "应用需要相册权限进行相册中图片的读取和添加图片到相册。", "确定", "取消")
                }.onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, "请在设置中授予以下权限", "确定", "取消")
                }.request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        KLog.i("android: ${Build.VERSION.SDK_INT} 所有权限都通过了。")
                        onPermissionGranted()
                    } else {
                        KLog.i("android: ${Build.VERSION.SDK_INT} 权限未全部通过。")
                        onPermissionDenied()
                    }
                }
        } else {
            // Below 33, a single storage permission decides the outcome. The reason text is the
            // same across all three tiers.
            PermissionX.init(fa)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, "应用需要相册权限进行相册中图片的读取和添加图片到相册。", "确定", "取消")
                }.onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, "请在设置中授予以下权限", "确定", "取消")
                }.request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        KLog.i("android: ${Build.VERSION.SDK_INT} 所有权限都通过了。")
                        onPermissionGranted()
                    } else {
                        KLog.i("android: ${Build.VERSION.SDK_INT} 权限未全部通过。")
                        onPermissionDenied()
                    }
                }
        }
    }


    /**
     * 请求 录音权限
     */
    fun requestRecordAudioPermission(
        fa: FragmentActivity,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: () -> Unit
    ) {
        // This is a single-permission request with no API check, so RECORD_AUDIO alone decides the
        // callback at every OS level.
        PermissionX.init(fa)
            .permissions(Manifest.permission.RECORD_AUDIO)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "需要麦克风权限实现录音功能",
                    "确定",
                    "取消"
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    "请在设置中授予以下权限",
                    "确定",
                    "取消"
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // This log text is shared with the other methods that have no version branch,
                    // so it does not show which request produced it.
                    KLog.i("android: ${Build.VERSION.SDK_INT} 所有权限都通过了。")
                    onPermissionGranted()
                } else {
                    KLog.i("android: ${Build.VERSION.SDK_INT} 权限未全部通过。")
                    onPermissionDenied()
                }
            }
    }

    /**
     * 请求 视频通话权限
     */
    fun requestVideoCallPermission(
        fa: FragmentActivity,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: () -> Unit
    ) {

        // Microphone and camera are requested together and both must be granted. Refusing either
        // one ends in onPermissionDenied, with no sign of which was refused.
        PermissionX.init(fa)
            .permissions(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
            )
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "需要麦克风和照相机权限实现视频通话功能",
                    "确定",
                    "取消"
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    "请在设置中授予以下权限",
                    "确定",
                    "取消"
                )
            }
            .request { allGranted, grantedList, deniedList ->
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
     * 请求 照相机权限
     */
    fun requestCameraPermission(
        fa: FragmentActivity,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: () -> Unit
    ) {
        // This is the same chain as the audio request, with CAMERA as the only permission and no
        // version branch.
        PermissionX.init(fa)
            .permissions(Manifest.permission.CAMERA)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "需要照相机权限实现拍照功能",
                    "确定",
                    "取消"
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    "请在设置中授予以下权限",
                    "确定",
                    "取消"
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // It logs the API level and then calls onPermissionGranted. The denied path
                    // logs and calls onPermissionDenied, so exactly one callback follows each
                    // finished request.
                    KLog.i("android: ${Build.VERSION.SDK_INT} 所有权限都通过了。")
                    onPermissionGranted()
                } else {
                    KLog.i("android: ${Build.VERSION.SDK_INT} 权限未全部通过。")
                    onPermissionDenied()
                }
            }
    }


}
