/*
 * Models the reply to a get request passed through to a device: an int result plus a msg object.
 * The msg object carries a message, a code and a QueryData holding one month's per-day recording
 * flags. Each level only stores and returns its fields, and toString nests the levels so that msg
 * prints its data inside it.
 */
package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

import java.util.ArrayList;

/**
 * get 透传设备请求的响应数据
 */
public class IpcTransmitForGetRes {

    /**
     * Stays null unless it is set or present in the reply, so callers reaching into data need a
     * null check at each level.
     */
    private MsgData msg;

    private int result;

    public MsgData getMsg() {
        return msg;
    }

    public void setMsg(MsgData msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("IpcTransmitForGetRes{");
        sb.append("msg=").append(msg);
        sb.append(", result=").append(result);
        sb.append('}');
        return sb.toString();
    }

    /**
     * 消息内容
     */
    public class MsgData {

        private String message;

        private int code;

        /**
         * Holds the query payload; getData returns null when the reply carried none.
         */
        private QueryData data;

        public QueryData getData() {
            return data;
        }

        public void setData(QueryData data) {
            this.data = data;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("MsgData{");
            // Single quotes around the message mark where the text starts and ends in the printed
            // form.
            sb.append("message='").append(message).append('\'');
            sb.append(", data=").append(data);
            sb.append(", code=").append(code);
            sb.append('}');
            return sb.toString();
        }
    }


    /**
     * 查询的数据信息
     */
    public class QueryData {

        /**
         * 本月的录像信息
         * 1-31来代表是否有录像
         */
        private ArrayList<Integer> queryrec_bymonth;

        /**
         * Returns the list itself rather than a copy, so edits by callers show up in this object.
         */
        public ArrayList<Integer> getQueryrec_bymonth() {
            return queryrec_bymonth;
        }

        public void setQueryrec_bymonth(ArrayList<Integer> queryrec_bymonth) {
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
