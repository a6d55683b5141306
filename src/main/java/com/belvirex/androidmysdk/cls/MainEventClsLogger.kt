/*
 * Reports main-tag events through a chain of reportEvent overloads, each filling the next missing
 * argument with an empty string or the burn report type until the full version builds the record.
 * The full overload picks the burned or monitor type, sets terminal to H5 or Android and adds the
 * event and spm fields. ClsLogger's addParam drops empty values, so optional fields left unset
 * never appear in the record.
 */
package com.belvirex.androidmysdk.cls

/**
事件埋点
event_type 事件类型：
曝光	1
点击	2
使用	3
业务扩展	4
访问   0
 */

object MainEventClsLogger {
    /**
     * Event type codes from the table above, sent as the event_type field.
     */
    const val EVENT_TYPE_EXPOSURE_1 = "1"

    const val EVENT_TYPE_CLICK_2 = "2"

    const val EVENT_TYPE_USE_3 = "3"

    const val EVENT_TYPE_EXTEND_4 = "4"

    const val EVENT_TYPE_VISIT_0 = "0"

    const val REPORT_TYPE_BURN = "burn"
    const val REPORT_TYPE_MONITOR = "monitor"

    @JvmStatic
    fun reportEvent(event_type: String, event_id: String, spm_b: String) {
        reportEvent(false, event_type, event_id, spm_b, "", "")
    }

    /**
     * With param_0 defaulted, a three-argument call matches both this and the previous overload,
     * and Kotlin picks the one that uses no default values.
     */
    @JvmStatic
    fun reportEvent(event_type: String, event_id: String, spm_b: String, param_0: String = "") {
        reportEvent(false, event_type, event_id, spm_b, param_0, "")
    }

    @JvmStatic
    fun reportEvent(
        isH5: Boolean = false,
        event_type: String,
        event_id: String,
        spm_b: String,
        param_0: String = ""
    ) {
        reportEvent(isH5, event_type, event_id, spm_b, param_0, "")
    }

    @JvmStatic
    fun reportEvent(
        isH5: Boolean = false,
        event_type: String,
        event_id: String,
        spm_b: String,
        param_0: String = "",
        param_1: String = ""
    ) {
        reportEvent(isH5, event_type, event_id, spm_b, param_0, param_1, "")
    }

    @JvmStatic
    fun reportEvent(
        isH5: Boolean = false,
        event_type: String,
        event_id: String,
        spm_b: String,
        param_0: String = "",
        param_1: String = "",
        spm_a: String
    ) {
        reportEvent(isH5, event_type, event_id, spm_b, param_0, param_1, spm_a, REPORT_TYPE_BURN)
    }

    @JvmStatic
    fun reportEvent(
        isH5: Boolean = false,
        event_type: String,
        event_id: String,
        spm_b: String = "",
        param_0: String = "",
        param_1: String = "",
        spm_a: String = "",
        report_Type: String = REPORT_TYPE_BURN
    ) {
        // Any report_Type other than REPORT_TYPE_BURN, not only "monitor", goes to the monitor
        // type.
        val contentLog = if (report_Type == REPORT_TYPE_BURN) {
            ClsLogger.tagMain().typeBurned();
        } else {
            ClsLogger.tagMain().typeMonitor();
        }

        contentLog.addParam("event_type", event_type)
        contentLog.addParam("event_id", event_id)
        if(isH5){
            contentLog.addParam("terminal", "H5")
        } else {
            contentLog.addParam("terminal", "Android")
        }
        contentLog.addParam("spm_a", spm_a)
        contentLog.addParam("spm_b", spm_b)
        contentLog.addParam("param_0", param_0)
        contentLog.addParam("param_1", param_1)

        contentLog.trace()
    }

}
