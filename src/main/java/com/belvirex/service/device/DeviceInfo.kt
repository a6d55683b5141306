/*
 * Holds one device's reported attributes as mutable, nullable properties with no behavior of its
 * own: callers fill it field by field and read it back, and DeviceInfoDetail carries one as
 * deviceListInfo. Because the class is open, subclasses inherit every property along with the
 * Serializable contract. Only three properties start non-null, so for those a value that was set
 * cannot be told apart from the default.
 */
package com.belvirex.service.device

import java.io.Serializable

/**
 * Serializable, so every referenced type (BelvirexDeviceInfo, AliDeviceInfo, BirdInfo, schedule,
 * banner and package beans) must be Serializable too, or writing a filled instance fails at
 * runtime. Fields start null to mean "not reported".
 */
open class DeviceInfo: Serializable {
    var uid: String? = null
    var status: Int? = null
    var macAddress: String? = null
    var deviceVersion: String? = null
    var capacity: Int? = null
    var hasNew: Boolean? = null
    var binocularLensType: Int? = null
    var solution: String? = null
    var clusterId: String? = null
    var mongoClusterId: String? = null
    var clusterUrl: String? = null
    var lowPowerConsumption: Boolean? = null
    var radical: Boolean? = null
    var showAICornerMarker: Int? = null
    var isSupportPhoneReminder: Boolean? = null
    var devicePwd: String? = null
    /**
     * Starts as an empty string rather than null, so a null check alone cannot tell whether
     * callStatus was ever reported.
     */
    var callStatus: String? = ""
    var pairingCode: String? = null
    var mqttOfflineTime: Long? = null
    var agentCode: String? = null
    var hasPromotion: Int? = null
    var fcVasType: Int? = null
    var preConnect: Boolean? = null
    var p2pPwd: String? = null
    var inSpiritDevice: Boolean? = null
    var algOpenStatus: Int? = null
    var algButtonStatus: Int? = null
    var supportNewCloud: Boolean? = null
    var csVasType: Int? = null
    /**
     * Defaults to 1 rather than null, so a fresh instance already carries a value here and readers
     * see 1 until it is overwritten.
     */
    var liveMuteSwitch: Int? = 1
    var supportBigModel: Boolean? = null
    var belvirexDeviceInfo: BelvirexDeviceInfo? = null
    var aliLVDeviceInfo: AliDeviceInfo? = null
    var birdInfo: BirdInfo? = null
    var permissionId: List<Int>? = null
    var isFlow: Boolean? = null
    var msgpushEnable: Boolean? = null
    var msgpushSchedule: CommonScheduleBean? = null
    var newMsgPushSchedule: ScheduleBean? = null
    var falseYuntaiControl: String? = null
    var csDisplay: String? = null
    var csClaimStatus: String? = null
    var bannerList: List<BannerBean>? = null
    /**
     * Starts false, so reading sharing on an instance where it was never set gives false, not
     * null.
     */
    var sharing: Boolean? = false
    var csLiveThumbnailTips: String? = null
    var whether4GDevice: String? = null
    var fcPackageStatus: Int? = null
    var video_on_off_switch: Int? = null
    var video_on_off_enable: Int? = null
    var birdAlgorithm: String? = null
    var aiTransPkgInfo: AiTransPkgInfo? = null
}
