/*
 * Reply whose BaseRes payload is a PushFlagInfo carrying an int pushFlag and a long flagEndTime.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import com.google.gson.annotations.SerializedName;

public class GetPushFlagRes extends BaseRes<GetPushFlagRes.PushFlagInfo> {

    public class PushFlagInfo {

        @SerializedName("push_flag")
        public int pushFlag;
        /**
         * Declared long so values above Integer.MAX_VALUE are not cut off.
         */
        @SerializedName("flag_end_time")
        public long flagEndTime;

        public PushFlagInfo() {
        }

        public PushFlagInfo(int pushFlag, long flagEndTime) {
            this.pushFlag = pushFlag;
            this.flagEndTime = flagEndTime;
        }

        public long getFlagEndTime() {
            return flagEndTime;
        }

        public int getPushFlag() {
            return pushFlag;
        }

        public void setFlagEndTime(long flagEndTime) {
            this.flagEndTime = flagEndTime;
        }

        public void setPushFlag(int pushFlag) {
            this.pushFlag = pushFlag;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("PushFlagInfo{");
            sb.append("pushFlag=").append(pushFlag);
            sb.append(", flagEndTime=").append(flagEndTime);
            sb.append('}');
            return sb.toString();
        }
    }
}
