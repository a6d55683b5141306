package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Answer with the advert switch: status 1 means adverts are on.
 */
public class GetAdStatusRes extends BaseRes<GetAdStatusRes.AdStatus> {

    public static class AdStatus {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
