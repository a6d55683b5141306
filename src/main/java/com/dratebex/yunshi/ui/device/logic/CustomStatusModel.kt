/*
 * Holds a device's status values as mutable integers that each default to zero, so an empty
 * instance can be created first and its fields set one at a time.
 */
package com.dratebex.yunshi.ui.device.logic

/**
 * As a data class, equals, hashCode and copy() use all seventeen fields.
 */
data class CustomStatusModel(
    var siren:Int = 0,
    var screenStatus:Int = 0,
    var wifiStrength:Int = 0,
    var devDormancy:Int = 0,
    var antiFlicker:Int = 0,
    var changeResolution:Int = 0,
    var sdCardStatus:Int = 0,
    var devVolume:Int = 0,
    var motionDetect:Int = 0,
    var personDetect:Int = 0,
    var whiteLight:Int = 0,
    var devIndicator:Int = 0,
    var sdStorageMode:Int = 0,
    var sdStorageStatus:Int = 0,
    var sdTotalSizeMb:Int = 0,
    var sdFreeSizeMb:Int = 0,
    var speechRecognition:Int = 0,
)
