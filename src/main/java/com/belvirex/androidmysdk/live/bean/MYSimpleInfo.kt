package com.belvirex.androidmysdk.live.bean

/** 简要信息回调 (MYMonitorListener.onSimpleInfo) */
class MYSimpleInfo
