package com.pelvatix.library_core.platform.bean.response.cloud;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Answer with the cloud packages on offer.
 */
public class GetPackageListRes extends BaseRes<CloudPackageListModel> {
}
