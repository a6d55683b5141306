package com.belvirex.androidmysdk.live.bean

//设备类型
enum class MYDeviceTypeEnum constructor(val code: Int) {
    CAMERA_SINGLE(0), //单通道IPC
    CAMERA_DOUBLE(1),   //双通道枪球
    CAMERA_THIRD(2),   //和通道板机模拟多通道 雄迈机器（1双通道枪球 2双通道枪球或者2单通道ipc 3门铃）
    CAMERA_REAL_THIRD(3), //真三通道（雄迈模拟T30多通道 通道1:单通道IPC,通道2双通道枪球双线程,通道3单通道门铃）
    CAMERA_LING(4),   //铃铛
    CAMERA_DOOR_LOCK(5), //门锁
    /**
     * Four-in-one takes code 6 after the door lock, so the name does not give the code.
     */
    CAMERA_FOURTH(6), //四合一
}
