/*
 * Carries the outcome of a remote command as an int result plus a Msg that holds a code and a text
 * message, filled by field name.
 */
package com.pelvatix.library_core.platform.bean.response.car;

/**
 * 远程指令
 */
public class Actions {
    private Msg msg;
    private int result;

    public Msg getMsg() {
        return msg;
    }

    public int getResult() {
        return result;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Actions{");
        // Msg does not override toString, so this prints its class name and hash code, or null
        // when msg is absent.
        sb.append("msg=").append(msg);
        sb.append(", result=").append(result);
        sb.append('}');
        return sb.toString();
    }

    public static class Msg {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
