package com.belvirex.androidmysdk.live.bean

/** 录像信息回调 (MYMonitorListener.onRecordCallBack) */
class MYRecordInfo
