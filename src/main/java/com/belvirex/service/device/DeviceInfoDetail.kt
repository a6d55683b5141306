/*
 * Bundles a device's feature list, settings, package and habit data with the DeviceInfo it was
 * listed under, and derives a fake pan/tilt flag from the feature list. Every constructor
 * parameter defaults to null, so the class can be built without arguments and filled in later. The
 * hand-written toString prints the same ten properties, in the order they are declared.
 */
package com.belvirex.service.device

import java.io.Serializable

data class DeviceInfoDetail(
    var supportWheelControlPtz: String? = null,
    var featureList: List<Feature>? = null,
    var deviceSettingsInfo: DeviceSettingsInfo? = null,
    var deviceListInfo: DeviceInfo? = null,
    var fcPkgInfo: FcPkgInfo? = null,
    var csPkgInfo: CsPkgInfo? = null,
    var userHabitsList: List<UserHabitInfoBean>? = null,
    var filterOpen: Boolean? = null,
    var whether4GDevice: String? = null,
    var aiTransPkgList: List<AiTransPkgInfo>? = null
) : Serializable {

    // True only for IRONMAN firmware that reports a fake pan/tilt control
    val falsePtzControl: Boolean
        get() {
            var isFalsePtz = false
            // find returns the first match, so if a feature name appears twice only the earliest
            // entry counts. A null featureList gives null here and leaves the flag false.
            val s = featureList?.find { it.featureName == "software_framework" }
            if (s?.featureValue == "IRONMAN") {
                // This is checked only after the framework matches, and both comparisons are exact
                // and case-sensitive. For example, "IRONMAN" with false_yuntai_control "y", "N" or
                // missing gives false.
                val feature = featureList?.find { it.featureName == "false_yuntai_control" }
                if (feature?.featureValue == "Y") {
                    isFalsePtz = true
                }
            }
            return isFalsePtz
        }

    /**
     * The derived falsePtzControl flag is not printed, so log output does not show it.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("DeviceInfoDetail(")
        sb.append("supportWheelControlPtz=")
        sb.append(supportWheelControlPtz)
        sb.append(", featureList=")
        sb.append(featureList)
        sb.append(", deviceSettingsInfo=")
        sb.append(deviceSettingsInfo)
        sb.append(", deviceListInfo=")
        sb.append(deviceListInfo)
        sb.append(", fcPkgInfo=")
        sb.append(fcPkgInfo)
        sb.append(", csPkgInfo=")
        sb.append(csPkgInfo)
        sb.append(", userHabitsList=")
        sb.append(userHabitsList)
        sb.append(", filterOpen=")
        sb.append(filterOpen)
        sb.append(", whether4GDevice=")
        sb.append(whether4GDevice)
        sb.append(", aiTransPkgList=")
        sb.append(aiTransPkgList)
        sb.append(")")
        return sb.toString()
    }
}
