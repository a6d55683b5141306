/*
 * Customer-service contact response. Unlike the other responses it declares its own code, msg and
 * data fields instead of extending BaseRes. data is a CardData whose contact field is held as an
 * escaped JSON string. getContact unescapes that string with StringEscapeUtils.unescapeJson and
 * parses it with Gson into a fresh List of Contact on every call. Contact is static and
 * Serializable, while CardData is a non-static inner class.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class GetCardCustomerServiceContactRes {

    /**
     * code, msg and data are stored as received. Nothing in this class checks code before data is
     * used.
     */
    private int code;
    private String msg;
    private CardData data;

    public GetCardCustomerServiceContactRes() {
    }

    public GetCardCustomerServiceContactRes(int code, String msg, CardData data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public CardData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(CardData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("GetCardCustomerServiceContactRes{");
        sb.append("code=").append(code);
        sb.append(", msg='").append(msg).append('\'');
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Non-static inner class: creating one with new outside this class needs an enclosing
     * GetCardCustomerServiceContactRes instance.
     */
    public class CardData {
        private String contact;
        private int agentId;

        public CardData() {
        }

        public CardData(String contact, int agentId) {
            this.contact = contact;
            this.agentId = agentId;
        }

        public int getAgentId() {
            return agentId;
        }

        /**
         * A null or empty contact yields a new empty ArrayList rather than null. Any other value
         * is unescaped and then parsed. For example, the text [{\"mobile\":\"1\"}] becomes
         * [{"mobile":"1"}] and yields a list with one Contact whose mobile is "1". Malformed JSON
         * makes Gson throw JsonSyntaxException.
         */
        public List<Contact> getContact() {
            if (contact == null || contact.isEmpty()) {
                return new ArrayList<>();
            }else {
                // contact holds an escaped JSON array of contacts
                return new Gson().fromJson(StringEscapeUtils.unescapeJson(contact), new TypeToken<List<Contact>>() {
                }.getType());
            }
        }

        public void setAgentId(int agentId) {
            this.agentId = agentId;
        }

        /**
         * Takes the raw escaped string, while getContact returns the parsed list. A value set here
         * is only checked when getContact parses it.
         */
        public void setContact(String contact) {
            this.contact = contact;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("CardData{");
            // Prints the stored escaped text, not the parsed contacts, so logging never triggers
            // parsing.
            sb.append("contact='").append(contact).append('\'');
            sb.append(", agentId=").append(agentId);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Gson fills these fields by matching the JSON keys mobile, wechat and wechatQRCode, and any
     * key missing from the JSON leaves its field null. Contact defines no toString, so printing
     * one shows Object's default class-and-hash text.
     */
    public static class Contact implements Serializable {
        private String mobile;
        private String wechat;
        private String wechatQRCode;

        public String getMobile() {
            return mobile;
        }

        public String getWechat() {
            return wechat;
        }

        public String getWechatQRCode() {
            return wechatQRCode;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public void setWechatQRCode(String wechatQRCode) {
            this.wechatQRCode = wechatQRCode;
        }
    }
}
