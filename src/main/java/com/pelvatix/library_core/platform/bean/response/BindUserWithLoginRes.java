package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import com.pelvatix.library_core.platform.bean.response.login.User;

/**
 * Answer of binding a third-party login to an account; carries the signed-in user and its token.
 */
public class BindUserWithLoginRes extends BaseRes<BindUserWithLoginRes.UserInfo> {

    public static class UserInfo {
        private User user;

        public User getUser() {
            return user;
        }
    }
}
