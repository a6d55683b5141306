package com.belvirex.androidmysdk.setting.bean.sensor

import java.io.Serializable

/**
 * One 433 MHz sensor paired with the device.
 */
class Sensor433Bean : Serializable
