package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Answer naming the vendor of a SIM card.
 */
public class GetCardOrgRes extends BaseRes<GetCardOrgRes.CardOrg> {

    public static class CardOrg {
        private String cardOrg;

        public String getCardOrg() {
            return cardOrg;
        }
    }
}
