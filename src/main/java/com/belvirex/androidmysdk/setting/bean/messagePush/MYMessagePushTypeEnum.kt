/*
 * Enumerates message push event types, each carrying a fixed integer code that runs from 1 to 18
 * in declaration order.
 */
package com.belvirex.androidmysdk.setting.bean.messagePush

enum class MYMessagePushTypeEnum {
    PERSON_DETECTION(1),
    VEHICLE_DETECTION(2),
    PERSON_TRACKER(3),
    CRY_DETECTION(4),
    GUNN_BALL_LINKAGE(5),
    MOVE_DETECTION(6),
    MOTION_TRACKER(7),
    SOUND_DETECTION(8),
    SOMEONE_APPEARS(9),
    SOMEONE_IS_STAYING(10),
    SOMEONE_RINGS_THE_DOORBELL(11),
    LOW_BATTERY_ALARM(12),
    FORCED_DEMOLITION_ALARM(13),
    PET_DETECTION(14),
    FACE_RECOGNITION(15),
    FACE_DETECTION(16),
    FIRE_DETECTION(17),
    CHILD_RECOGNITION(18);

    /**
     * The constructor sets this once for each constant, and each code is one more than the
     * constant's ordinal: PERSON_DETECTION has ordinal 0 and code 1.
     */
    val code: Int

    constructor(code: Int) {
        this.code = code
    }
}
