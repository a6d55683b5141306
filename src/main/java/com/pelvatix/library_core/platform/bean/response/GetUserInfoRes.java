/*
 * Envelope whose data nests the user inside a holder object, so callers reach it through getData()
 * then getUser().
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import com.pelvatix.library_core.platform.bean.response.login.User;

/**
 * Answer with the signed-in user.
 */
public class GetUserInfoRes extends BaseRes<GetUserInfoRes.UserInfo> {

    public static class UserInfo {
        private User user;

        public User getUser() {
            return user;
        }
    }
}
