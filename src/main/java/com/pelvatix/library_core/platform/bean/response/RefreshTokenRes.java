/*
 * Reply whose BaseRes payload is a RefreshTokenModel carrying a token string, an advertStatus int,
 * an AdvertPolicy list, a login Config object and a long regTime. AdvertPolicy is not imported, so
 * it resolves to a type in this same package. The constructors telescope: each longer one sets one
 * more field, and any field left out keeps its default. For example, new RefreshTokenModel("t", 1)
 * leaves advertPolicy and config null and regTime 0.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import com.pelvatix.library_core.platform.bean.response.login.Config;

import java.util.ArrayList;

public class RefreshTokenRes extends BaseRes<RefreshTokenRes.RefreshTokenModel> {
    /**
     * Inner class, so creating it in code needs an enclosing reply, as in res.new
     * RefreshTokenModel().
     */
    public class RefreshTokenModel {
        private String token;
        private int advertStatus;
        private ArrayList<AdvertPolicy> advertPolicy;
        private Config config;
        private long regTime;

        public RefreshTokenModel() {
        }

        public RefreshTokenModel(String token, int advertStatus) {
            this.token = token;
            this.advertStatus = advertStatus;
        }

        /**
         * Skips advertPolicy, so a model built this way has a Config but a null policy list.
         */
        public RefreshTokenModel(String token, int advertStatus, Config config) {
            this.token = token;
            this.advertStatus = advertStatus;
            this.config = config;
        }

        public RefreshTokenModel(String token, int advertStatus, ArrayList<AdvertPolicy> advertPolicy, Config config) {
            this.token = token;
            this.advertStatus = advertStatus;
            this.advertPolicy = advertPolicy;
            this.config = config;
        }

        public RefreshTokenModel(String token, int advertStatus, ArrayList<AdvertPolicy> advertPolicy, Config config, long regTime) {
            this.token = token;
            this.advertStatus = advertStatus;
            this.advertPolicy = advertPolicy;
            this.config = config;
            this.regTime = regTime;
        }

        public ArrayList<AdvertPolicy> getAdvertPolicy() {
            return advertPolicy;
        }

        public int getAdvertStatus() {
            return advertStatus;
        }

        public Config getConfig() {
            return config;
        }

        public long getRegTime() {
            return regTime;
        }

        public String getToken() {
            return token;
        }

        public void setAdvertPolicy(ArrayList<AdvertPolicy> advertPolicy) {
            this.advertPolicy = advertPolicy;
        }

        /**
         * Writes the field directly; because the parameter name differs from the field, no this.
         * qualifier is needed.
         */
        public void setAdvertStatus(int aAdvertStatus) {
            advertStatus = aAdvertStatus;
        }

        public void setConfig(Config config) {
            this.config = config;
        }

        public void setRegTime(long regTime) {
            this.regTime = regTime;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("RefreshTokenModel{");
            sb.append("token='").append(token).append('\'');
            sb.append(", advertStatus=").append(advertStatus);
            sb.append("', advertPolicy=").append(advertPolicy);
            sb.append("', config=").append(config);
            sb.append("', regTime=").append(regTime);
            sb.append('}');
            return sb.toString();
        }
    }
}
