package com.belvirex.androidmysdk.live.bean.device_networking

/** 配网成功的设备信息 */
class NetWorkingDeviceInfo
