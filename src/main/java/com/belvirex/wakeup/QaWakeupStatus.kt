package com.belvirex.wakeup

/**
 * QaWakeupStatus.SUCCESS is 3, while QaWakeupError.SUCCESS is 0.
 */
object QaWakeupStatus {
    const val IDLE = 0          // 空闲状态
    const val CHECKING = 1      // 正在检查
    const val WAKING = 2        // 正在唤醒
    const val SUCCESS = 3       // 唤醒成功
    const val FAILED = 4        // 唤醒失败
}
