package com.belvirex.androidmysdk.live.bean

enum class PlayBackCommandEnum constructor(val code: Int) {
    /**
     * Codes equal declaration order, 0 through 14.
     */
    RECORD_PLAY_START(0), //开始播放录像
    RECORD_PLAY_PAUSE(1), //录像暂停
    RECORD_PLAY_STOP(2), //录像停止
    RECORD_PLAY_END(3), //录像播放结束
    RECORD_PLAY_CONTINUE(4), //恢复暂停状态
    USER_IPCAM_START(5), //开始播放回放录像
    RECORD_PLAY_CROSS_DAY(6), //当前天没有录像文件，自动跳到最近有录像的一天
    /**
     * Speed commands 7-10 pair with multiples 1, 2, 4, 16 in MYPlaybackMultipleEnum.
     */
    RECORD_PLAY_FORWARD(7),//1倍速
    RECORD_PLAY_FORWARD_2(8),//2倍速
    RECORD_PLAY_FORWARD_4(9),//4倍速
    RECORD_PLAY_FORWARD_16(10),//16倍速
    RECORD_PLAY_AUDIOOPEN(11), //打开回放音频
    RECORD_PLAY_AUDIOCLOSE(12), //关闭回放音频
    RECORD_PLAY_FILENOTFIND(13),//未找到录像文件
    RECORD_PLAY_EXCEP(14), //录像播放异常（用户权限丢失、npcommon回调异常数据回调到播放器的） 其他播放异常
}
