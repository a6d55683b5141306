/*
 * Load options made of event type codes and two flags, with equals and hashCode rewritten so that
 * options built from separate arrays holding the same codes behave as one key.
 */
package com.belvirex.androidmysdk.live.bean.timeline

import java.util.Arrays

data class MYTimelineLoadOption(
    val eventTypes: IntArray,
    val supportEventEnd: Boolean = false,
    val loadMoveMarkRed: Boolean = false
) {

    // Compares the event types by content instead of by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so an instance of a subclass is never equal.
        if (javaClass != other?.javaClass) return false
        other as MYTimelineLoadOption
        // Order matters here: event types [1, 2] and [2, 1] are not equal.
        if (!Arrays.equals(eventTypes, other.eventTypes)) return false
        if (supportEventEnd != other.supportEventEnd) return false
        return loadMoveMarkRed == other.loadMoveMarkRed
    }

    override fun hashCode(): Int {
        // Seeds from the array's content hash so that equal arrays give equal results, which keeps
        // hashCode consistent with equals.
        var result = Arrays.hashCode(eventTypes)
        result = 31 * result + supportEventEnd.hashCode()
        result = 31 * result + loadMoveMarkRed.hashCode()
        return result
    }
}
