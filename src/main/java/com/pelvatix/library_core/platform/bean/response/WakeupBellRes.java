/*
 * Maps a three-level response: an outer result code, a MsgData with message text and a code of its
 * own, and a QueryData holding one untyped list. Callers reach the list through
 * getMsg().getData().getQueryrec_bymonth(), and any level can be null when its key is absent from
 * the JSON.
 */
package com.pelvatix.library_core.platform.bean.response;

import java.util.ArrayList;

public class WakeupBellRes {

    private MsgData msg;
    /**
     * This is kept apart from msg.code. The two ints are read from different JSON levels, and
     * nothing here ties them together.
     */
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
        final StringBuffer sb = new StringBuffer("WakeupBellRes{");
        sb.append("msg=").append(msg);
        sb.append(", result=").append(result);
        sb.append('}');
        return sb.toString();
    }

    /**
     * This is an inner class, not a static one, so a MsgData created in code needs an enclosing
     * WakeupBellRes instance, as in res.new MsgData().
     */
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
             * The list is a raw ArrayList with no element type, so Gson fills it with its untyped
             * values such as maps and strings, and callers must cast each element.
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
