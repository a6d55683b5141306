package com.belvirex.devicelist.data.ali

import com.belvirex.service.device.AliIpcBean
import java.io.Serializable

/**
 * Sub-devices of an Ali gateway device (e.g. the cameras of an NVR).
 */
class AliSonDeviceList(var list: List<AliIpcBean>? = null) : Serializable
