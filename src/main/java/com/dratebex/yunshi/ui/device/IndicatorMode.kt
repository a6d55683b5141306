package com.dratebex.yunshi.ui.device

/**
 * 设备指示灯模式
 */
enum class IndicatorMode {

    /**
     * 查看当前指示灯模式
     */
    Show,

    /**
     * 选择当前指示灯模式
     */
    Check,

    /**
     * 点击选择交互
     */
    Click,

    /**
     * 操作之后提示
     */
    OperateAndTip
}
