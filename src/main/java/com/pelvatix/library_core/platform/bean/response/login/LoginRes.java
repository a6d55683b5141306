/*
 * Types the BaseRes base class with its own nested UserInfo, which pairs one User with a list of
 * AdvertPolicy entries.
 */
package com.pelvatix.library_core.platform.bean.response.login;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import com.pelvatix.library_core.platform.bean.response.AdvertPolicy;

import java.util.ArrayList;

public class LoginRes extends BaseRes<LoginRes.UserInfo> {

    /***************************************************Data*********************************************/
    public class  UserInfo{
        /**
         * UserInfo is a non-static inner class. Code outside LoginRes can only construct it
         * through an enclosing instance, as in res.new UserInfo().
         */
        private User user;
        private ArrayList<AdvertPolicy> advertPolicy;

        public UserInfo() {
        }

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes show up in this
         * object.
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
         * Stores both references as given; either may be null.
         */
        public UserInfo(User user, ArrayList<AdvertPolicy> advertPolicy) {
            this.user = user;
            this.advertPolicy = advertPolicy;
        }
    }
}
