/*
 * Has the same shape as LoginRes: a BaseRes typed with its own nested UserInfo holding a User and
 * an AdvertPolicy list. The two UserInfo types are distinct classes, so one cannot be passed where
 * the other is expected.
 */
package com.pelvatix.library_core.platform.bean.response.login;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import com.pelvatix.library_core.platform.bean.response.AdvertPolicy;

import java.util.ArrayList;

public class LoginWxRes extends BaseRes<LoginWxRes.UserInfo> {

    /***************************************************Data*********************************************/
    public class  UserInfo{
        /**
         * As a non-static inner class, UserInfo needs an enclosing LoginWxRes instance to be
         * constructed, as in res.new UserInfo().
         */
        private User user;
        private ArrayList<AdvertPolicy> advertPolicy;

        public UserInfo() {
        }

        /**
         * Hands out the stored list reference, so adding to or removing from it changes this
         * UserInfo.
         */
        public ArrayList<AdvertPolicy> getAdvertPolicy() {
            return advertPolicy;
        }

        public User getUser() {
            return user;
        }

        public void setAdvertPolicy(ArrayList<AdvertPolicy> advertPolicy) {
            this.advertPolicy = advertPolicy;
        }

        public void setUser(User user) {
            this.user = user;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("UserInfo{");
            sb.append("user=").append(user);
            sb.append("advertPolicy=").append(advertPolicy);
            sb.append('}');
            return sb.toString();
        }

        /**
         * Keeps the given references as they are, with no copy and no null check.
         */
        public UserInfo(User user, ArrayList<AdvertPolicy> advertPolicy) {
            this.user = user;
            this.advertPolicy = advertPolicy;
        }
    }
}
