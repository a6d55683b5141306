package com.belvirex.service.videoCall

import com.belvirex.sdk.http.bean.BaseResponse

/**
 * 查询设备绑定的视频通话账号信息结果
 */
data class DeviceBindInfoResp(
    var device_info_list: List<BindDeviceInfo>? = null
) : BaseResponse()
