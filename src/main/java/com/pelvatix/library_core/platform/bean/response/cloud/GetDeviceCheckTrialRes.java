package com.pelvatix.library_core.platform.bean.response.cloud;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Answer telling whether a device may take the trial package; no caller reads its fields.
 */
public class GetDeviceCheckTrialRes extends BaseRes<GetDeviceCheckTrialRes.TrialInfo> {

    public static class TrialInfo {
    }
}
