/*
 * Gathers a device's cloud storage, bird, flow card and other value-added service fields into one
 * facade over NewDeviceInfo, drawing on deviceInfo, deviceInfoDetail, csProvisionInfo and
 * getProperties(). Getters re-read the device on every call and turn missing data into 0, an empty
 * string or false, while setters on a null holder are dropped. String flags must match exact
 * literals such as "Y", "true" or "EXPIRED", so any other spelling reads as false.
 */
package com.belvirex.devicelist.data.props

import com.belvirex.devicelist.data.NewDeviceInfo
import com.belvirex.service.share.SharePermissions
import com.belvirex.service.device.AiTransPkgInfo
import com.belvirex.service.device.CSProvisionInfo
import com.belvirex.service.device.MiFiInfo

class CloudVasProps(private val device: NewDeviceInfo) {
    
    /**
     * Comparing with true turns a null deviceInfo or a null flag into false.
     */
    val supportNewCloud: Boolean
        get() = device.deviceInfo?.supportNewCloud == true
    
    var vasType: Int
        get() = device.deviceInfo?.csVasType ?: 0
        set(value) { device.deviceInfo?.csVasType = value }
    
    fun getCSDisplay(): String = device.deviceInfo?.csDisplay ?: ""

    fun setCSDisplay(str: String?) {
        device.deviceInfo?.csDisplay = str
    }
    
    /**
     * The JvmName annotations give Java callers getCSProvisionInfo and setCSProvisionInfo instead
     * of the default getCsProvisionInfo names.
     */
    @get:JvmName("getCSProvisionInfo")
    @set:JvmName("setCSProvisionInfo")
    var csProvisionInfo: CSProvisionInfo?
        get() = device.csProvisionInfo
        set(value) { device.csProvisionInfo = value }
    
    fun hasCloudStoragePermission(): Boolean = 
        device.getSharePermission().contains(SharePermissions.WATCH_CLOUD_STORAGE.code)
    
    /**
     * The match is exact and case-sensitive, so "expired" or a null csDisplay reads as not
     * expired.
     */
    val isCSExpire: Boolean
        get() = device.deviceInfo?.csDisplay == "EXPIRED"

    val birdAlgorithm: Boolean
        get() = device.deviceInfo?.birdAlgorithm == "Y"

    val birdDisplay: String
        get() = device.deviceInfo?.birdInfo?.bird_display ?: ""

    val birdIsClaimVas: Boolean
        get() = "true" == device.deviceInfo?.birdInfo?.is_claim

    val birdExpireTime: String
        get() = device.deviceInfo?.birdInfo?.expire_time ?: ""

    val birdVasType: Int
        get() = device.deviceInfo?.birdInfo?.vas_type ?: 0

    @get:JvmName("getIsClaimVas")
    val isClaimVas: Boolean
        get() = "true" == device.deviceInfo?.csClaimStatus
    
    var isRadical: Boolean
        get() = device.radicalFlag
        set(value) { device.radicalFlag = value }
    
    /**
     * Stores the raw string, but isExistUnclaimedPkg below reports true only for "Y", so storing
     * "N" or "yes" reads back as false.
     */
    fun setIsExistUnclaimedPkg(str: String) {
        device.getProperties()?.is_exist_unclaimed_pkg = str
    }
    
    val isExistUnclaimedPkg: Boolean
        get() = device.getProperties()?.is_exist_unclaimed_pkg == "Y"
    
    /**
     * When the value is missing, each read builds a new AiTransPkgInfo, so changes made to that
     * fallback are not kept anywhere.
     */
    val aiTransPkgInfo: AiTransPkgInfo
        get() = device.deviceInfo?.aiTransPkgInfo ?: AiTransPkgInfo()
    
    val csLiveThumbnailTips: String
        get() = device.deviceInfo?.csLiveThumbnailTips ?: ""
    
    /**
     * deviceInfoDetail is read without a null check; only csPkgInfo may be missing.
     */
    val csPkgName: String
        get() = device.deviceInfoDetail.csPkgInfo?.vasPkgName ?: ""
    
    val csExpireTime: String
        get() = device.deviceInfoDetail.csPkgInfo?.expireTime ?: ""
    
    var cloudStoragePauseState: Int
        get() = device.getProperties()?.cloud_storage_pause_state ?: 0
        set(value) { device.getProperties()?.cloud_storage_pause_state = value }
    
    var mifiInfo: MiFiInfo?
        get() = device.deviceInfoDetail.deviceSettingsInfo?.mifiInfo
        set(value) { device.deviceInfoDetail.deviceSettingsInfo?.mifiInfo = value }
    
    var csBuyGuide: String
        get() = device.csProvisionInfo?.cs_buy_guide ?: ""
        set(value) { device.csProvisionInfo?.cs_buy_guide = value }
    
    @get:JvmName("getCSType")
    val csType: String
        get() = device.csProvisionInfo?.cs_type ?: ""
    
    val flowCardVasType: Int
        get() = device.deviceInfo?.fcVasType ?: 0

    /**
     * True when fcVasType is null or -99999; with no deviceInfo this gives true while
     * flowCardVasType reports 0.
     */
    val isIgnoreFcPackageStatus: Boolean
        get() {
            val fcVasType = device.deviceInfo?.fcVasType
            return fcVasType == null ||fcVasType == AGENT_FLOW_CARD_VAS_TYPE
        }
        
    val supportAiAudioTranscription: Boolean
        get() = device.isSupportDeviceFeatures("ai_audio_transcription_support")
        
    val hasPromotion: Int
        get() = device.deviceInfo?.hasPromotion ?: 0

    companion object {
        const val AGENT_FLOW_CARD_VAS_TYPE = -99999
    }
}
