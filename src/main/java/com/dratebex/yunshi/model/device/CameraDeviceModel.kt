/*
 * Turns the backend's device records into the app's DeviceModel and into the platform's camera
 * model, with one camera mapping for QiaoAn devices and one for AI toys. The QiaoAn mapping takes
 * its extra details from an optional DeviceInfo and the toy mapping from an optional
 * ToyDeviceBasicInfoPo. When that extra information is missing, each mapping falls back to fields
 * of the record itself. The private helpers at the end turn loosely formatted strings and
 * timestamps into the integer codes the camera model expects.
 */
package com.dratebex.yunshi.model.device

import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes
import com.dratebex.yunshi.net.data.bo.ToyDeviceBasicInfoPo
import com.dratebex.yunshi.net.data.po.DevicePo
import com.dratebex.yunshi.util.TimeUtils
import com.belvirex.service.device.DeviceInfo

const val QIAO_AN_DEVICE_TYPE = 100
const val AI_TOY_DEVICE_TYPE = 200

private const val QIAO_AN_CAMERA_TYPE_4G = 1
private const val AI_TOY_CAMERA_TYPE = 200

/**
 * One device of the user's list: the backend's record of it and, once a platform has described it,
 * its camera model (null until then).
 */
class CameraDeviceModel(
    val deviceModel: DeviceModel,
    var cameraModel: GetDeviceListRes.CameraModel? = null,
)

fun DevicePo.toDeviceModel(): DeviceModel {
    return DeviceModel(
        device_id = device_id,
        device_name = device_name,
        device_type = device_type,
        has_cloud_storage = has_cloud_storage,
        owner_type = owner_type,
        permission = permission,
        status = status,
        bindTime = bind_time
    )
}

fun DevicePo.toQiaoAnCameraModel(deviceInfo: DeviceInfo? = null): GetDeviceListRes.CameraModel {
    // A missing bind_time is parsed as an empty string, and any result of 0 or less falls back to
    // the current time, so the owner and link times are always positive.
    val bindTime = TimeUtils.dateTimeToTimestamp(bind_time ?: "").takeIf { it > 0 }
        ?: System.currentTimeMillis()
    val belvirexInfo = deviceInfo?.belvirexDeviceInfo
    // A blank model name reported by the device is ignored in favour of the device name.
    val model = belvirexInfo?.deviceModel
        ?.takeIf { it.isNotBlank() }
        ?: device_name
    val mappedDdnsStatus = toQiaoAnDdnsStatus(belvirexInfo?.isOnline)
    // The offline time falls back to the bind time when it is missing or not positive.
    val ddnsStatusTime = normalizeTimestamp(deviceInfo?.mqttOfflineTime, bindTime)
    val connectType = if (
        isQiaoAn4GDevice(deviceInfo?.whether4GDevice)
    ) QIAO_AN_CAMERA_TYPE_4G else 0
    // The device counts as shared when the relation type, or owner_type if that is null, equals 2.
    val isShare = if (belvirexInfo?.relationType ?: owner_type == 2) 1 else 0
    // A negative battery capacity becomes an empty string, so the camera model shows no level.
    val batteryLevel = deviceInfo?.capacity?.takeIf { it >= 0 }?.toString().orEmpty()
    val devDormancy = if (mappedDdnsStatus == 2 || mappedDdnsStatus == 3) 1 else 0
    return GetDeviceListRes.CameraModel().apply {
        deviceId = device_id
        uid = device_id
        this.model = model
        cameraType = connectType
        name = device_name
        password = deviceInfo?.devicePwd.orEmpty()
        // This reads the cameraType assigned a few lines above, so it must stay after that
        // assignment.
        this.connectType = if (cameraType != 0) "4g" else "wifi"
        ddnsStatus = mappedDdnsStatus
        this.ddnsStatusTime = ddnsStatusTime
        this.isShare = isShare
        signalStrength = 0
        wifiStrength = 0
        this.batteryLevel = batteryLevel
        batteryStatus = 1
        this.devDormancy = devDormancy
        devDormancyTime = ddnsStatusTime.toString()
        orgCode = belvirexInfo?.p2pRegion.orEmpty()
        version = deviceInfo?.deviceVersion.orEmpty()
        this.purview = if (permission == "all") 1 else 0
    }.also { camera ->
        camera.setOwnerTime(bindTime)
        camera.setLinkTime(bindTime)
        // The cloud flag is set through its setter once the camera model has been built.
        camera.setIsCloud(if (resolveQiaoAnCloudStorageStatus(has_cloud_storage, deviceInfo)) 1 else 0)
    }
}

fun DevicePo.toToyCameraModel(info: ToyDeviceBasicInfoPo? = null): GetDeviceListRes.CameraModel {
    val bindTime = TimeUtils.dateTimeToTimestamp(bind_time ?: "").takeIf { it > 0 }
        ?: System.currentTimeMillis()
    val connectType = "wifi"
    // Without toy info, the backend status decides whether the device is online; with toy info,
    // only online_status counts.
    val isOnline = if (info?.online_status == 1 || (info == null && status == 1)) 1 else 0
    val purview = if (permission == "all") 1 else 0
    return GetDeviceListRes.CameraModel().apply {
        deviceId = device_id
        uid = device_id
        model = device_name
        cameraType = AI_TOY_CAMERA_TYPE
        name = device_name
        password = ""
        this.connectType = connectType
        ddnsStatus = isOnline
        ddnsStatusTime = bindTime
        // For toys, sharing is the inverse of full permission: permission "all" gives isShare 0
        // and purview 1.
        isShare = if (permission != "all") 1 else 0
        signalStrength = 0
        wifiStrength = 0
        batteryLevel = info?.power_percent?.takeIf { it >= 0 }?.toString().orEmpty()
        batteryStatus = 1
        devDormancy = 0
        devDormancyTime = bindTime.toString()
        orgCode = ""
        version = info?.firmware_version.orEmpty()
        this.purview = purview
    }.also { camera ->
        camera.setOwnerTime(bindTime)
        camera.setLinkTime(bindTime)
        camera.setIsCloud(0)
    }
}

fun resolveQiaoAnCloudStorageStatus(
    backendHasCloud: Int,
    deviceInfo: DeviceInfo?
): Boolean {
    val csDisplay = deviceInfo?.csDisplay?.trim()
    // "UN_OPEN" always turns cloud storage off, whatever the backend says; for example, with
    // csDisplay "un_open" and backendHasCloud 1 the result is false. When csDisplay is null or
    // blank, only backendHasCloud == 1 turns it on.
    return !csDisplay.equals("UN_OPEN", ignoreCase = true) &&
        (!csDisplay.isNullOrBlank() || backendHasCloud == 1)
}

private fun toQiaoAnDdnsStatus(isOnline: String?): Int {
    // Only "y", in any case and with surrounding spaces ignored, maps to 1; null and any other
    // value give 0.
    return when (isOnline?.trim()?.lowercase()) {
        "y" -> 1
        "n" -> 0
        else -> 0
    }
}

// Values below 100_000_000_000 are treated as seconds and converted to milliseconds.
private fun normalizeTimestamp(value: Long?, fallback: Long): Long {
    val ts = value ?: return fallback
    if (ts <= 0) return fallback
    // For example, 1_700_000_000 is below the threshold and becomes 1_700_000_000_000, while a
    // value already at or above it is returned unchanged.
    return if (ts < 100_000_000_000L) ts * 1000 else ts
}

private fun isQiaoAn4GDevice(value: String?): Boolean {
    // The check ignores case and surrounding spaces, so " 4G " and "TRUE" both count as 4G.
    return when (value?.trim()?.lowercase()) {
        "true", "1", "4g" -> true
        else -> false
    }
}
