package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Answer with the call status of a screen camera as a bare number.
 */
public class GetCallStatusRes extends BaseRes<Integer> {
}
