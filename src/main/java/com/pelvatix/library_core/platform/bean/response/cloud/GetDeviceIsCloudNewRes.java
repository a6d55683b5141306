package com.pelvatix.library_core.platform.bean.response.cloud;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Answer telling whether a device never had a cloud package; no caller reads its fields.
 */
public class GetDeviceIsCloudNewRes extends BaseRes<GetDeviceIsCloudNewRes.CloudNewInfo> {

    public static class CloudNewInfo {
    }
}
