/*
 * Models one device in the device list as a single serializable object that holds the raw data for
 * it and exposes it through a flat API of getters and setters. Almost every accessor forwards to
 * one of thirteen facade objects (identity, network, detection and so on). Each facade is built
 * with this instance on first use and cached in a transient field. The raw data comes from
 * setDeviceInfo, setDeviceInfoDetail and the Ali and local setters. The two replace methods carry
 * some state over, such as the Ali status and the new-message flag, and setDeviceInfoDetail does
 * so only for Ali devices. On deserialization, readResolve swaps in the instance DeviceListManager
 * already holds for the same non-blank device ID.
 */
package com.belvirex.devicelist.data

import com.belvirex.devicelist.data.ali.AliProperties
import com.belvirex.devicelist.data.ali.AliSonDeviceList
import com.belvirex.devicelist.data.local.LocalModeDeviceProperties
import com.belvirex.devicelist.data.props.AiChatProps
import com.belvirex.devicelist.data.props.CloudVasProps
import com.belvirex.devicelist.data.props.DetectionProps
import com.belvirex.devicelist.data.props.DoorLockProps
import com.belvirex.devicelist.data.props.FeaturesProps
import com.belvirex.devicelist.data.props.IdentityProps
import com.belvirex.devicelist.data.props.LcdScreenProps
import com.belvirex.devicelist.data.props.LightAlarmProps
import com.belvirex.devicelist.data.props.NetworkProps
import com.belvirex.devicelist.data.props.PtzCruiseProps
import com.belvirex.devicelist.data.props.RecordPushProps
import com.belvirex.devicelist.data.props.TelephoneProps
import com.belvirex.devicelist.data.props.VideoOnOffProps
import com.belvirex.devicelist.help.DeviceListManager
import com.belvirex.service.device.AiTransPkgInfo
import com.belvirex.service.device.AliDeviceInfo
import com.belvirex.service.device.AliIpcBean
import com.belvirex.service.device.BannerBean
import com.belvirex.service.device.BirdInfo
import com.belvirex.service.device.CSProvisionInfo
import com.belvirex.service.device.CallInfoBean
import com.belvirex.service.device.CommonScheduleBean
import com.belvirex.service.device.CruiseSettingBean
import com.belvirex.service.device.DeviceInfo
import com.belvirex.service.device.DeviceInfoDetail
import com.belvirex.service.device.DeviceSettingsInfo
import com.belvirex.service.device.FixedTimeRebootBean
import com.belvirex.service.device.BelvirexDeviceInfo
import com.belvirex.service.device.LightingBrightnessParam
import com.belvirex.service.device.MiFiInfo
import com.belvirex.service.device.Properties
import com.belvirex.service.device.ScheduleBean
import com.belvirex.service.device.ScreenBean
import java.io.Serializable

/**
 * Instances come only from create() inside the module or from Java deserialization, because the
 * constructor is private. Callers read and write device state through the forwarding methods
 * below, not through the facades, which are private. The internal fields can be set directly from
 * the same module.
 */
class NewDeviceInfo : Serializable {

    // Transient sub device info model.
    @Transient
    private var _aiChat: AiChatProps? = null
    /**
     * Each facade field stays null until its accessor below runs for the first time. Because the
     * fields are transient, they are left out of the serialized form. A deserialized object
     * therefore starts with every facade null and rebuilds each one on demand, bound to itself.
     */
    @Transient
    private var _cloudVas: CloudVasProps? = null
    @Transient
    private var _detection: DetectionProps? = null
    @Transient
    private var _doorLock: DoorLockProps? = null
    @Transient
    private var _features: FeaturesProps? = null
    @Transient
    private var _identity: IdentityProps? = null
    @Transient
    private var _lcdScreen: LcdScreenProps? = null
    @Transient
    private var _lightAlarm: LightAlarmProps? = null
    @Transient
    private var _network: NetworkProps? = null
    @Transient
    private var _ptzCruise: PtzCruiseProps? = null
    @Transient
    private var _recordPush: RecordPushProps? = null
    @Transient
    private var _telephone: TelephoneProps? = null
    @Transient
    private var _videoOnOff: VideoOnOffProps? = null

    /**
     * Null until setDeviceInfo or setDeviceInfoDetail assigns it. While it is null, getSolution
     * falls back to "BELVIREX", the Ali and bird getters return null, and setAliLVDeviceInfo,
     * setBirdInfo and setSolution do nothing.
     */
    internal var deviceInfo: DeviceInfo? = null // 设备基础信息
    /**
     * On the Ali path of setDeviceInfoDetail, this value is read before the replacement and
     * assigned back afterwards when it is non-null.
     */
    internal var aliProperties: AliProperties? = null
    internal var localProperties: LocalModeDeviceProperties? = null
    /**
     * Set only through setAliSonDeviceList, which takes a non-null value, so the public setter
     * offers no way to clear it. The Ali path of setDeviceInfoDetail reads it before the
     * replacement and assigns it back afterwards when it is non-null.
     */
    private var aliSonDeviceList: AliSonDeviceList? = null // 子设备
    var canSwitchWifi: Boolean = false
    /**
     * getCSProvisionInfo and setCSProvisionInfo go through cloudVas(), not this field. Code that
     * writes this field directly has to account for that.
     */
    internal var csProvisionInfo: CSProvisionInfo? = null
    /**
     * Written by setTelephoneInfo and returned as-is by getTelephoneInfo. The telephone getters
     * further down read through telephone() instead.
     */
    internal var telephoneCallInfo: CallInfoBean? = null
    /**
     * Starts as an empty DeviceInfoDetail rather than null, so getDeviceInfoDetail never returns
     * null. getDeviceSettingsInfo and getProperties still return null until the settings info
     * inside it is present.
     */
    internal var deviceInfoDetail: DeviceInfoDetail = DeviceInfoDetail() //设备详情 属性，功能等
    internal var isLocalMode: Boolean = false
    /**
     * Holds the exact map reference passed to setLocalDeviceFeatures. Passing null clears it.
     */
    private var deviceLocalFeatures: Map<String, String>? = null


    /**
     * These nullable grouping fields start at true, 0 and "". The public grouping accessors
     * (getAllGroupingId, getGroupingId, getGroupingName and their setters) go through identity()
     * and do not read these fields here.
     */
    internal var isAllGroupingId: Boolean? = true
    internal var groupingIdField: Int? = 0
    internal var groupingNameField: String? = ""
    var isAddDeviceToGroupFlag: Boolean = false
    internal var radicalFlag: Boolean = false
    /**
     * A sticky new-message marker. setDeviceInfo and setDeviceInfoDetail set it to true when it or
     * the old deviceInfo's hasNew was true, and neither method resets it to false. getHasNew and
     * setHasNew go through identity() instead of this field.
     */
    internal var isHasNew: Boolean? = false

    private fun aiChat(): AiChatProps {
        // The Elvis returns the cached facade. Only the first call, including the first after
        // deserialization, builds a new facade around this instance and stores it through also, so
        // later calls get the same object. The other twelve accessors below follow this pattern.
        return _aiChat ?: AiChatProps(this).also { _aiChat = it }
    }

    private fun cloudVas(): CloudVasProps {
        return _cloudVas ?: CloudVasProps(this).also { _cloudVas = it }
    }

    private fun detection(): DetectionProps {
        return _detection ?: DetectionProps(this).also { _detection = it }
    }

    private fun doorLock(): DoorLockProps {
        return _doorLock ?: DoorLockProps(this).also { _doorLock = it }
    }

    private fun features(): FeaturesProps {
        return _features ?: FeaturesProps(this).also { _features = it }
    }

    private fun identity(): IdentityProps {
        return _identity ?: IdentityProps(this).also { _identity = it }
    }

    private fun lcdScreen(): LcdScreenProps {
        return _lcdScreen ?: LcdScreenProps(this).also { _lcdScreen = it }
    }

    private fun lightAlarm(): LightAlarmProps {
        return _lightAlarm ?: LightAlarmProps(this).also { _lightAlarm = it }
    }

    private fun network(): NetworkProps {
        return _network ?: NetworkProps(this).also { _network = it }
    }

    private fun ptzCruise(): PtzCruiseProps {
        return _ptzCruise ?: PtzCruiseProps(this).also { _ptzCruise = it }
    }

    private fun recordPush(): RecordPushProps {
        return _recordPush ?: RecordPushProps(this).also { _recordPush = it }
    }

    private fun telephone(): TelephoneProps {
        return _telephone ?: TelephoneProps(this).also { _telephone = it }
    }

    private fun videoOnOff(): VideoOnOffProps {
        return _videoOnOff ?: VideoOnOffProps(this).also { _videoOnOff = it }
    }


    /**
     * Delegates to identity().getUId(), which is a separate member from the deviceId property that
     * getDeviceId reads.
     */
    @Deprecated("Use getDeviceId()", ReplaceWith("getDeviceId()"))
    fun getUId(): String {
        return identity().getUId()
    }

    /**
     * NewDeviceInfo代理各属性
     */
    fun getStatus(): Int {
        // Reads identity().status, which is a separate member from identity().deviceStatus, the
        // value getDeviceStatus returns.
        return identity().status
    }

    fun getDeviceId(): String {
        return identity().deviceId
    }

    fun setDeviceId(deviceId: String?) {
        identity().setDeviceId(deviceId)
    }

    fun getNickName(): String {
        return identity().nickName
    }

    fun setNickName(nickName: String?) {
        identity().setNickName(nickName)
    }

    fun getQrCodeData(): String {
        return identity().qrCodeData
    }

    fun setDeviceName(nickName: String) {
        identity().setDeviceName(nickName)
    }

    fun getDeviceModel(): String {
        return identity().deviceModel
    }

    fun setDeviceModel(deviceModel: String?) {
        identity().setDeviceModel(deviceModel)
    }

    fun getMacAddress(): String? {
        return identity().macAddress
    }

    fun getDeviceType(): String {
        return identity().deviceType
    }

    @JvmOverloads
    fun getDevicePasswd(isP2P: Boolean = true): String {
        return identity().getDevicePasswd(isP2P)
    }

    /**
     * Java callers get a one-argument overload with isP2P fixed to true, so they must use the
     * two-argument form to reach the non-P2P password.
     */
    @JvmOverloads
    fun setDevicePasswd(devicePwd: String?, isP2P: Boolean = true) {
        identity().setDevicePasswd(devicePwd, isP2P)
    }

    fun getDeviceVersion(): String? {
        return identity().deviceVersion
    }

    fun getDeviceVersionInt(): Int {
        return identity().deviceVersionInt
    }

    /**
     * This overload takes the version as a nullable string.
     */
    fun setDeviceVersion(version: String?) {
        identity().setDeviceVersion(version)
    }

    /**
     * This overload takes an Int. Kotlin picks between the two overloads by argument type, so
     * setDeviceVersion(3) comes here and setDeviceVersion("3") goes to the String version.
     */
    fun setDeviceVersion(version: Int) {
        identity().setDeviceVersion(version)
    }

    fun getAliIpcIotid(): List<String>? {
        return identity().aliIpcIotid
    }

    fun getBinocularLensType(): Int {
        return identity().binocularLensType
    }

    fun getCapacity(): Int {
        return identity().capacity
    }

    fun setCapacity(capacity: Int) {
        identity().setCapacity(capacity)
    }

    fun setResolution(resolution: String?) {
        identity().setResolution(resolution)
    }

    fun selfDevice(): Boolean {
        return identity().selfDevice()
    }

    fun isInSpiritDevice(): Boolean {
        return identity().isInSpiritDevice
    }

    fun getRelationType(): Int {
        return identity().relationType
    }

    fun getSharePermission(): List<Int> {
        return identity().getSharePermission()
    }

    fun setSharePermission(sharePermissions: List<Int>) {
        identity().setSharePermission(sharePermissions)
    }

    fun isSharing(): Boolean {
        return identity().isSharing
    }

    fun getBannerData(): List<BannerBean>? {
        return identity().bannerData
    }

    fun getTimeZone(): String {
        return identity().timeZone
    }

    fun setTimeZone(timeZone: String?) {
        identity().setTimeZone(timeZone)
    }

    fun getTimeZoneId(): String {
        return identity().timeZoneId
    }

    fun setTimeZoneId(timeZoneId: String) {
        identity().setTimeZoneId(timeZoneId)
    }

    fun isFilterOpen(): Boolean {
        return identity().isFilterOpen
    }

    fun isDeviceOnline(): Boolean {
        return identity().isDeviceOnline
    }

    /**
     * Reads identity().hasNew, not the isHasNew field that setDeviceInfo and setDeviceInfoDetail
     * keep sticky.
     */
    fun getHasNew(): Boolean {
        return identity().hasNew
    }

    fun setHasNew(hasNew: Boolean) {
        identity().setHasNew(hasNew)
    }

    fun getAllGroupingId(): Boolean {
        return identity().allGroupingId
    }

    fun setAllGroupingId(allGroupingId: Boolean) {
        identity().setAllGroupingId(allGroupingId)
    }

    fun getGroupingId(): Int {
        return identity().getGroupingId()
    }

    fun setGroupingId(groupingId: Int?) {
        identity().setGroupingId(groupingId)
    }

    fun getGroupingName(): String? {
        return identity().getGroupingName()
    }

    fun setGroupingName(groupingName: String?) {
        identity().setGroupingName(groupingName)
    }

    fun isAddDeviceToGroup(): Boolean {
        return identity().isAddDeviceToGroup
    }

    fun setAddDeviceToGroup(status: Boolean) {
        identity().setAddDeviceToGroup(status)
    }

    fun isPlatformBelvirex(): Boolean {
        // Exact, case-sensitive match, but getSolution also yields "BELVIREX" when no solution is
        // set.
        return getSolution() == "BELVIREX"
    }

    /**
     * Only the exact, case-sensitive string "ALILV" counts. A solution of "alilv", an empty
     * string, or a missing deviceInfo (which yields "BELVIREX") all return false.
     */
    fun isPlatformAli(): Boolean {
        return getSolution() == "ALILV"
    }

    fun setAliStatus(status: String?) {
        identity().setAliStatus(status)
    }

    fun getAgentCode(): String? {
        return identity().agentCode
    }

    /**
     * The pair code comes from the door-lock facade, not identity, even though it sits among the
     * identity accessors.
     */
    fun getMBQPairCode(): String? {
        return doorLock().mbqPairCode
    }

    fun getXqVersion(): String {
        return identity().xqVersion
    }

    fun getSoftwareFramework(): Boolean {
        return identity().softwareFramework
    }

    /**
     * isFlow and isIsFlow both go to network() but call two different members.
     */
    fun isFlow(): Boolean {
        return network().isFlow()
    }


    fun getMifiInfo(): com.belvirex.service.device.MiFiInfo? {
        return cloudVas().mifiInfo
    }

    fun setMifiInfo(mifiInfo: com.belvirex.service.device.MiFiInfo?) {
        cloudVas().mifiInfo = mifiInfo
    }

    /**
     * The flag is handed over as a string. isExistUnclaimedPkg near the end reads a Boolean back
     * from the same facade.
     */
    fun setIsExistUnclaimedPkg(str: String) {
        cloudVas().setIsExistUnclaimedPkg(str)
    }

    // NetworkProps
    fun isRtcDevice(): Boolean {
        return network().isRtcDevice()
    }

    fun getClusterId(): String? {
        return network().clusterId
    }

    fun getNetworkCarrier(): String {
        return network().networkCarrier
    }

    /**
     * Although it sits in the network block, this reads identity().deviceStatus, not a network
     * value.
     */
    fun getDeviceStatus(): Int {
        return identity().deviceStatus
    }

    fun getLeftUsage(): String? {
        return network().leftUsage
    }

    fun getThirdPartySim(): Boolean {
        return network().thirdPartySim
    }

    fun getICCID(): String {
        return network().iCCID
    }

    fun getICCIDNew(): String? {
        return network().iCCIDNew
    }

    /**
     * This also reads identity, not network, despite its place in the network block.
     */
    fun getDevTutkRelayStatus(): Int {
        return identity().devTutkRelayStatus
    }

    fun getIMei(): String {
        return network().iMei
    }

    fun getIMeiNew(): String? {
        return network().iMeiNew
    }

    fun getIPAddress(): String? {
        return network().iPAddress
    }

    fun getSSID(): String {
        return network().sSID
    }

    fun setSSID(ssid: String?) {
        network().setSSID(ssid)
    }

    fun getMqttUrl(): String? {
        return network().mqttUrl
    }

    fun getMqttOfflineTime(): Long {
        return network().mqttOfflineTime
    }

    fun getP2PType(): Int {
        return network().p2PType
    }

    /**
     * The setter is named setRtcType but takes a p2pType argument. getP2PType reads from the same
     * network facade.
     */
    fun setRtcType(p2pType: Int) {
        network().setRtcType(p2pType)
    }

    fun getNetworkType(): Int {
        return network().networkType
    }

    /**
     * getP2pRegin returns a non-null String and getP2pRegion a nullable one. They call different
     * network members.
     */
    fun getP2pRegin(): String {
        return network().p2pRegin
    }

    fun getMongoClusterId(): String? {
        return network().mongoClusterId
    }

    fun getP2pRegion(): String? {
        return network().p2pRegion
    }

    fun is4GDevice(): Boolean {
        return network().is4GDevice()
    }

    fun isIsFlow(): Boolean {
        return network().isIsFlow()
    }

    fun getDeviceSignal(): Int {
        return network().deviceSignal
    }

    fun getFlowCardChannel(): String? {
        return network().flowCardChannel
    }

    /**
     * The detection accessors from here on forward every call to detection(), so the first call
     * builds that facade.
     */
    fun getIntelligentLinkageSwitch(): Int {
        return detection().getIntelligentLinkageSwitch()
    }

    fun getHelpBtnPushSwitch(): String {
        return detection().getHelpBtnPushSwitch()
    }

    fun setHelpBtnPushSwitch(str: String) {
        detection().setHelpBtnPushSwitch(str)
    }

    /**
     * getVideoOnOffSwitch and getVideoOnOffEnable read two separate videoOnOff properties. Each
     * has its own setter near the end.
     */
    fun getVideoOnOffSwitch(): Int {
        return videoOnOff().videoOnOffSwitch
    }

    fun getVideoOnOffSchedule(): ScheduleBean? {
        return videoOnOff().getVideoOnOffSchedule()
    }

    fun setVideoOnOffSchedule(scheduleBean: ScheduleBean) {
        videoOnOff().setVideoOnOffSchedule(scheduleBean)
    }

    fun getVideoOnOffEnable(): Int {
        return videoOnOff().videoOnOffEnable
    }

    fun getAiChatEnable(): Int {
        return aiChat().aiChatEnable
    }

    fun setAiChatEnable(aiChatEnable: Int) {
        // The AI chat setters assign facade properties directly rather than calling setter
        // methods, so the facade properties themselves receive the value.
        aiChat().aiChatEnable = aiChatEnable
    }

    fun getReplyVolume(): Int {
        return aiChat().replyVolume
    }

    fun setReplyVolume(replyVolume: Int) {
        aiChat().replyVolume = replyVolume
    }

    fun setWakeSensitivity(wakeSensitivity: Int) {
        aiChat().wakeSensitivity = wakeSensitivity
    }

    fun getWakeSensitivity(): Int {
        return aiChat().wakeSensitivity
    }

    fun getSubtitleEnable(): Int {
        return aiChat().subtitleEnable
    }

    fun setSubtitleEnable(subtitleEnable: Int) {
        aiChat().subtitleEnable = subtitleEnable
    }

    fun getAntiPrySwitch(): Int {
        return doorLock().antiPrySwitch
    }

    fun getDoorLockStatus(): Int {
        return doorLock().doorLockStatus
    }

    fun getAlgButtonStatus(): Int {
        return detection().getAlgButtonStatus()
    }

    fun getAlgOpenStatus(): Int {
        return detection().getAlgOpenStatus()
    }

    fun setAlgOpenStatus(algOpenStatus: Int) {
        detection().setAlgOpenStatus(algOpenStatus)
    }

    fun getAlgoEftStream(): Int {
        return detection().getAlgoEftStream()
    }

    fun setAlgoEftStream(algoEftStream: Int) {
        detection().setAlgoEftStream(algoEftStream)
    }

    /**
     * This calls a different detection member from getAlgOpenStatus, so the two can return
     * different values.
     */
    fun getRealAlgOpenStatus(): Int {
        return detection().getRealAlgOpenStatus()
    }

    fun getLightMode(): Int {
        return lightAlarm().getLightMode()
    }

    fun setLightMode(lightMode: Int) {
        lightAlarm().setLightMode(lightMode)
    }

    fun getNightVisionMode(): Int {
        return lightAlarm().getNightVisionMode()
    }

    fun getAlarmVolume(): Int {
        return lightAlarm().getAlarmVolume()
    }

    fun setAlarmVolume(alarmVolume: Int) {
        lightAlarm().setAlarmVolume(alarmVolume)
    }

    fun getAlarmSoundSchedule(): ScheduleBean? {
        return lightAlarm().getAlarmSoundSchedule()
    }

    fun setAlarmSoundSchedule(bean: ScheduleBean) {
        lightAlarm().setAlarmSoundSchedule(bean)
    }

    fun setLightingBrightnessParam(settingBean: LightingBrightnessParam) {
        lightAlarm().setLightingBrightnessParam(settingBean)
    }

    fun getLightingBrightnessParam(): LightingBrightnessParam? {
        return lightAlarm().getLightingBrightnessParam()
    }

    /**
     * Reads straight from the held deviceInfo without any facade. It returns null when deviceInfo
     * is unset or has no Ali info. The Ali path of setDeviceInfoDetail uses it to read the old
     * status.
     */
    fun getAliLVDeviceInfo(): AliDeviceInfo? {
        return deviceInfo?.aliLVDeviceInfo
    }

    /**
     * Chains through getAliLVDeviceInfo, so it returns null when deviceInfo, its Ali info or the
     * ipc list is missing.
     */
    fun getIpcList(): List<AliIpcBean>? {
        return getAliLVDeviceInfo()?.ipc
    }

    /**
     * Does nothing when deviceInfo is null, so the value is lost if this is called before
     * setDeviceInfo.
     */
    fun setAliLVDeviceInfo(aliLVDeviceInfo: AliDeviceInfo?) {
        deviceInfo?.aliLVDeviceInfo = aliLVDeviceInfo
    }

    fun getBirdInfo(): BirdInfo? {
        return deviceInfo?.birdInfo
    }

    /**
     * Like setAliLVDeviceInfo, this is dropped silently while deviceInfo is null.
     */
    fun setBirdInfo(birdInfo: BirdInfo?) {
        deviceInfo?.birdInfo = birdInfo
    }

    fun getBelvirexDeviceInfo(): BelvirexDeviceInfo? {
        return deviceInfo?.belvirexDeviceInfo
    }

    fun getAlarmSoundSelect(): Int {
        return lightAlarm().getAlarmSoundSelect()
    }

    fun setAlarmSoundSelect(alarmSoundSelect: Int) {
        lightAlarm().setAlarmSoundSelect(alarmSoundSelect)
    }

    fun setNightVisionMode(mode: Int) {
        lightAlarm().setNightVisionMode(mode)
    }

    fun getMsgPushEnableValue(): Int {
        return recordPush().getMsgPushEnableValue()
    }

    fun getRecordType(): Int {
        return recordPush().getRecordType()
    }

    /**
     * Three schedule getters sit side by side. getMsgPushSchedule and getOldMsgPushSchedule return
     * CommonScheduleBean, and getNewMsgPushSchedule returns ScheduleBean. Each calls its own
     * recordPush member.
     */
    fun getMsgPushSchedule(): CommonScheduleBean? {
        return recordPush().getMsgPushSchedule()
    }

    fun getOldMsgPushSchedule(): CommonScheduleBean? {
        return recordPush().getOldMsgPushSchedule()
    }

    fun getNewMsgPushSchedule(): ScheduleBean? {
        return recordPush().getNewMsgPushSchedule()
    }

    fun getNewRecordSchedule(): ScheduleBean? {
        return recordPush().getNewRecordSchedule()
    }

    fun getDlRecordType(): Int {
        return recordPush().getDlRecordType()
    }

    fun getDlRecordDuration(): Int {
        return recordPush().getDlRecordDuration()
    }

    fun isSupportLowBatteryStopRecordSwitch(): Boolean {
        return recordPush().isSupportLowBatteryStopRecordSwitch()
    }

    fun getMsgPushEnable(): Boolean {
        return recordPush().getMsgPushEnable()
    }

    /**
     * The record schedule is typed Any?, so callers must check its runtime type. setRecordSchedule
     * takes a non-null Any.
     */
    fun getRecordSchedule(): Any? {
        return recordPush().getRecordSchedule()
    }

    fun getDlSubdividePushType(): Int {
        return recordPush().getDlSubdividePushType()
    }

    fun getSdcardFree(): String? {
        return recordPush().getSdcardFree()
    }

    fun getRecordQuality(): Int {
        return recordPush().getRecordQuality()
    }

    fun getPushAlarmType(): Int {
        return recordPush().getPushAlarmType()
    }

    fun getPushRate(): Int {
        return recordPush().getPushRate()
    }

    fun getQualityMode(): Int {
        return recordPush().getQualityMode()
    }

    fun getStorageStatus(): Int {
        return recordPush().getStorageStatus()
    }

    fun getStreamVideoQuality(): Int {
        return recordPush().getStreamVideoQuality()
    }

    fun setStreamVideoQuality(value: Int) {
        recordPush().setStreamVideoQuality(value)
    }

    fun getSupportHdrMode(): Int {
        return recordPush().getSupportHdrMode()
    }

    fun setSupportHdrMode(value: Int) {
        recordPush().setSupportHdrMode(value)
    }

    fun getSambaStatus(): Int {
        return recordPush().getSambaStatus()
    }

    fun setSambaStatus(value: Int) {
        recordPush().setSambaStatus(value)
    }

    /**
     * getVieoStandardRed and getVideoStandardRedSwitch call two different recordPush members.
     * setVideoStandardRed takes an Int.
     */
    fun getVieoStandardRed(): Boolean {
        return recordPush().getVieoStandardRed()
    }

    fun getVideoStandardRedSwitch(): Boolean {
        return recordPush().getVideoStandardRedSwitch()
    }

    fun setVideoStandardRed(videoStandardRed: Int) {
        recordPush().setVideoStandardRed(videoStandardRed)
    }

    /**
     * The telephone getters read through telephone(). setTelephoneInfo stores a CallInfoBean in
     * the telephoneCallInfo field instead.
     */
    fun getTelephoneSwitch(): String {
        return telephone().telephoneSwitch
    }

    fun getTelephoneFirstNumber(): String {
        return telephone().telephoneFirstNumber
    }

    fun getTelephonePhoneList(): List<String>? {
        return telephone().telephonePhoneList
    }

    fun getTelephonePhoneListStr(): String {
        return telephone().telephonePhoneListStr
    }

    fun getTelephoneStartTime(): String {
        return telephone().telephoneStartTime
    }

    fun getTelephoneEndTime(): String {
        return telephone().telephoneEndTime
    }

    fun getTelephoneCallInfoStatus(): String {
        return telephone().telephoneCallInfoStatus
    }

    fun getTelephoneCallExpiredTime(): String {
        return telephone().telephoneCallExpiredTime
    }

    fun getTelephoneCallLeftCallCount(): Int {
        return telephone().telephoneCallLeftCallCount
    }

    fun setTelephoneCallInfoStatus(status: String) {
        telephone().telephoneCallInfoStatus = status
    }

    fun isShowTelephoneCall(): Boolean {
        return telephone().isShowTelephoneCall
    }

    /**
     * The feature lookups go through features(). The separate local map set by
     * setLocalDeviceFeatures is not consulted here.
     */
    fun getDeviceFeaturesValue(feature: String): String? {
        return features().getDeviceFeaturesValue(feature)
    }

    fun isSupportDeviceFeatures(feature: String): Boolean {
        return features().isSupportDeviceFeatures(feature)
    }

    fun setMsgPushEnable(msgPushEnable: Boolean) {
        recordPush().setMsgPushEnable(msgPushEnable)
    }

    fun setPushAlarmType(pushAlarmType: Int) {
        recordPush().setPushAlarmType(pushAlarmType)
    }

    fun setPushRate(pushRate: Int) {
        recordPush().setPushRate(pushRate)
    }

    fun setRecordType(recordType: Int) {
        recordPush().setRecordType(recordType)
    }

    fun setMsgPushSchedule(commonScheduleBean: CommonScheduleBean?) {
        recordPush().setMsgPushSchedule(commonScheduleBean)
    }

    fun setOldMsgPushSchedule(obj: CommonScheduleBean) {
        recordPush().setOldMsgPushSchedule(obj)
    }

    fun setNewMsgPushSchedule(scheduleBean: ScheduleBean) {
        recordPush().setNewMsgPushSchedule(scheduleBean)
    }

    fun setNewRecordSchedule(scheduleBean: ScheduleBean) {
        recordPush().setNewRecordSchedule(scheduleBean)
    }

    fun setRecordSchedule(obj: Any) {
        recordPush().setRecordSchedule(obj)
    }

    fun setDlRecordType(type: Int) {
        recordPush().setDlRecordType(type)
    }

    fun setDlRecordDuration(recordDuration: Int) {
        recordPush().setDlRecordDuration(recordDuration)
    }

    fun setLowBatteryStopRecord(lowBatteryStopRecord: Int) {
        recordPush().setLowBatteryStopRecord(lowBatteryStopRecord)
    }

    fun setDlSubdividePushType(dlSubdividePushType: Int) {
        recordPush().setDlSubdividePushType(dlSubdividePushType)
    }

    fun setRecordQuality(recordQuality: Int) {
        recordPush().setRecordQuality(recordQuality)
    }

    fun setQualityMode(qualityMode: Int) {
        recordPush().setQualityMode(qualityMode)
    }

    fun getVolume(): Int {
        return features().getVolume()
    }

    fun setVolume(volume: Int) {
        features().setVolume(volume)
    }

    fun isDeviceFeaturesValueEquals(feature: String, targetValue: String?): Boolean {
        return features().isDeviceFeaturesValueEquals(feature, targetValue)
    }

    /**
     * Despite the is-prefix, this returns an Int. getSupportIsDls further down returns a Boolean
     * from a different features member.
     */
    fun isIsDls(): Int {
        return features().isIsDls()
    }

    fun supportDlLowPowerMode(): Boolean {
        return features().supportDlLowPowerMode()
    }

    /**
     * This support check goes to recordPush(), unlike its neighbour supportDlLowPowerMode, which
     * goes to features().
     */
    fun supportDlSubdividePushType(): Boolean {
        return recordPush().supportDlSubdividePushType()
    }

    fun setDlAlarmSwitch(dlAlarmSwitch: Int) {
        // The door-lock setters assign facade properties directly.
        doorLock().dlAlarmSwitch = dlAlarmSwitch
    }

    fun getDlAlarmSwitch(): Int {
        return doorLock().dlAlarmSwitch
    }

    fun setDlRemindSwitch(dlRemindSwitch: Int) {
        doorLock().dlRemindSwitch = dlRemindSwitch
    }

    fun getDlRemindSwitch(): Int {
        return doorLock().dlRemindSwitch
    }

    fun getDlOpendoorSwitch(): Int {
        return doorLock().dlOpendoorSwitch
    }

    fun setDlIntercomSwitch(mode: Int) {
        doorLock().dlIntercomSwitch = mode
    }

    fun getDlIntercomSwitch(): Int {
        return doorLock().dlIntercomSwitch
    }

    fun getDlReminderForGoout(): Int {
        return doorLock().dlReminderForGoout
    }

    fun getDlLockUserNum(): Int {
        return doorLock().dlLockUserNum
    }

    fun setDlOpendoorSwitch(dlOpendoorSwitch: Int) {
        doorLock().dlOpendoorSwitch = dlOpendoorSwitch
    }

    fun setDlReminderForGoout(dlReminderForGoout: Int) {
        doorLock().dlReminderForGoout = dlReminderForGoout
    }

    fun setAntiPrySwitch(antiPrySwitch: Int) {
        doorLock().antiPrySwitch = antiPrySwitch
    }

    fun isLockDoorMBQ(): Boolean {
        return doorLock().isLockDoorMBQ
    }


    /**
     * Assigns network().networkType directly, while setSSID and setLeftUsage call methods on the
     * facade.
     */
    fun setNetworkType(type: Int) {
        network().networkType = type
    }

    fun setLeftUsage(leftUsage: String) {
        network().setLeftUsage(leftUsage)
    }

    /**
     * Stores the caller's map reference, not a copy. Passing null clears the local features.
     */
    fun setLocalDeviceFeatures(deviceFeature: Map<String, String>?) {
        deviceLocalFeatures=deviceFeature
    }

    /**
     * While nothing is stored, each call returns a new empty map. Writes to that map are not kept
     * by this object.
     */
    fun getLocalDeviceFeatures(): Map<String, String> {
        return deviceLocalFeatures?:(mutableMapOf())
    }

    /**
     * Reads the cloudVas facade, not this class's csProvisionInfo field.
     */
    fun getCSProvisionInfo(): CSProvisionInfo? {
        return cloudVas().csProvisionInfo
    }

    fun setCSProvisionInfo(csProvisionInfo: CSProvisionInfo?) {
        cloudVas().csProvisionInfo = csProvisionInfo
    }

    fun getCSDisplay(): String? {
        return cloudVas().getCSDisplay()
    }

    fun setCSDisplay(str: String?) {
        cloudVas().setCSDisplay(str)
    }

    fun getCsExpireTime(): String? {
        return cloudVas().csExpireTime
    }

    fun getCSType(): String? {
        return cloudVas().csType
    }

    fun getCsBuyGuide(): String? {
        return cloudVas().csBuyGuide
    }

    fun setCsBuyGuide(csBuyGuide: String) {
        cloudVas().csBuyGuide = csBuyGuide
    }

    fun getVasType(): Int {
        return cloudVas().vasType
    }

    fun setVasType(vasType: Int) {
        cloudVas().vasType = vasType
    }


    fun getAiTransPkgInfo(): AiTransPkgInfo? {
        return cloudVas().aiTransPkgInfo
    }

    fun getIsClaimVas(): Boolean {
        return cloudVas().isClaimVas
    }

    /**
     * The permission checks are split across facades. Alarm push and SD playback permissions go to
     * recordPush(), and cloud storage permission goes to cloudVas().
     */
    fun hasAlarmPushMsgPermission(): Boolean {
        return recordPush().hasAlarmPushMsgPermission()
    }

    fun hasCloudStoragePermission(): Boolean {
        return cloudVas().hasCloudStoragePermission()
    }

    fun hasSdPlaybackPermission(): Boolean {
        return recordPush().hasSdPlaybackPermission()
    }

    fun setWhiteLightSwitch(value: Int) {
        lightAlarm().setWhiteLightSwitch(value)
    }

    fun getWhiteLightSwitch(): Int {
        return lightAlarm().getWhiteLightSwitch()
    }

    fun getLed(): Int {
        return lightAlarm().getLed()
    }

    fun setLed(led: Int) {
        lightAlarm().setLed(led)
    }

    fun getYellowLight(): Int {
        return lightAlarm().getYellowLight()
    }

    fun setYellowLight(yellowLight: Int) {
        lightAlarm().setYellowLight(yellowLight)
    }

    fun setBuzzer(buzzer: Int) {
        lightAlarm().setBuzzer(buzzer)
    }

    fun getBuzzer(): Int {
        return lightAlarm().getBuzzer()
    }

    fun getFillLightMode(): Int {
        return lightAlarm().getFillLightMode()
    }

    fun setFillLightMode(fillLightMode: Int) {
        lightAlarm().setFillLightMode(fillLightMode)
    }

    fun getFillLightTimeSchedule(): ScheduleBean? {
        return lightAlarm().getFillLightTimeSchedule()
    }

    fun setFillLightTimeSchedule(bean: ScheduleBean) {
        lightAlarm().setFillLightTimeSchedule(bean)
    }

    fun getFlashAlarm(): Int {
        return lightAlarm().getFlashAlarm()
    }

    fun setFlashAlarm(flashAlarm: Int) {
        lightAlarm().setFlashAlarm(flashAlarm)
    }

    fun getFlashAlarmMode(): Int {
        return lightAlarm().getFlashAlarmMode()
    }

    fun setFlashAlarmMode(alarmMode: Int) {
        lightAlarm().setFlashAlarmMode(alarmMode)
    }

    fun getFlashAlarmTimeSchedule(): ScheduleBean? {
        return lightAlarm().getFlashAlarmTimeSchedule()
    }

    fun setFlashAlarmTimeSchedule(scheduleBean: ScheduleBean) {
        lightAlarm().setFlashAlarmTimeSchedule(scheduleBean)
    }

    fun getSoundAlarmType(): String? {
        return lightAlarm().getSoundAlarmType()
    }

    fun getLightSchedule(): Any? {
        return lightAlarm().getLightSchedule()
    }

    fun getNewLightSchedule(): ScheduleBean? {
        return lightAlarm().getNewLightSchedule()
    }

    fun setNewLightSchedule(scheduleBean: ScheduleBean) {
        lightAlarm().setNewLightSchedule(scheduleBean)
    }

    fun setLightSchedule(lightSchedule: Any?) {
        lightAlarm().setLightSchedule(lightSchedule)
    }

    fun getIsBirdWatchState(): Boolean {
        return detection().getIsBirdWatchState()
    }

    fun setBirdWatchState(enable: Boolean) {
        detection().setBirdWatchState(enable)
    }

    fun getBirdDetection(): Boolean {
        return detection().getBirdDetection()
    }

    fun setBirdDetection(enable: Boolean) {
        detection().setBirdDetection(enable)
    }

    fun setBirdSensitivity(birdSensitivity: Int) {
        detection().setBirdSensitivity(birdSensitivity)
    }

    fun getBirdSensitivity(): Int {
        return detection().getBirdSensitivity()
    }

    /**
     * The bird service values come from cloudVas(), while the bird detection switches above come
     * from detection().
     */
    fun getBirdIsClaimVas(): Boolean {
        return cloudVas().birdIsClaimVas
    }

    fun getBirdExpireTime(): String? {
        return cloudVas().birdExpireTime
    }

    fun getBirdVasType(): Int {
        return cloudVas().birdVasType
    }

    fun getBirdDisplay(): String {
        return cloudVas().birdDisplay
    }

    fun getCsPkgName(): String {
        return cloudVas().csPkgName
    }

    fun getCsLiveThumbnailTips(): String {
        return cloudVas().csLiveThumbnailTips
    }


    fun getHasPromotion(): Int {
        return cloudVas().hasPromotion
    }

    fun getSupportNewCloud(): Boolean {
        return cloudVas().supportNewCloud
    }

    fun getSupportAiAudioTranscription(): Boolean {
        return cloudVas().supportAiAudioTranscription
    }

    fun getBirdAlgorithm(): Boolean {
        return cloudVas().birdAlgorithm
    }

    fun getFlowCardVasType(): Int {
        return cloudVas().flowCardVasType
    }

    /**
     * Package status is read from network(), but isIgnoreFcPackageStatus near the end reads
     * cloudVas().
     */
    fun getFcPackageStatus(): Int {
        return network().fcPackageStatus
    }

    fun getCloudStoragePauseState(): Int {
        return cloudVas().cloudStoragePauseState
    }

    fun setCloudStoragePauseState(cloudStoragePauseState: Int) {
        cloudVas().cloudStoragePauseState = cloudStoragePauseState
    }

    fun supportPowerCensus(): Boolean {
        return features().supportPowerCensus()
    }

    fun supportNewIndicator(): Boolean {
        return features().supportNewIndicator()
    }

    fun setFlipMirror(flipMirror: Int) {
        features().setFlipMirror(flipMirror)
    }

    fun getFlipMirror(): Int {
        return features().getFlipMirror()
    }

    fun setNightVisionStrategy(strategy: Int) {
        lightAlarm().setNightVisionStrategy(strategy)
    }

    fun getNightVisionStrategy(): Int {
        return lightAlarm().getNightVisionStrategy()
    }

    /**
     * The LCD accessors go to lcdScreen(). Most of the setters further down assign its properties
     * directly, while setScreenBean calls a method.
     */
    fun getLcdRotation(): Int {
        return lcdScreen().lcdRotation
    }

    fun getScreenBean(): com.belvirex.service.device.ScreenBean? {
        return lcdScreen().screenBean
    }

    fun getLcdDisplayType(): Int {
        return lcdScreen().lcdDisplayType
    }

    fun getLcdWallpaperId(): String? {
        return lcdScreen().lcdWallpaperId
    }

    fun getLcdWallpaperType(): Int {
        return lcdScreen().lcdWallpaperType
    }

    fun getLcdAutoLock(): Int {
        return lcdScreen().lcdAutoLock
    }

    fun getPowerSavingMode(): Int {
        return features().getPowerSavingMode()
    }

    fun getPowerSavingModeLock(): Int {
        return features().getPowerSavingModeLock()
    }

    fun setPowerSavingModeValue(powerSavingValue: Int) {
        features().setPowerSavingModeValue(powerSavingValue)
    }


    fun supportPreConnect(): Boolean {
        return features().supportPreConnect()
    }

    fun supportNewDeviceFeature(): Boolean {
        return features().supportNewDeviceFeature()
    }

    /**
     * The password and the switch are stored through separate features calls. Setting one does not
     * change the other here.
     */
    fun setSecurityEnhancePwd(securityEnhancePwd: String?) {
        features().setSecurityEnhancePwd(securityEnhancePwd)
    }

    fun setSecurityEnhanceSwitch(securityEnhanceSwitch: Int) {
        features().setSecurityEnhanceSwitch(securityEnhanceSwitch)
    }

    fun getSecurityEnhancePwd(): String? {
        return features().getSecurityEnhancePwd()
    }

    fun getSecurityEnhanceSwitch(): Int {
        return features().getSecurityEnhanceSwitch()
    }

    fun getBatteryWorkMode(): Int {
        return features().getBatteryWorkMode()
    }

    fun getSleepType(): String {
        return features().getSleepType()
    }

    fun isB1E(): Boolean {
        return features().isB1E()
    }

    fun isShowAICornerMarker(): Boolean {
        return features().isShowAICornerMarker()
    }

    fun isSupportBigModel(): Boolean {
        return features().isSupportBigModel()
    }

    /**
     * The relay switches are passed and returned as strings, one pair of accessors per relay.
     */
    fun setRelay1Switch(switch: String) {
        features().setRelay1Switch(switch)
    }

    fun getRelay1Switch(): String {
        return features().getRelay1Switch()
    }

    fun setRelay2Switch(switch: String) {
        features().setRelay2Switch(switch)
    }

    fun getRelay2Switch(): String {
        return features().getRelay2Switch()
    }

    fun isLockSavePowerMode(): Boolean {
        return features().isLockSavePowerMode()
    }

    fun isLockLowPowerMode(): Boolean {
        return features().isLockLowPowerMode()
    }

    fun isLowPowerDevice(): Boolean {
        return features().isLowPowerDevice()
    }

    fun setChargingStatus(str: String) {
        features().setChargingStatus(str)
    }

    fun getFixedTimeRebootBean(): FixedTimeRebootBean? {
        return features().getFixedTimeRebootBean()
    }

    fun setFixedTimeRebootBean(rebootBean: FixedTimeRebootBean) {
        features().setFixedTimeRebootBean(rebootBean)
    }

    fun getFixedTimeRebootSwitchStatus(): Int {
        return features().getFixedTimeRebootSwitchStatus()
    }

    fun getLiveMuteSwitch(): Int {
        return features().getLiveMuteSwitch()
    }

    fun setLiveMuteSwitch(liveMuteSwitch: Int) {
        features().setLiveMuteSwitch(liveMuteSwitch)
    }

    fun setFireSwitch(value: Int) {
        detection().setFireSwitch(value)
    }

    fun setFireSensitive(value: Int) {
        detection().setFireSensitive(value)
    }

    fun getFireSensitive(): Int {
        return detection().getFireSensitive()
    }

    fun getMdArea(): Int {
        return detection().getMdArea()
    }

    fun setMdArea(mdArea: Int) {
        detection().setMdArea(mdArea)
    }

    fun getPdArea(): Int {
        return detection().getPdArea()
    }

    fun setParcelDetection(parcelDetect: Int) {
        detection().setParcelDetection(parcelDetect)
    }

    fun setPdArea(area: Int) {
        detection().setPdArea(area)
    }

    fun setFaceDetection(faceDetection: Int) {
        detection().setFaceDetection(faceDetection)
    }

    fun getFaceDetect(): Int {
        return detection().getFaceDetect()
    }

    /**
     * Reads and writes cloudVas().isRadical. The radicalFlag field of this class is not involved
     * in either accessor.
     */
    fun isRadical(): Boolean {
        return cloudVas().isRadical
    }

    fun setRadical(radical: Boolean) {
        cloudVas().isRadical = radical
    }

    fun setVariableZoom(variableZoom: Int) {
        ptzCruise().setVariableZoom(variableZoom)
    }

    /**
     * Takes an Int in the setter but returns a String? here. Both calls go to ptzCruise().
     */
    fun getVariableZoom(): String? {
        return ptzCruise().getVariableZoom()
    }

    fun setPtzCoverStatus(cover: Int) {
        ptzCruise().setPtzCoverStatus(cover)
    }

    fun getPtzCoverStatus(): Int {
        return ptzCruise().getPtzCoverStatus()
    }

    fun setPtzHideMode(mode: Int) {
        ptzCruise().setPtzHideMode(mode)
    }

    /**
     * getPtzCoverState and getPtzCoverStatus call two different ptzCruise members.
     */
    fun getPtzCoverState(): Int {
        return ptzCruise().getPtzCoverState()
    }

    fun getPtzHideMode(): Int {
        return ptzCruise().getPtzHideMode()
    }

    fun setPtzHideSchedule(scheduleBean: ScheduleBean?) {
        ptzCruise().setPtzHideSchedule(scheduleBean)
    }

    fun getPtzHideSchedule(): ScheduleBean? {
        return ptzCruise().getPtzHideSchedule()
    }

    fun getCruiseSwitch(): Int {
        return ptzCruise().getCruiseSwitch()
    }

    fun setCruiseSet(settingBean: CruiseSettingBean) {
        ptzCruise().setCruiseSet(settingBean)
    }

    fun getCruiseSet(): CruiseSettingBean? {
        return ptzCruise().getCruiseSet()
    }

    /**
     * The first and second cruise settings are stored and read through separate ptzCruise members.
     */
    fun getSecondCruiseSet(): CruiseSettingBean? {
        return ptzCruise().getSecondCruiseSet()
    }

    fun setSecondCruiseSet(settingBean: CruiseSettingBean) {
        ptzCruise().setSecondCruiseSet(settingBean)
    }

    fun getCruiseModel(): Int {
        return ptzCruise().getCruiseModel()
    }

    fun setDetectType(type: Int) {
        detection().setDetectType(type)
    }

    fun getDetectionType(): Int {
        return detection().getDetectionType()
    }

    fun setDetectSensitivity(detectSensitivity: Int) {
        detection().setDetectSensitivity(detectSensitivity)
    }

    fun getDetectSensitivity(): Int {
        return detection().getDetectSensitivity()
    }

    fun getDetectDuration(): Int {
        return detection().getDetectDuration()
    }

    fun setDetectDuration(detectDuration: Int) {
        detection().setDetectDuration(detectDuration)
    }

    fun supportIntelligent(): Boolean {
        return detection().supportIntelligent()
    }

    fun setIntelligentLinkageSwitch(intelligentLinkage: Int) {
        detection().setIntelligentLinkageSwitch(intelligentLinkage)
    }

    fun setPersonDetection(value: Int) {
        detection().setPersonDetection(value)
    }

    //动检灵敏度
    fun getMdSensitivity(): Int {
        return detection().getMdSensitivity()
    }

    fun setMdSensitivity(mdSensitivity: Int) {
        detection().setMdSensitivity(mdSensitivity)
    }

    fun setCryDetection(cryDetect: Int) {
        detection().setCryDetection(cryDetect)
    }

    fun getCryDect(): Int {
        return detection().getCryDect()
    }

    fun setCrySensitive(crySensitive: Int) {
        detection().setCrySensitive(crySensitive)
    }

    fun getCrySensitive(): Int {
        return detection().getCrySensitive()
    }

    fun getCrySensitiveSwitch(): Int {
        return detection().getCrySensitiveSwitch()
    }

    fun setPirOn(status: Int) {
        detection().setPirOn(status)
    }

    /**
     * getPirOn and getPirStrength return Any?, while their setters take an Int.
     */
    fun getPirOn(): Any? {
        return detection().getPirOn()
    }

    fun setPirStrength(len: Int) {
        detection().setPirStrength(len)
    }

    fun getPirStrength(): Any? {
        return detection().getPirStrength()
    }

    fun getAutoTrack(): Int {
        return detection().getAutoTrack()
    }

    fun setAutoTrack(autoTrack: Int) {
        detection().setAutoTrack(autoTrack)
    }

    fun getGestureSensitive(): Int {
        return detection().getGestureSensitive()
    }

    fun setGestureSensitive(value: Int) {
        detection().setGestureSensitive(value)
    }

    fun setPetDetection(petDetect: Int) {
        detection().setPetDetection(petDetect)
    }

    fun getPetDetect(): Int {
        return detection().getPetDetect()
    }

    fun setPetSensitivity(petSensitive: Int) {
        detection().setPetSensitivity(petSensitive)
    }

    fun getPetSenSitiveSwitch(): Int {
        return detection().getPetSenSitiveSwitch()
    }

    fun getPetArea(): Int {
        return detection().getPetArea()
    }

    fun setPetArea(area: Int) {
        detection().setPetArea(area)
    }

    fun setParcelSenSitiveSwitch(parcelSenSitiveSwitch: Int) {
        detection().setParcelSenSitiveSwitch(parcelSenSitiveSwitch)
    }

    fun getParcelSenSitiveSwitch(): Int {
        return detection().getParcelSenSitiveSwitch()
    }

    fun getParcelDetect(): Int {
        return detection().getParcelDetect()
    }

    fun getParcelArea(): Int {
        return detection().getParcelArea()
    }

    fun setVehicleArea(area: Int) {
        detection().setVehicleArea(area)
    }

    fun getVehicleArea(): Int {
        return detection().getVehicleArea()
    }

    fun getAudiosenSitiveSwitch(): Int {
        return detection().getAudiosenSitiveSwitch()
    }

    fun setAudiosenSitiveSwitch(audioSensitive: Int) {
        detection().setAudiosenSitiveSwitch(audioSensitive)
    }

    fun getPersonTrackEnable(): Int {
        return detection().getPersonTrackEnable()
    }

    fun setPersonTrackEnable(value: Int) {
        detection().setPersonTrackEnable(value)
    }

    fun setPersonSensitivity(value: Int) {
        detection().setPersonSensitivity(value)
    }

    fun getPersonSensitivity(): Int {
        return detection().getPersonSensitivity()
    }

    fun getPersonSwitch(): Int {
        return detection().getPersonSwitch()
    }

    fun setPersonSwitch(personSwitch: Int) {
        detection().setPersonSwitch(personSwitch)
    }

    fun setCarSwitch(value: Int) {
        detection().setCarSwitch(value)
    }

    /**
     * The child lock status is kept on the LCD facade, not the detection or door-lock facade.
     */
    fun getChildLockStatus(): Int {
        return lcdScreen().childLockStatus
    }

    fun setChildLockStatus(value: Int) {
        lcdScreen().childLockStatus = value
    }

    fun setCarSensitivity(value: Int) {
        detection().setCarSensitivity(value)
    }

    fun getDlLcdAutoScreenBright(): Int {
        return lcdScreen().dlLcdAutoScreenBright
    }

    fun getDlLcdAutoScreenBrightDuration(): Int {
        return lcdScreen().dlLcdAutoScreenBrightDuration
    }

    fun setDlLcdAutoScreenBright(value: Int) {
        lcdScreen().dlLcdAutoScreenBright = value
    }

    fun setDlChildDetSwitch(value: Int) {
        detection().setDlChildDetSwitch(value)
    }

    fun getCarSensitivity(): Int {
        return detection().getCarSensitivity()
    }

    fun setDlLcdAutoScreenBrightDuration(value: Int) {
        lcdScreen().dlLcdAutoScreenBrightDuration = value
    }

    fun setDlPackageDetSwitch(value: Int) {
        detection().setDlPackageDetSwitch(value)
    }

    fun getDlChildDetSwitch(): Int {
        return detection().getDlChildDetSwitch()
    }

    fun getCarSwitch(): Int {
        return detection().getCarSwitch()
    }

    fun getDlPackageDetSwitch(): Int {
        return detection().getDlPackageDetSwitch()
    }

    fun setVideoOnOffSwitch(value: Int) {
        videoOnOff().videoOnOffSwitch = value
    }

    fun setVideoOnOffEnable(value: Int) {
        videoOnOff().videoOnOffEnable = value
    }

    fun setLcdDisplayType(value: Int) {
        lcdScreen().lcdDisplayType = value
    }

    fun setLcdAutoLock(value: Int) {
        lcdScreen().lcdAutoLock = value
    }


    fun setScreenBean(screen: ScreenBean) {
        lcdScreen().setScreenBean(screen)
    }

    fun setLcdWallpaperId(value: String?) {
        lcdScreen().lcdWallpaperId = value
    }

    fun setLcdWallpaperType(value: Int) {
        lcdScreen().lcdWallpaperType = value
    }

    fun setLcdRotation(value: Int) {
        lcdScreen().lcdRotation = value
    }

    /**
     * The getter returns a String, while setAntiFlickerMode takes an Int.
     */
    fun getAntiFlickerMode(): String {
        return lightAlarm().getAntiFlickerMode()
    }

    fun setAntiFlickerMode(mode: Int) {
        lightAlarm().setAntiFlickerMode(mode)
    }

    fun supportTweCall(): Boolean {
        return telephone().supportTweCall()
    }

    /**
     * Returns the held instance, not a copy, so changes made through it show up in getProperties
     * and getDeviceSettingsInfo.
     */
    fun getDeviceInfoDetail(): DeviceInfoDetail {
        return deviceInfoDetail
    }

    /**
     * Returns null until the detail holds settings info, because deviceInfoDetail itself is never
     * null.
     */
    fun getDeviceSettingsInfo(): DeviceSettingsInfo? {
        return deviceInfoDetail.deviceSettingsInfo
    }

    /**
     * 设置呼叫信息
     */
    fun setTelephoneInfo(telephoneInfo: CallInfoBean) {
        telephoneCallInfo = telephoneInfo
    }

    /**
     * 获取呼叫信息
     */
    fun getTelephoneInfo(): CallInfoBean? {
        return telephoneCallInfo
    }

    // 子设备信息
    fun getAliSonDeviceList(): AliSonDeviceList? {
        return aliSonDeviceList
    }

    /**
     * Replaces the held list. setDeviceInfoDetail keeps the list on its Ali path.
     */
    fun setAliSonDeviceList(aliSonDeviceList: AliSonDeviceList) {
        this.aliSonDeviceList = aliSonDeviceList
    }

    fun setAliProperties(aliProperties: AliProperties) {
        this.aliProperties = aliProperties
    }

    fun getAliProperties(): AliProperties? {
        return aliProperties
    }

    fun getSolution(): String {

        // A missing deviceInfo and a null solution both read as "BELVIREX". By default,
        // isPlatformBelvirex is therefore true and isPlatformAli is false.
        return deviceInfo?.solution ?: "BELVIREX"
    }

    /**
     * Does nothing when deviceInfo is null. Setting null makes getSolution report "BELVIREX"
     * again.
     */
    fun setSolution(solution: String?) {
        deviceInfo?.solution = solution
    }

    fun getDeviceInfo(): DeviceInfo? {
        return deviceInfo
    }

    /**
     * Replaces the base info but keeps two pieces of the old state: the Ali status, when the new
     * info lacks one, and the new-message flag. Both are read from the old object before the field
     * is overwritten. Reversing that order would read the incoming object instead and lose them.
     */
    fun setDeviceInfo(deviceInfo: DeviceInfo) {

        val aliLVDeviceInfoStatus = this.deviceInfo?.aliLVDeviceInfo?.status

        // The flag is true when either the old deviceInfo or the isHasNew field marked something
        // new.
        val flag = this.deviceInfo?.hasNew == true || this.isHasNew == true

        this.deviceInfo = deviceInfo

        // The old status is carried over only when it is non-empty and the new one is null or
        // empty. For example, an old status "1" and a new deviceInfo with no Ali info give a fresh
        // AliDeviceInfo whose status is "1". A new status "2" is left as is.
        if (!aliLVDeviceInfoStatus.isNullOrEmpty() && this.deviceInfo?.aliLVDeviceInfo?.status.isNullOrEmpty()) {
            if (this.deviceInfo?.aliLVDeviceInfo == null) this.deviceInfo?.aliLVDeviceInfo = (
                AliDeviceInfo()
            )
            this.deviceInfo?.aliLVDeviceInfo?.status = aliLVDeviceInfoStatus
        }
        // The new-message state is sticky: an incoming deviceInfo with hasNew false cannot clear a
        // true flag here.
        if (flag) {
            this.isHasNew = true
            this.deviceInfo?.hasNew = this.isHasNew
        }
    }
    /**
     * Returns null when the detail has no settings info or the settings have no properties.
     */
    fun getProperties(): Properties? {
        return deviceInfoDetail.deviceSettingsInfo?.properties
    }

    /**
     * A null properties chain gives false. For example, with feature_list [3, 7], code 7 gives
     * true and code 5 gives false.
     */
    fun hasFeatureInProperties(featureCode: Int): Boolean {
        return getFeaturelistInProperties()?.contains(featureCode) ?: false
    }

    fun getFeaturelistInProperties(): List<Int>? {
        return getProperties()?.feature_list
    }

    fun getSupportIsDls(): Boolean {
        return features().getSupportIsDls()
    }

    fun getSupportSdcardFormattingProg(): Boolean {
        return features().getSupportSdcardFormattingProg()
    }

    /**
     * On every path, this replaces both deviceInfoDetail and deviceInfo with the incoming detail
     * and its deviceListInfo. Only the Ali path below restores state afterwards.
     */
    fun setDeviceInfoDetail(deviceInfoDetail: DeviceInfoDetail) {
        //非Ali设备，原有的处理
        if (!isPlatformAli()) {
            // The platform check reads the deviceInfo held before this call, so the incoming
            // detail cannot change which path runs. With no deviceInfo yet, the solution defaults
            // to BELVIREX and this path runs. It replaces the detail and deviceInfo with nothing
            // carried over.
            this.deviceInfoDetail = deviceInfoDetail
            this.deviceInfo = deviceInfoDetail.deviceListInfo
            return
        }
        // Ali设备：保留原有的属性、子设备、状态及新消息标记
        val properties = this.aliProperties
        val sonDeviceList = this.aliSonDeviceList
        // The status and the new-message flag come from the deviceInfo held before this call, so
        // they must be read before the reassignment on the lines below.
        val aliDeviceInfoStatus = this.getAliLVDeviceInfo()?.status
        val flag = this.isHasNew == true || this.deviceInfo?.hasNew == true

        this.deviceInfoDetail = deviceInfoDetail
        // After this line, getSolution and the Ali getters read the incoming deviceListInfo.
        this.deviceInfo = deviceInfoDetail.deviceListInfo
        if (properties != null) {
            this.aliProperties = properties
        }
        if (sonDeviceList != null) {
            this.aliSonDeviceList = sonDeviceList
        }
        // A non-empty old Ali status is passed to identity().setAliStatus after the swap. This
        // happens even when the incoming info carries a status of its own, unlike setDeviceInfo,
        // which keeps a non-empty new status.
        if (!aliDeviceInfoStatus.isNullOrEmpty()) {
            this.setAliStatus(aliDeviceInfoStatus)
        }

        // As in setDeviceInfo, a true marker on either source stays true after the swap.
        if (flag) {
            this.isHasNew = true
            this.deviceInfo?.hasNew = true
        }
    }

    private fun platformType(): DeviceType {
        // Any solution other than "ALILV" maps to BELVIREX, including unknown values.
        if (this.isPlatformBelvirex()) {
            return DeviceType.BELVIREX
        } else if (this.isPlatformAli()) {
            return DeviceType.ALI
        } else {
            return DeviceType.BELVIREX
        }
    }

    // 反序列化时复用缓存中同一设备的实例
    private fun readResolve(): Any {
        // Java serialization calls readResolve after reading the object. getDeviceId goes through
        // identity(), which builds a fresh facade on this just-read instance. A blank ID skips the
        // cache and keeps this instance.
        if (getDeviceId().isNotBlank()) {
            // If DeviceListManager already holds an instance for this ID, that instance is
            // returned. The freshly read copy is then dropped, and its data is not merged into the
            // held one.
            var oldNewDeviceInfo = DeviceListManager.getNewDeviceInfo(getDeviceId())
            if (oldNewDeviceInfo == null) {
                // When there is no held instance, the result of saveNewDeviceInfo(this) is
                // returned. If that result is null, this instance is returned instead.
                oldNewDeviceInfo = DeviceListManager.saveNewDeviceInfo(this)
                if (oldNewDeviceInfo == null) {
                    return this
                }
            }
            return oldNewDeviceInfo
        }
        return this
    }

    /**
     * Stores only the flag. The local lighting accessors below go through lightAlarm() regardless
     * of this mode.
     */
    fun setLocalMode(localMode: Boolean) {
        this.isLocalMode = localMode
    }

    fun isLocalMode(): Boolean {
        return isLocalMode
    }

    /**
     * Returns null until setLocalProperties is called. The setter takes a non-null value, so the
     * public setter cannot clear it.
     */
    fun getLocalProperties(): LocalModeDeviceProperties? {
        return localProperties
    }

    fun setLocalProperties(localProperties: LocalModeDeviceProperties) {
        this.localProperties = localProperties
    }

    /**
     * The local lighting mode and level are read and written through lightAlarm(), not through
     * localProperties.
     */
    fun getLocalLightingMode(): Int {
        return lightAlarm().getLocalLightingMode()
    }

    fun setLocalLightingMode(mode: Int) {
        lightAlarm().setLocalLightingMode(mode)
    }

    fun getLocalLightingLevel(): Int {
        return lightAlarm().getLocalLightingLevel()
    }

    fun setLocalLightingLevel(level: Int) {
        lightAlarm().setLocalLightingLevel(level)
    }

    /**
     * The expiry and unclaimed-package flags are read from cloudVas() as Booleans.
     */
    fun isCSExpire(): Boolean {
        return cloudVas().isCSExpire
    }

    fun isExistUnclaimedPkg(): Boolean {
        return cloudVas().isExistUnclaimedPkg
    }

    fun isIgnoreFcPackageStatus(): Boolean {
        return cloudVas().isIgnoreFcPackageStatus
    }

    companion object {
        /**
         * This is the only constructor call in the module. Because the constructor is private,
         * code outside the class uses create().
         */
        internal fun create() = NewDeviceInfo()
    }

    /**
     * Java deserialization does not run this constructor, since the serialization machinery
     * bypasses constructors of Serializable classes. The transient facade fields are then simply
     * left null.
     */
    private constructor(){
    }
}
