/*
 * Plain reply bean that does not extend BaseRes, holding an int result and a MsgData object.
 * MsgData in turn carries a text message, an int code and a QueryData whose only field is an
 * untyped list named queryrec_bymonth. The chain is three levels deep: a caller reads getMsg(),
 * then getData(), then getQueryrec_bymonth(), and each step may return null if that part was never
 * set. MsgData and QueryData are inner classes, and each needs an enclosing instance when created
 * in code.
 */
package com.pelvatix.library_core.platform.bean.response;

import java.util.ArrayList;

public class RebootRes {

    private MsgData msg;
    private int result;

    public MsgData getMsg() {
        return msg;
    }

    public int getResult() {
        return result;
    }

    public void setMsg(MsgData msg) {
        this.msg = msg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("RebootRes{");
        sb.append("msg=").append(msg);
        sb.append(", result=").append(result);
        sb.append('}');
        return sb.toString();
    }

    public class MsgData {

        private String message;
        private QueryData data;
        private int code;

        public int getCode() {
            return code;
        }

        public QueryData getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(QueryData data) {
            this.data = data;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("MsgData{");
            sb.append("message='").append(message).append('\'');
            sb.append(", data=").append(data);
            sb.append(", code=").append(code);
            sb.append('}');
            return sb.toString();
        }

        public class QueryData {
            /**
             * A raw ArrayList, so elements come back as Object and callers must cast them to
             * whatever type they expect.
             */
            private ArrayList queryrec_bymonth;

            public ArrayList getQueryrec_bymonth() {
                return queryrec_bymonth;
            }

            public void setQueryrec_bymonth(ArrayList queryrec_bymonth) {
                this.queryrec_bymonth = queryrec_bymonth;
            }

            @Override
            public String toString() {
                final StringBuffer sb = new StringBuffer("QueryData{");
                sb.append("queryrec_bymonth=").append(queryrec_bymonth);
                sb.append('}');
                return sb.toString();
            }
        }
    }
}
