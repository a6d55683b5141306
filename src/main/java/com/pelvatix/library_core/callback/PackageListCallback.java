package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.cloud.CloudPackageListModel;

/**
 * Delivers the cloud packages on sale.
 */
public interface PackageListCallback {

    /**
     * 结果回调
     */
    void onSuccess(CloudPackageListModel packageList);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
