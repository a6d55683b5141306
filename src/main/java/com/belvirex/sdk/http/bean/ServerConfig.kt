package com.belvirex.sdk.http.bean

import java.io.Serializable

/**
 * 服务端配置云服务交互数据
 */
data class ServerConfig(
        /**
         * 安全设置
         */
        var security: Security? = null,
        /**
         * 服务端信息
         */
        var serverInfo: ServerInfo? = null,
        /**
         * 直播冲突弹框文案
         */
        var liveInterruptionInfo: LiveInterruptionInfo? = null,
        /**
         * 设备配网相关
         */
        var radicalInfo: RadicalInfo? = null,
        /**
         * 录播纠错配置
         */
        var ipPointInfo: IpPointInfo? = null,
        /**
         * 属性
         */
        var properties: Map<String, Any>? = null,
        /**
         * 文件基础路径
         */
        var videoUrl: String? = null,
        /**
         * 文件基础路径
         */
        var imageUrl: String? = null
) : Serializable
