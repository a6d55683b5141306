package com.belvirex.androidmysdk.setting.bean.doorlock

/**
 * code is the numeric push type; values run 1 through 7 without gaps.
 */
enum class LockMessagePushTypeEnum(val code:Int) {
    OPEN_DOOR(1),//开门
    DOOR_LING(2),//门铃
    APPEAR_PEOPLE(3),//出现人形
    APPEAR_CHILD(4),//出现儿童
    APPEAR_PACKAGE(5),//出现快递
    PICK_PROOF_ALARM(6),//撬防报警
    TRY_MAX_WRONG(7),//尝试开门失败 达到上限
}
