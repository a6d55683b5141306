/*
 * Serializable data class for a PTZ position, with default values for all fields. Its hand-written
 * equals and hashCode use the same seven properties, so equal objects always give the same hash.
 */
package com.belvirex.androidmysdk.live.bean

import java.io.Serializable

/**
 * 云台位置信息
 */
data class PtzPosition constructor(
    val isFlip: Boolean = false,
    val status: Int = 0,
    val direct: Int = 0,
    val xMaxSteps: Int = 0,
    val yMaxSteps: Int = 0,
    val xCurStep: Int = 0,
    val yCurStep: Int = 0
) : Serializable {
    /**
     * Starts with isFlip's hash, then for each Int field multiplies the running result by 31 and
     * adds the field, so field order changes the hash.
     */
    override fun hashCode(): Int {
        var result = isFlip.hashCode()
        result = 31 * result + status
        result = 31 * result + direct
        result = 31 * result + xMaxSteps
        result = 31 * result + yMaxSteps
        result = 31 * result + xCurStep
        result = 31 * result + yCurStep
        return result
    }

    /**
     * Returns true only when other is a PtzPosition and all seven properties match; it returns
     * false on the first one that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PtzPosition) return false
        if (isFlip != other.isFlip) return false
        if (status != other.status) return false
        if (direct != other.direct) return false
        if (xMaxSteps != other.xMaxSteps) return false
        if (yMaxSteps != other.yMaxSteps) return false
        if (xCurStep != other.xCurStep) return false
        if (yCurStep != other.yCurStep) return false
        return true
    }
}
