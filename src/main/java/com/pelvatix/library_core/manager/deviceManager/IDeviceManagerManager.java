package com.pelvatix.library_core.manager.deviceManager;

import com.pelvatix.library_core.callback.IBindDeviceCallback;
import com.pelvatix.library_core.callback.ICardCustomerServiceContactInfo;
import com.pelvatix.library_core.callback.ICardDetailsBeiWeiCallback;
import com.pelvatix.library_core.callback.ICardDetailsCallback;
import com.pelvatix.library_core.callback.ICardDetailsMiaoYueCallback;
import com.pelvatix.library_core.callback.ICardInvestPathCallback;
import com.pelvatix.library_core.callback.ICustomerContactInfoCallback;
import com.pelvatix.library_core.callback.IDeviceBindCallback;
import com.pelvatix.library_core.callback.IDeviceCapabilityCallback;
import com.pelvatix.library_core.callback.IDeviceDetailInfoCallback;
import com.pelvatix.library_core.callback.IDeviceIsWarehousingModelCallback;
import com.pelvatix.library_core.callback.IDeviceListCallback;
import com.pelvatix.library_core.callback.IDevicePushFlagCallback;
import com.pelvatix.library_core.callback.IDeviceShareUserListCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IStringCallback;
import com.pelvatix.library_core.callback.ISyncDeviceImagePathCallback;

import java.util.ArrayList;

/**
 * description: 设备相关
 */
public interface IDeviceManagerManager {
    /**
     * 获取设备列表请求
     * @param uid 用户id
     * @param pageNum 页码
     * @param pageSize 每页行数
     * @param callback 回调
     */
    public void getDeviceList(String uid, int pageNum, int pageSize, IDeviceListCallback callback);

    /**
     * 获取带能力集的设备列表
     * @param uid
     * @param pageNum
     * @param pageSize
     * @param callback
     */
    public void getDeviceListWithCapabilitySet(String uid, int pageNum, int pageSize, IDeviceListCallback callback);

    /**
     * 获取带能力集的设备列表
     * @param uidList
     * @param callback
     */
    public void getDeviceListWithCapabilitySetByUid(ArrayList<String> uidList, IDeviceListCallback callback);

    /**
     * 获取设备信息
     * @param uid 用户id
     * @param callback 回调
     */
    public void getDeviceListByUid(ArrayList<String> uid, IDeviceListCallback callback);

    /**
     * 绑定设备
     * @param uidList 设备id
     * @param bindCode 激活码
     * @param callback 回调
     */
    public void bindDevice(String uidList, String bindCode, IBindDeviceCallback callback);

    /**
     * 强制绑定设备
     * @param uidList 设备id
     * @param callback 回调
     */
    public void bindDevice(String uidList, IBindDeviceCallback callback);

    /**
     * 解绑设备
     * @param uid 设备id
     * @param name 设备名称
     * @param callback 回调
     */
    public void unBindDevice(String uid, String name, IResultCallback callback);

    /**
     * 获取设备详情
     * @param uid 设备id
     * @param callback 回调
     */
    public void getDeviceDetailInfo(String uid, IDeviceDetailInfoCallback callback);

    /**
     * 获取带能力的设备详情
     * @param uid
     * @param callback
     */
    public void getDeviceDetailInfoWithCapabilitySet(String uid, IDeviceDetailInfoCallback callback);

    /**
     * 获取绑定设备信息
     * @param uid 设备id
     * @param callback 回调
     */
    public void getBindDeviceInfo(String uid, IDeviceBindCallback callback);

    /**
     * 获取能力集
     * @param uid 设备id
     * @param callback 回调
     */
    public void getCapabilitySet(String uid, IDeviceCapabilityCallback callback);

    /**
     * 获取设备是否在库
     * @param uid 设备id
     * @param callback 回调
     */
    public void getDeviceIsWarehousing(String uid, IDeviceIsWarehousingModelCallback callback);

    /**
     * 同步图片地址
     * @param downloadId
     * @param callback
     */
    public void syncDeviceImagePath(long downloadId, ISyncDeviceImagePathCallback callback);

    /**
     * 修改设备名称
     * @param uid 设备id
     * @param name 名称
     * @param callback 回调接口
     */
    public void updateDeviceName(String uid, String name, IResultCallback callback);

    /**
     * 设备日志上报
     * @param uid 设备id
     * @param log 内容
     * @param callback 回调接口
     */
    public void updateDeviceLog(String uid, String log, IResultCallback callback);

    /**
     * 根据uid获取push级别
     * @param dId 设备id
     * @param callback 回调
     */
    public void getPushFlag(String dId, IDevicePushFlagCallback callback);

    /**
     * 更改登录用户当前设备的push下发级别
     * @param dId 设备id
     * @param flag push级别
     * @param callback 回调
     */
    public void changePushFlag(String dId, int flag, IResultCallback callback);

    /**
     * 获取设备分享信息
     * @param uid
     * @param callback 回调
     */
    public void getDeviceShareList(String uid, IDeviceShareUserListCallback callback);

    /**
     * 分享设备至指定手机号码
     * @param uid 设备id
     * @param shareUid 授权用户id（分享人id）
     * @param phone 手机号码
     * @param shareUserId 登录用户id
     * @param callback 回调
     */
    public void shareDevice(String uid, String shareUid, String phone, int shareUserId, IResultCallback callback);

    /**
     * 分享设备至指定微信id
     * @param uid 设备id
     * @param shareUid 授权用户id（分享人id）
     * @param wechatQrCodeUrl 微信二维码
     * @param wxId 微信id（分享用户id）
     * @param callback 回调
     */
    public void shareDeviceByQrCode(String uid, String shareUid, String wechatQrCodeUrl, String wxId, IResultCallback callback);

    /**
     * 删除设备分享
     * @param uid 设备id
     * @param shareUid 是否是分享人(帮授权用户)
     * @param callback 回调
     */
    public void deleteDeviceShareUser(String uid, String shareUid, IResultCallback callback);

    /**
     * 修改分享设备主被动
     * @param uid 设备id
     * @param shareUid 授权用户id（分享人id）
     * @param userId 登录用户id
     * @param initiative 是否主动
     * @param callback 回调
     */
    public void updateDeviceShareUser(String uid, String shareUid, String userId, int initiative, IResultCallback callback);

    /**
     * 根据设备ID获取卡投保小路径接口
     * @param uid 设备id
     * @param callback 回调
     */
    public void getCardInvestPath(String uid, ICardInvestPathCallback callback);

    /**
     * 获取卡组织信息
     * @param uid 设备id
     * @param callback 回调
     */
    public void getCardOrg(String uid, IStringCallback callback);

    /**
     * 获取ZhongYi 4G卡信息
     * @param uid 设备id
     * @param callback 回调
     */
    public void get4gCardInfoForZhongYi(String uid, ICardDetailsCallback callback);

    /**
     * 获取MiaoYue 4G卡信息
     * @param uid 设备id
     * @param callback 回调
     */
    public void get4gCardInfoForMiaoYue(String uid, ICardDetailsMiaoYueCallback callback);

    /**
     * 获取BeiWei 4G卡信息
     * @param uid 设备id
     * @param originalIcciD ICCID
     * @param callback 回调
     */
    public void get4gCardInfoForBeiWei(String uid, String originalIcciD, ICardDetailsBeiWeiCallback callback);

    /**
     * 获取卡服务客服联系方式
     * @param uid 设备id
     * @param callback 回调
     */
    public void getCardCustomerServiceContactInfo(String uid, ICardCustomerServiceContactInfo callback);

    /**
     * 获取客户联系方式
     * @param uid 设备id
     * @param callback 回调
     */
    public void getCustomerContact(String uid, ICustomerContactInfoCallback callback);
}
