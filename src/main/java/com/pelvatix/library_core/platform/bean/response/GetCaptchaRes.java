/*
 * Captcha response. BaseRes wraps the inner CaptchaImg, which holds a single img String.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Describe: 获取验证码 Res
 *
 */
public class GetCaptchaRes extends BaseRes<GetCaptchaRes.CaptchaImg> {
    public class CaptchaImg {
        public CaptchaImg() {
        }

        public CaptchaImg(String img) {
            this.img = img;
        }

        /**
         * Stored and returned exactly as given, with no decoding here. toString prints the whole
         * value, which can be long.
         */
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("CaptchaImg{");
            sb.append("img='").append(img).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
