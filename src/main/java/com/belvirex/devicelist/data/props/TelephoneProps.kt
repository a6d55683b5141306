/*
 * Exposes a device's phone-call reminder settings from a NewDeviceInfo, taking support and call
 * status from deviceInfo and the call quota, phone book and validity window from
 * telephoneCallInfo. Every getter falls back to false, 0, "" or null when the backing object or
 * field is null. Only the call status can be written, and it is written back into deviceInfo.
 */
package com.belvirex.devicelist.data.props

import com.belvirex.devicelist.data.NewDeviceInfo

/**
 * 说明：电话呼叫属性
 */
class TelephoneProps(private val device: NewDeviceInfo) {

    /**
     * 是否显示电话呼叫
     */
    val isShowTelephoneCall: Boolean
        get() = device.deviceInfo?.isSupportPhoneReminder == true

    /**
     * 是否支持 twecall
     */
    fun supportTweCall(): Boolean {
        // Local mode returns false before the platform is checked, so a Belvirex device in local
        // mode never reports support.
        if (device.isLocalMode()) {
            return false
        }
        if (device.isPlatformBelvirex()) {
            // Only Belvirex-platform devices can support it, through the "support_twecall" feature
            // flag. Every other platform returns false.
            return device.isSupportDeviceFeatures("support_twecall")
        }
        return false
    }

    /**
     * 电话呼叫信息状态
     */
    var telephoneCallInfoStatus: String
        get() = device.deviceInfo?.callStatus ?: ""
        set(status) {
            // If deviceInfo is null the write is silently dropped, and the getter keeps returning
            // "".
            device.deviceInfo?.callStatus = status
        }

    /**
     * 电话呼叫：剩余次数
     */
    val telephoneCallLeftCallCount: Int
        get() = device.telephoneCallInfo?.leftCallCount ?: 0

    /**
     * 电话呼叫：电话本第1个号码
     */
    val telephoneFirstNumber: String
        get() {
            // Example: "111,222" splits into ["111","222"] and yields "111". An empty phoneListStr
            // splits into [""], which is not empty, so "" is returned through index 0.
            val phoneListStr = device.telephoneCallInfo?.phoneListStr?.split(",")
            if (!phoneListStr.isNullOrEmpty()) {
                return phoneListStr[0]
            }
            return ""
        }

    /**
     * 电话呼叫：电话本包含的号码列表
     */
    val telephonePhoneList: List<String>?
        get() {
            // Null is returned only when phoneListStr itself is null, because split never yields
            // an empty list; "" gives a one-element list holding "".
            val phoneListStr = device.telephoneCallInfo?.phoneListStr?.split(",")
            if (!phoneListStr.isNullOrEmpty()) {
                return phoneListStr
            }
            return null
        }

    /**
     * 电话呼叫: 多个逗号分隔
     */
    val telephonePhoneListStr: String
        get() = device.telephoneCallInfo?.phoneListStr ?: ""

    /**
     * 电话呼叫: 有效期开始时间
     */
    val telephoneStartTime: String
        get() = device.telephoneCallInfo?.beginTimeStr ?: ""

    /**
     * 电话呼叫: 有效期结束时间
     */
    val telephoneEndTime: String
        get() = device.telephoneCallInfo?.endTimeStr ?: ""

    /**
     * 电话呼叫: 有效期过期
     */
    val telephoneCallExpiredTime: String
        get() = device.telephoneCallInfo?.expiredTime ?: ""

    /**
     * 电话呼叫: 开关
     */
    val telephoneSwitch: String
        get() = device.telephoneCallInfo?.callPhoneSwitch ?: ""
}
