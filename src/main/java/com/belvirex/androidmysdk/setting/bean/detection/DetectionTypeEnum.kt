/*
 * Maps each detection kind to a fixed integer code, running from 0 to 9.
 */
package com.belvirex.androidmysdk.setting.bean.detection

enum class DetectionTypeEnum(val code: Int) {

    MOVE(0),

    HUMAN(1),

    CAR(2),

    VOICE(3),

    PET(4),

    CRY(5),

    HUMAN_TRACK(6),

    PACKAGE(7),

    FACE(8),

    BIRD(9)
}
