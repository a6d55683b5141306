/*
 * Wraps one NewDeviceInfo and maps each detection setting to a single field. Most values are read
 * and written through device.getProperties(), while the algorithm switches and birdInfo go through
 * device.deviceInfo. Every call looks its source up again, so nothing is held here, and a setter's
 * value shows in a later getter only through whatever object the device returns. Setters change
 * that object in memory; this class sends nothing to the device.
 */
package com.belvirex.devicelist.data.props

import com.belvirex.devicelist.data.DeviceFeatures
import com.belvirex.devicelist.data.NewDeviceInfo

/**
 * Detection settings of a device (motion, person, pet, parcel, vehicle, cry, fire, face, PIR,
 * tracking, bird) as the Belvirex platform reports them in device.getProperties(); the algorithm
 * switches and the bird package come with the device info. When the source is null, getters give 0
 * (false) and setters do nothing.
 */
class DetectionProps(private val device: NewDeviceInfo) {

    /**
     * A getter's 0 means either a stored 0 or no properties at all, and the two cases can't be
     * told apart from here.
     */
    fun getIntelligentLinkageSwitch(): Int = device.getProperties()?.intelligent_linkage ?: 0

    fun setIntelligentLinkageSwitch(intelligentLinkage: Int) {
        device.getProperties()?.intelligent_linkage = intelligentLinkage
    }

    /**
     * Asks the device's feature list, not the linkage switch, so a device can hold a switch value
     * while this returns false.
     */
    fun supportIntelligent(): Boolean = device.isSupportDeviceFeatures(DeviceFeatures.support_intelligent_linkage)

    /**
     * Kept as a string, unlike most switches here; missing properties give an empty string.
     */
    fun getHelpBtnPushSwitch(): String = device.getProperties()?.help_bution_push_switch ?: ""

    fun setHelpBtnPushSwitch(str: String) {
        device.getProperties()?.help_bution_push_switch = str
    }

    /**
     * Read from deviceInfo, not from properties. A device with properties but no deviceInfo gives
     * 0 here, and the matching setter then does nothing.
     */
    fun getAlgButtonStatus(): Int = device.deviceInfo?.algButtonStatus ?: 0

    fun getAlgOpenStatus(): Int = device.deviceInfo?.algOpenStatus ?: 0

    fun setAlgOpenStatus(algOpenStatus: Int) {
        device.deviceInfo?.algOpenStatus = algOpenStatus
    }

    /**
     * The algorithms' master switch only counts where the device shows it (button status 1).
     */
    fun getRealAlgOpenStatus(): Int = if (getAlgButtonStatus() == 1) getAlgOpenStatus() else 0

    fun getAlgoEftStream(): Int = device.getProperties()?.algoEftStream ?: 0

    fun setAlgoEftStream(algoEftStream: Int) {
        device.getProperties()?.algoEftStream = algoEftStream
    }

    /**
     * Only the exact string "Y" reads as on. "N", lowercase "y", any other text, a null value or a
     * missing birdInfo all read as off.
     */
    fun getIsBirdWatchState(): Boolean = device.deviceInfo?.birdInfo?.bird_watch == "Y"

    fun setBirdWatchState(enable: Boolean) {
        // Writes "Y" or "N". When birdInfo is null the call does nothing and the getter keeps
        // returning false.
        device.deviceInfo?.birdInfo?.bird_watch = if (enable) "Y" else "N"
    }

    fun getBirdDetection(): Boolean = device.deviceInfo?.birdInfo?.bird_detection == "Y"

    fun setBirdDetection(enable: Boolean) {
        device.deviceInfo?.birdInfo?.bird_detection = if (enable) "Y" else "N"
    }

    fun getBirdSensitivity(): Int = device.getProperties()?.bdsensitivity ?: 0

    fun setBirdSensitivity(birdSensitivity: Int) {
        device.getProperties()?.bdsensitivity = birdSensitivity
    }

    /**
     * This class has no getter for fire_detect; the setter only writes the field.
     */
    fun setFireSwitch(value: Int) {
        device.getProperties()?.fire_detect = value
    }

    fun getFireSensitive(): Int = device.getProperties()?.firesensitivity ?: 0

    fun setFireSensitive(value: Int) {
        device.getProperties()?.firesensitivity = value
    }

    fun getMdArea(): Int = device.getProperties()?.mdarea ?: 0

    fun setMdArea(mdArea: Int) {
        device.getProperties()?.mdarea = mdArea
    }

    fun getMdSensitivity(): Int = device.getProperties()?.mdsensitivity ?: 0

    fun setMdSensitivity(mdSensitivity: Int) {
        device.getProperties()?.mdsensitivity = mdSensitivity
    }

    fun getPdArea(): Int = device.getProperties()?.pdarea ?: 0

    fun setPdArea(area: Int) {
        device.getProperties()?.pdarea = area
    }

    fun getPersonSwitch(): Int = device.getProperties()?.person_detect ?: 0

    /**
     * setPersonSwitch and setPersonDetection write the same field, so either one changes what
     * getPersonSwitch returns.
     */
    fun setPersonSwitch(personSwitch: Int) {
        device.getProperties()?.person_detect = personSwitch
    }

    fun setPersonDetection(value: Int) {
        device.getProperties()?.person_detect = value
    }

    fun getPersonSensitivity(): Int = device.getProperties()?.pdsensitivity ?: 0

    fun setPersonSensitivity(value: Int) {
        device.getProperties()?.pdsensitivity = value
    }

    fun getPersonTrackEnable(): Int = device.getProperties()?.person_track_enable ?: 0

    fun setPersonTrackEnable(value: Int) {
        device.getProperties()?.person_track_enable = value
    }

    fun getParcelDetect(): Int = device.getProperties()?.parcel_detect ?: 0

    fun setParcelDetection(parcelDetect: Int) {
        device.getProperties()?.parcel_detect = parcelDetect
    }

    fun getParcelSenSitiveSwitch(): Int = device.getProperties()?.parcel_det_sensitivity ?: 0

    fun setParcelSenSitiveSwitch(parcelSenSitiveSwitch: Int) {
        device.getProperties()?.parcel_det_sensitivity = parcelSenSitiveSwitch
    }

    /**
     * Read only; this class has no setter for parcel_area.
     */
    fun getParcelArea(): Int = device.getProperties()?.parcel_area ?: 0

    fun getFaceDetect(): Int = device.getProperties()?.FaceDetEnable ?: 0

    fun setFaceDetection(faceDetection: Int) {
        device.getProperties()?.FaceDetEnable = faceDetection
    }

    /**
     * getDetectionType and setDetectType share the DetectType field despite their different names.
     */
    fun getDetectionType(): Int = device.getProperties()?.DetectType ?: 0

    fun setDetectType(type: Int) {
        device.getProperties()?.DetectType = type
    }

    fun getDetectSensitivity(): Int = device.getProperties()?.detect_sensitivity ?: 0

    fun setDetectSensitivity(detectSensitivity: Int) {
        device.getProperties()?.detect_sensitivity = detectSensitivity
    }

    fun getDetectDuration(): Int = device.getProperties()?.detect_duration ?: 0

    fun setDetectDuration(detectDuration: Int) {
        device.getProperties()?.detect_duration = detectDuration
    }

    fun getCryDect(): Int = device.getProperties()?.cryDetect ?: 0

    fun setCryDetection(cryDetect: Int) {
        device.getProperties()?.cryDetect = cryDetect
    }

    fun getCrySensitive(): Int = device.getProperties()?.crySensitive ?: 0

    /**
     * Returns exactly what getCrySensitive returns, since both read crySensitive.
     */
    fun getCrySensitiveSwitch(): Int = getCrySensitive()

    fun setCrySensitive(crySensitive: Int) {
        device.getProperties()?.crySensitive = crySensitive
    }

    /**
     * PIR values come as the device sends them (a number or a string), so they are handed on as
     * they are.
     */
    fun getPirOn(): Any? = device.getProperties()?.pir_on

    /**
     * Stores an Int, so after this call getPirOn returns an Int even where the device had sent a
     * string. setPirStrength does the same for pir_strength.
     */
    fun setPirOn(status: Int) {
        device.getProperties()?.pir_on = status
    }

    fun getPirStrength(): Any? = device.getProperties()?.pir_strength

    fun setPirStrength(len: Int) {
        device.getProperties()?.pir_strength = len
    }

    fun getAutoTrack(): Int = device.getProperties()?.autotrack ?: 0

    fun setAutoTrack(autoTrack: Int) {
        device.getProperties()?.autotrack = autoTrack
    }

    fun getGestureSensitive(): Int = device.getProperties()?.gesturesensitivity ?: 0

    fun setGestureSensitive(value: Int) {
        device.getProperties()?.gesturesensitivity = value
    }

    fun getPetDetect(): Int = device.getProperties()?.petDetect ?: 0

    fun setPetDetection(petDetect: Int) {
        device.getProperties()?.petDetect = petDetect
    }

    fun getPetSenSitiveSwitch(): Int = device.getProperties()?.petSensitive ?: 0

    fun setPetSensitivity(petSensitive: Int) {
        device.getProperties()?.petSensitive = petSensitive
    }

    fun getPetArea(): Int = device.getProperties()?.petArea ?: 0

    fun setPetArea(area: Int) {
        device.getProperties()?.petArea = area
    }

    fun getVehicleArea(): Int = device.getProperties()?.vehicle_area ?: 0

    fun setVehicleArea(area: Int) {
        device.getProperties()?.vehicle_area = area
    }

    fun getCarSwitch(): Int = device.getProperties()?.vehicle_detect ?: 0

    fun setCarSwitch(value: Int) {
        device.getProperties()?.vehicle_detect = value
    }

    fun getCarSensitivity(): Int = device.getProperties()?.vdsensitivity ?: 0

    fun setCarSensitivity(value: Int) {
        device.getProperties()?.vdsensitivity = value
    }

    fun getAudiosenSitiveSwitch(): Int = device.getProperties()?.audiosensitive ?: 0

    fun setAudiosenSitiveSwitch(audioSensitive: Int) {
        device.getProperties()?.audiosensitive = audioSensitive
    }

    /**
     * The dl_ switches follow the same rule as the rest: 0 when properties are missing, and no
     * effect from the setter then.
     */
    fun getDlChildDetSwitch(): Int = device.getProperties()?.dl_child_det_switch ?: 0

    fun setDlChildDetSwitch(value: Int) {
        device.getProperties()?.dl_child_det_switch = value
    }

    fun getDlPackageDetSwitch(): Int = device.getProperties()?.dl_package_det_switch ?: 0

    fun setDlPackageDetSwitch(value: Int) {
        device.getProperties()?.dl_package_det_switch = value
    }
}
