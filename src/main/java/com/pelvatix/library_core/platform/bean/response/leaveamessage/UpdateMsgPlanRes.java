package com.pelvatix.library_core.platform.bean.response.leaveamessage;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Platform answer read only for its code and message; data is not read.
 */
public class UpdateMsgPlanRes extends BaseRes<Object> {
}
