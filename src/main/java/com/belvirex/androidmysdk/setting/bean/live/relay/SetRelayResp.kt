package com.belvirex.androidmysdk.setting.bean.live.relay

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Reply of a relay switch (cmds 66472, 66473, 66474).
 */
open class SetRelayResp : PublicMqttRespBean()
