package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.leaveamessage.GetFamilyMemberListRes;

/**
 * Delivers the family member list result, or an error code with its message.
 */
public interface IFamilyMemberListCallback {

    /**
     * 结果回调
     *
     * @param response 响应内容
     */
    void onSuccess(GetFamilyMemberListRes.FamilyMemberListModel response);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
