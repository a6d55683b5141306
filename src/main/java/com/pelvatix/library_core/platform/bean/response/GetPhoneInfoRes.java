/*
 * Reply whose BaseRes payload nests two levels deep: Data holds one PhoneInfo, which carries
 * isRegister and isBound as raw ints plus an openid string. A caller must first get the PhoneInfo
 * through Data's getPhoneInfo(), which is null until set, before reading any field. Neither class
 * declares a constructor, so each has only the implicit no-arg one. Both are inner classes that
 * need an enclosing GetPhoneInfoRes instance when created in code.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

public class GetPhoneInfoRes extends BaseRes<GetPhoneInfoRes.Data> {

    public class Data{

        private PhoneInfo phoneInfo;

        public PhoneInfo getPhoneInfo() {
            return phoneInfo;
        }

        public void setPhoneInfo(PhoneInfo phoneInfo) {
            this.phoneInfo = phoneInfo;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("Data{");
            sb.append("phoneInfo=").append(phoneInfo);
            sb.append('}');
            return sb.toString();
        }
    }

    public class PhoneInfo{

        private int isRegister;
        private int isBound;
        private String openid;

        public int getIsBound() {
            return isBound;
        }

        public int getIsRegister() {
            return isRegister;
        }

        public String getOpenid() {
            return openid;
        }

        public void setIsBound(int isBound) {
            this.isBound = isBound;
        }

        public void setIsRegister(int isRegister) {
            this.isRegister = isRegister;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("PhoneInfo{");
            sb.append("isRegister=").append(isRegister);
            sb.append(", isBound=").append(isBound);
            sb.append(", openid=").append(openid);
            sb.append('}');
            return sb.toString();
        }
    }
}
