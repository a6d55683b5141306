package com.pelvatix.library_core.platform.bean.response.cloud;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.ArrayList;

/**
 * Answer with the days of a month that have cloud records.
 */
public class GetCloudMonthRecordRes extends BaseRes<ArrayList<Integer>> {
}
