package com.belvirex.service.videoCall

import androidx.lifecycle.LifecycleOwner

/**
 * 对讲功能接口
 */
interface IVideoCallService {
    /**
     * 查询用户支持对讲的云视频帐号和设备关联信息
     */
    fun queryUserVideoDevice(
        lifecycleOwner: LifecycleOwner?,
        listener: QueryUserVideoDeviceListener?
    )

    /**
     * 查询设备绑定的视频通话账号信息结果
     * @param deviceId String 设备id
     * @param account String 云视频/app账号
     * @param binocularLensType Int 看护镜类型
     */
    fun queryDeviceBindInfo(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        account: String,
        binocularLensType: Int,
        listener: QueryDeviceBindInfoListener?
    )

    /**
     * 设置设备的推送通话账号
     * @param lifecycleOwner LifecycleOwner
     * @param deviceId String 设备id
     * @param callModel String 通话模式：不填或0：主动，1：推送，2：被动
     * @param callAccountJson String 被通话账号 json 数据  [["phone_number":"美国","account":"xxxxxxxx"]]
     * @param callDeviceJson String 通话设备数据 格式为json 字符串  格式:["id1","id2","id3"]
     * @param listener SetPushCallAccountListener
     */
    fun setPushCallAccount(
        lifecycleOwner: LifecycleOwner?,
        deviceId: String,
        callModel: String,
        callAccountJson: String,
        callDeviceJson: String,
        listener: SetPushCallAccountListener?
    )
}
