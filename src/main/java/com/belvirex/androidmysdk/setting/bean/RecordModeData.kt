/*
 * Pairs a record type code with its recording schedule.
 */
package com.belvirex.androidmysdk.setting.bean

import com.belvirex.service.device.CommonScheduleBean

data class RecordModeData(
    val recordType: Int,
    val recordScheduleBean: CommonScheduleBean
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it. It starts empty.
     */
    var rawByteData: ByteArray = ByteArray(0)
}
