package com.dratebex.yunshi.ui.device

/**
 * Hands out the belvirex SDK service a QiaoAn settings page needs, once the device is set up for it
 * (platform detail, user data and MQTT connection, see [QiaoAnSettingSupport.load]).
 */
object SdkInitManger {

    /**
     * The service of type [clazz] for the camera [uid], or null when the device can't be set up or
     * no such service exists for it.
     */
    suspend fun <T> getService(uid: String, clazz: Class<T>): T? {
        val service = QiaoAnSettingSupport.load(uid).settingService
        return if (clazz.isInstance(service)) clazz.cast(service) else null
    }
}
