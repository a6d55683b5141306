package com.pelvatix.library_core.platform.bean.response.cloud;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Answer with the cloud status of a device; no caller reads its fields.
 */
public class GetCloudStatusRes extends BaseRes<GetCloudStatusRes.CloudStatus> {

    public static class CloudStatus {
    }
}
