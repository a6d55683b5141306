package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Answer with the capability set of a device.
 */
public class GetCapabilitySetRes extends BaseRes<DeviceCapabilitySet> {
}
