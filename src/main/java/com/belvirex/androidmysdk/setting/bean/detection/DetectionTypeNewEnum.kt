/*
 * A second, separate table of codes, so FACE is 1 here but 8 in DetectionTypeEnum.
 */
package com.belvirex.androidmysdk.setting.bean.detection

enum class DetectionTypeNewEnum(val code: Int) {

    FACE_RECOGNITION(0),

    FACE(1),

    FIRE(2),

    GESTURE(3)
}
