package com.pelvatix.library_core.platform.bean.response.cloud;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Answer of ecloud/getBatchRecordV2: the record files of a day and the (encrypted) server info.
 */
public class GetBatchCloudRecordRes extends BaseRes<BatchServerRecordModel> {
}
