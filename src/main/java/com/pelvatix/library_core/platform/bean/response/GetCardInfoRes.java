/*
 * Maps a card-status reply holding a message, a numeric code, a work-order flag and a payload in
 * the static nested DataDTO. That payload carries the iccid, validity times, real-name and
 * active-package flags, status, operator code and remaining flow. Every number is a boxed Integer
 * or Float, so a missing value stays null instead of 0. Any code that unboxes one, such as
 * assigning getCode() to an int, throws NullPointerException. Both classes offer an empty
 * constructor and an all-field constructor, with getters and setters and no validation.
 */
package com.pelvatix.library_core.platform.bean.response;

public class GetCardInfoRes {

    /**
     * 提示信息
     */
    private String msg;

    /**
     * 错误码
     */
    private Integer code;

    /**
     * 是否有工单
     */
    private Integer openWorkOrder;

    /**
     * Nested payload that is null when the reply has none, so a call like getData().getIccid()
     * needs a null check on data first.
     */
    private DataDTO data;

    /**
     * Leaves all four fields null.
     */
    public GetCardInfoRes() {
    }

    public Integer getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getOpenWorkOrder() {
        return openWorkOrder;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOpenWorkOrder(Integer openWorkOrder) {
        this.openWorkOrder = openWorkOrder;
    }

    @Override
    public String toString() {
        return "GetCardInfoRes{" +
                "msg='" + msg + '\'' +
                ", code=" + code +
                ", openWorkOrder=" + openWorkOrder +
                ", data=" + data +
                '}';
    }

    /**
     * Stores the arguments as given; code and openWorkOrder may be null.
     */
    public GetCardInfoRes(String msg, Integer code, Integer openWorkOrder, DataDTO data) {
        this.msg = msg;
        this.code = code;
        this.openWorkOrder = openWorkOrder;
        this.data = data;
    }

    /*卡信息：iccid、生效时间、失效时间、是否已经实名、是否有已经生效的流量包、卡状态、卡归属运营商、剩余流量*/
    public static class DataDTO {

        /**
         * iccid
         */
        private String iccid;

        /**
         * 生效时间
         */
        private String beginTime;

        /**
         * 失效时间
         */
        private String endTime;

        /**
         * 是否已经实名
         */
        private Integer isRealName;

        /**
         * 是否有已经生效的流量包
         */
        private Integer haveEffectPackage;

        /**
         * 卡状态
         */
        private String status;

        /**
         * 卡归属运营商
         */
        private Integer operator;

        /**
         * 剩余流量
         */
        private Float residualFlow;

        /**
         * Leaves every field null, including the Integer and Float ones.
         */
        public DataDTO() {
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public Integer getHaveEffectPackage() {
            return haveEffectPackage;
        }

        public String getIccid() {
            return iccid;
        }

        public Integer getIsRealName() {
            return isRealName;
        }

        public Integer getOperator() {
            return operator;
        }

        /**
         * Float, not float: null means no value was set, and a comparison like getResidualFlow() >
         * 0 unboxes and throws on null.
         */
        public Float getResidualFlow() {
            return residualFlow;
        }

        public String getStatus() {
            return status;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setHaveEffectPackage(Integer haveEffectPackage) {
            this.haveEffectPackage = haveEffectPackage;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public void setIsRealName(Integer isRealName) {
            this.isRealName = isRealName;
        }

        public void setOperator(Integer operator) {
            this.operator = operator;
        }

        public void setResidualFlow(Float residualFlow) {
            this.residualFlow = residualFlow;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // Boxed nulls print as null without quotes, for example operator=null, while a null
            // String prints as status='null'.
            return "DataDTO{" +
                    "iccid='" + iccid + '\'' +
                    ", beginTime='" + beginTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", isRealName=" + isRealName +
                    ", haveEffectPackage=" + haveEffectPackage +
                    ", status='" + status + '\'' +
                    ", operator=" + operator +
                    ", residualFlow=" + residualFlow +
                    '}';
        }

        /**
         * Arguments follow field order. isRealName and haveEffectPackage are adjacent Integers, so
         * swapping them compiles silently.
         */
        public DataDTO(String iccid, String beginTime, String endTime, Integer isRealName, Integer haveEffectPackage, String status, Integer operator, Float residualFlow) {
            this.iccid = iccid;
            this.beginTime = beginTime;
            this.endTime = endTime;
            this.isRealName = isRealName;
            this.haveEffectPackage = haveEffectPackage;
            this.status = status;
            this.operator = operator;
            this.residualFlow = residualFlow;
        }
    }

}
