package com.belvirex.androidmysdk.live.bean

/** 对讲信息回调 (MYMonitorListener.onTalkCallBack) */
class MYTalkInfo
