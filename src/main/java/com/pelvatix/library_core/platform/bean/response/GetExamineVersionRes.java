/*
 * Reply whose BaseRes payload is an ExamineStatusInfo holding a single int isExamine, which is
 * kept raw without interpretation.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

public class GetExamineVersionRes extends BaseRes<GetExamineVersionRes.ExamineStatusInfo> {
    public class ExamineStatusInfo{

        /**
         * Public and also exposed through a getter and setter; both routes read and write this one
         * field, so direct writes and setter calls change the same state.
         */
        public int isExamine;

        public ExamineStatusInfo() {
        }

        public int getIsExamine() {
            return isExamine;
        }

        public void setIsExamine(int isExamine) {
            this.isExamine = isExamine;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("ExamineStatusInfo{");
            sb.append("isExamine=").append(isExamine);
            sb.append('}');
            return sb.toString();
        }

        public ExamineStatusInfo(int isExamine) {
            this.isExamine = isExamine;
        }
    }
}
