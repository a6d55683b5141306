/*
 * Builds the settings context for a QiaoAn camera by reading the local camera model and the
 * platform's device detail and info, turning them into an SDK device object, filling its blank
 * fields and registering it with the P2P camera manager. It then syncs user data and connects
 * MQTT, and creates a settings service only when both succeed. getQiaoAnMyDeviceInfo wraps load
 * and throws unless a connected device results. getRecordDir gives each device its own recording
 * folder.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.App
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.dratebex.yunshi.provider.QiaoAnMqttSupport
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.help.P2pCameraManager
import com.belvirex.androidmysdk.util.DeviceUtils
import com.belvirex.service.device.DeviceInfo
import java.io.File

/**
 * The SDK device of a QiaoAn camera, with its MQTT connection made; throws when the platform knows
 * no such device.
 */
internal suspend fun getQiaoAnMyDeviceInfo(uid: String): MYDeviceInfo =
    QiaoAnSettingSupport.load(uid).let { context ->
        check(context.errorMessage == null) { "QiaoAn device $uid not connected: ${context.errorMessage}" }
        // When no device resolves, load never runs the sync, so errorMessage stays null and this
        // check is the one that throws "not found".
        checkNotNull(context.myDeviceInfo) { "QiaoAn device $uid not found" }
    }

internal object QiaoAnSettingSupport {
    suspend fun load(deviceUid: String): QiaoAnSettingContext {
        val cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(deviceUid)
        // runCatching turns any failure of the detail request into null, so the plain info request
        // below still gets a try.
        val rawDeviceDetail = runCatching { MyOpenSdkProvider.requestQiaoAnDeviceDetail(deviceUid) }.getOrNull()
        // Fall back to the plain device info request when the detail carries no device info
        val deviceInfo = rawDeviceDetail?.deviceListInfo ?: runCatching {
            MyOpenSdkProvider.requestQiaoAnDeviceInfo(deviceUid)
        }.getOrNull()

        // The detail takes precedence: deviceInfo is converted only when the detail request gave
        // nothing.
        val myDeviceInfo = when {
            rawDeviceDetail != null -> DeviceUtils.tranMYDeviceInfo(rawDeviceDetail)
            deviceInfo != null -> DeviceUtils.tranMYDeviceInfo(deviceInfo)
            else -> null
        }?.also { info ->
            normalizeDeviceInfo(info, cameraDeviceModel, deviceInfo)
            // Blank fields are filled before registering, so the manager gets the device with its
            // id and password already set.
            P2pCameraManager.addCameraMap(info)
        }

        // Stays null unless the sync or MQTT connect throws, and then holds that exception's
        // message, or the exception's description when the message is blank.
        var detailError: String? = null
        // Skipped when no device resolved, which leaves errorMessage null.
        myDeviceInfo?.let { info ->
            runCatching {
                // Sync runs first; if it throws, the MQTT connect is never attempted.
                MyOpenSdkProvider.syncUserData()
                QiaoAnMqttSupport.ensureConnected(info)
            }.onFailure {
                detailError = it.message?.takeIf { message -> message.isNotBlank() } ?: it.toString()
            }
        }

        // Any failure leaves detailError non-blank here, so no settings service is created for
        // it.
        val settingService = if (detailError.isNullOrBlank()) {
            myDeviceInfo?.let { LiveServiceFactory.getSettingService(it) }
        } else {
            null
        }

        return QiaoAnSettingContext(
            cameraDeviceModel = cameraDeviceModel,
            deviceDetail = rawDeviceDetail,
            deviceInfo = deviceInfo,
            myDeviceInfo = myDeviceInfo,
            settingService = settingService,
            errorMessage = detailError
        )
    }

    /**
     * Each string field keeps its non-blank SDK value, else takes the platform value, else the
     * local model's value, else empty. For example, with a blank deviceId, an empty uid and
     * device_id "A1", deviceId becomes "A1".
     */
    fun normalizeDeviceInfo(
        myDeviceInfo: MYDeviceInfo,
        cameraDeviceModel: CameraDeviceModel?,
        deviceInfo: DeviceInfo?
    ) {
        val cameraModel = cameraDeviceModel?.cameraModel
        val belvirexDeviceInfo = deviceInfo?.belvirexDeviceInfo

        if (myDeviceInfo.deviceId.isNullOrBlank()) {
            myDeviceInfo.deviceId = deviceInfo?.uid.orEmpty().ifBlank {
                cameraDeviceModel?.deviceModel?.device_id.orEmpty()
            }
        }
        if (myDeviceInfo.servicePassword.isNullOrBlank()) {
            myDeviceInfo.servicePassword = deviceInfo?.devicePwd.orEmpty().ifBlank {
                cameraModel?.password.orEmpty()
            }
        }
        if (myDeviceInfo.deviceName.isNullOrBlank()) {
            myDeviceInfo.deviceName = belvirexDeviceInfo?.nickName.orEmpty().ifBlank {
                cameraDeviceModel?.deviceModel?.device_name.orEmpty()
            }
        }
        if (myDeviceInfo.deviceModel.isNullOrBlank()) {
            myDeviceInfo.deviceModel = belvirexDeviceInfo?.deviceModel.orEmpty()
        }
        if (myDeviceInfo.serverUri.isNullOrBlank()) {
            myDeviceInfo.serverUri = deviceInfo?.clusterUrl.orEmpty()
        }
        if (myDeviceInfo.clusterId.isNullOrBlank()) {
            myDeviceInfo.clusterId = deviceInfo?.clusterId.orEmpty()
        }
        if (myDeviceInfo.mongoClusterId.isNullOrBlank()) {
            myDeviceInfo.mongoClusterId = deviceInfo?.mongoClusterId.orEmpty()
        }
        if (myDeviceInfo.deviceVersion.isNullOrBlank()) {
            myDeviceInfo.deviceVersion = deviceInfo?.deviceVersion.orEmpty()
        }

        // Unlike the string fields, these flags are overwritten whenever deviceInfo supplies a
        // value, even if the SDK already had one.
        myDeviceInfo.preConnect = deviceInfo?.preConnect ?: myDeviceInfo.preConnect
        myDeviceInfo.lowPowerDevice = deviceInfo?.lowPowerConsumption ?: myDeviceInfo.lowPowerDevice
    }

    /**
     * Uses the app's external files dir, or the internal files dir when external storage is
     * unavailable, and creates the folder if it is missing.
     */
    fun getRecordDir(deviceId: String?): String {
        val baseDir = App.getInstance().getExternalFilesDir(null)?.absolutePath
            ?: App.getInstance().filesDir.absolutePath
        val recordRoot = File(baseDir, "record")
        val targetDir = if (deviceId.isNullOrBlank()) {
            recordRoot
        } else {
            File(recordRoot, deviceId)
        }
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }
        // The trailing separator lets callers append a file name directly, as in ".../record/A1/".
        return targetDir.absolutePath + File.separator
    }
}
