package com.belvirex.wakeup

/**
 * SDK 日志级别声明（按位组合）
 */
object QaLogLevel {

    /** 启用 DEBUG 级别日志（值：1） */
    const val DEBUG = 1

    /** 启用 INFO 级别日志（值：2） */
    const val INFO = 2

    /** 启用 WARN 级别日志（值：4） */
    const val WARN = 4

    /** 启用 ERROR 级别日志（值：8） */
    const val ERROR = 8

    /** 启用 FATAL 日志（值：16） */
    const val FATAL = 16

    /** 启用所有 INFO+ 级别日志（值：30） */
    const val INFO_ABOVE = INFO + WARN + ERROR + FATAL

    /** 启用所有 WARN+ 级别日志（值：28） */
    const val WARN_ABOVE = WARN + ERROR + FATAL

    /** 启用所有 ERROR+ 级别日志（值：24） */
    const val ERROR_ABOVE = ERROR + FATAL

    /** 启用所有级别（DEBUG ~ FATAL）日志（值：31） */
    const val ALL = DEBUG + INFO + WARN + ERROR + FATAL

    /**
     * 控制日志输出时间戳。
     * 与日志级别组合后不输出时间戳。
     */
    const val NO_TIMESTAMP_BIT = 0x100

}
