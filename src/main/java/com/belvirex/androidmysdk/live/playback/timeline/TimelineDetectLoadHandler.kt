/*
 * Turns one detect-event load result into a single Decision without changing anything, since the
 * session is only read. Non-empty lists whose type does not match the request go to
 * decideMismatch, which either discards them or routes them to the stash under targetDec. Empty
 * lists on RTC devices either start an empty defer or do nothing. Every other case completes the
 * requested type with the list as given.
 */
package com.belvirex.androidmysdk.live.playback.timeline

import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean

/**
 * 检测事件加载的决策层（不接触本地状态、不触发 UI/IO）。
 * 根据加载结果与当前 session 状态，决定应执行的动作。
 */
object TimelineDetectLoadHandler {

    /**
     * [Decision] 中的执行动作类型。
     */
    enum class Action {
        NO_OP,
        DISCARD,
        START_EMPTY_DEFER,
        ROUTE_STASH,
        COMPLETE_TYPE
    }

    /**
     * 决策结果。action 为需执行的动作；targetDec 仅在 ROUTE_STASH 时有效，events 仅在 ROUTE_STASH、COMPLETE_TYPE 时有效。
     */
    data class Decision(
        val action: Action,
        val targetDec: Int = 0,
        val events: ArrayList<AlarmRecordTimeBean> = ArrayList()
    )

    /**
     * 根据加载结果与 session 当前状态，决定应执行的动作。
     * @param session 当前加载会话（只读用于本次决策）
     * @param requestDec 请求的事件类型（Dec）
     * @param events 加载返回的事件列表
     * @param isMatch 列表是否与 requestDec 匹配
     * @param targetDec 列表实际归属的类型
     */
    fun decide(
        session: TimelineDataRepository.LoadSession,
        requestDec: Int,
        events: ArrayList<AlarmRecordTimeBean>,
        isMatch: Boolean,
        targetDec: Int
    ): Decision {
        val isRtcDevice = session.deviceInfo.isRTCDevice
        val listEmpty = events.isEmpty()
        /**
         * An empty list skips the mismatch path whatever isMatch says, because it has no events to
         * route.
         */
        if (!listEmpty && !isMatch) {
            return decideMismatch(session, targetDec, events)
        }
        if (listEmpty) {
            // Only one deferred empty type is tracked. For example, if detectEmptyDeferType is 4
            // and requestDec is 8, the result is START_EMPTY_DEFER, while a requestDec of 4 gives
            // NO_OP. On a non-RTC device an empty list falls through to COMPLETE_TYPE.
            if (isRtcDevice && session.detectEmptyDeferType != requestDec) {
                return Decision(Action.START_EMPTY_DEFER)
            }
            if (isRtcDevice) {
                return Decision(Action.NO_OP)
            }
        }
        return Decision(Action.COMPLETE_TYPE, events = events)
    }

    private fun decideMismatch(
        session: TimelineDataRepository.LoadSession,
        targetDec: Int,
        events: ArrayList<AlarmRecordTimeBean>
    ): Decision {
        // 列表类型不在会话请求的类型中 → 丢弃
        if (!session.option.eventTypes.contains(targetDec)) {
            return Decision(Action.DISCARD)
        }
        // map[targetDec] 已含该类型的事件 → 丢弃
        val map = session.detectEventsMap
        // A missing bucket and an empty bucket both allow stashing; only a bucket that already
        // holds events rejects the list.
        if (!map[targetDec].isNullOrEmpty()) {
            return Decision(Action.DISCARD)
        }
        return Decision(Action.ROUTE_STASH, targetDec = targetDec, events = events)
    }
}
