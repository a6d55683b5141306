package com.belvirex.androidmysdk.live.iface

/**
 * 直播服务：播放控制(LiveServiceInterface)与直播操作(LiveOptionServiceInterface)。
 */
interface MYLiveServiceInterface : LiveServiceInterface, LiveOptionServiceInterface
