package com.pelvatix.library_core.platform.bean.response.leaveamessage;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Leave-a-message answer; its payload is handed on to the caller, which reads no field of it.
 */
public class GetMonthPlanRes extends BaseRes<GetMonthPlanRes.MonthPlanListModel> {

    public static class MonthPlanListModel {
    }
}
