package com.pelvatix.library_core.platform.bean.response.systemMessage;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Answer with a page of system messages.
 */
public class GetSystemMsgRes extends BaseRes<SystemMessageListModel> {
}
