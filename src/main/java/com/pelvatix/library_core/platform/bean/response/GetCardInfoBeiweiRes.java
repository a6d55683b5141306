/*
 * Holds one card's details from a card-information lookup: identifiers, status, network mode, flow
 * figures, operator and dates, plus a list of per-service records in the inner ServiceInfos class.
 * Values are set through the all-argument constructors or the setters, read back through the
 * getters, and summarised by toString. No field is checked, converted or derived anywhere. The
 * outer object keeps the list reference it was given without copying it. Each ServiceInfos is a
 * non-static inner class, so it can only be created through an enclosing GetCardInfoBeiweiRes
 * instance.
 */
package com.pelvatix.library_core.platform.bean.response;

import java.util.List;

/**
 * Mutable bean whose only constructor takes all twelve values, so code building one must supply
 * everything at once and then adjust through setters if needed.
 */
public class GetCardInfoBeiweiRes {
    /**
     * iccid
     */
    private String iccid;

    /**
     * 电话号码
     */
    private String msisdn;

    /**
     * imei
     */
    private String imei;

    /**
     * 卡状态
     */
    private String cardStatus;

    /**
     * 上网模式
     */
    private String netModel;

    /**
     * 流量总量
     */
    private String totalFlow;

    /**
     * 已用流量
     */
    private long usedFlow;

    /**
     * 导出类型
     */
    private String exportType;

    /**
     * 运营商
     */
    private String operatorCode;

    /**
     * 入网时间
     */
    private String activeTime;

    /**
     * 服务到期时间
     */
    private String serviceExpired;

    /**
     * 服务详情  如流量服务、通话服务
     */
    private List<ServiceInfos> serviceInfos;

    /**
     * Assigns each argument to the field of the same name with no null checks. totalFlow arrives
     * as a String while usedFlow is a long, so any code comparing the two must parse totalFlow
     * first. The serviceInfos list is stored by reference, so later changes to the caller's list
     * show up here.
     */
    public GetCardInfoBeiweiRes(String iccid, String msisdn, String imei, String cardStatus, String netModel, String totalFlow, long usedFlow, String exportType, String operatorCode, String activeTime, String serviceExpired, List<ServiceInfos> serviceInfos) {
        this.iccid = iccid;
        this.msisdn = msisdn;
        this.imei = imei;
        this.cardStatus = cardStatus;
        this.netModel = netModel;
        this.totalFlow = totalFlow;
        this.usedFlow = usedFlow;
        this.exportType = exportType;
        this.operatorCode = operatorCode;
        this.activeTime = activeTime;
        this.serviceExpired = serviceExpired;
        this.serviceInfos = serviceInfos;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getExportType() {
        return exportType;
    }

    public String getIccid() {
        return iccid;
    }

    public String getImei() {
        return imei;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getNetModel() {
        return netModel;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getServiceExpired() {
        return serviceExpired;
    }

    /**
     * Returns the stored list itself, which is null if null was passed in; edits made through the
     * returned list change this object's contents.
     */
    public List<ServiceInfos> getServiceInfos() {
        return serviceInfos;
    }

    public String getTotalFlow() {
        return totalFlow;
    }

    /**
     * A primitive long cannot be null, so unlike the String fields there is no absent value, and a
     * stored 0 cannot be told apart from no usage.
     */
    public long getUsedFlow() {
        return usedFlow;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setExportType(String exportType) {
        this.exportType = exportType;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setNetModel(String netModel) {
        this.netModel = netModel;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public void setServiceExpired(String serviceExpired) {
        this.serviceExpired = serviceExpired;
    }

    /**
     * Replaces the whole list reference; passing null makes toString print serviceInfos=null.
     */
    public void setServiceInfos(List<ServiceInfos> serviceInfos) {
        this.serviceInfos = serviceInfos;
    }

    public void setTotalFlow(String totalFlow) {
        this.totalFlow = totalFlow;
    }

    public void setUsedFlow(long usedFlow) {
        this.usedFlow = usedFlow;
    }

    @Override
    public String toString() {
        // Builds a debug string with the String fields wrapped in single quotes and usedFlow and
        // the list left unquoted. A null String still appears inside quotes, so a null iccid gives
        // iccid='null'. The list part comes from the list's own toString, which in turn calls
        // ServiceInfos.toString for each entry.
        return "GetCardInfoBeiweiRes{" +
                "iccid='" + iccid + '\'' +
                ", msisdn='" + msisdn + '\'' +
                ", imei='" + imei + '\'' +
                ", cardStatus='" + cardStatus + '\'' +
                ", netModel='" + netModel + '\'' +
                ", totalFlow='" + totalFlow + '\'' +
                ", usedFlow=" + usedFlow +
                ", exportType='" + exportType + '\'' +
                ", operatorCode='" + operatorCode + '\'' +
                ", activeTime='" + activeTime + '\'' +
                ", serviceExpired='" + serviceExpired + '\'' +
                ", serviceInfos=" + serviceInfos +
                '}';
    }

    /**
     * Non-static inner class, so code outside the outer class creates one with outer.new
     * ServiceInfos(...). Each entry carries one service's identity, status, int total and
     * remaining amounts, and its time strings.
     */
    public class ServiceInfos {
        /**
         * 服务id
         */
        private String serviceId;

        /**
         * 服务名字
         */
        private String serviceName;

        /**
         * 服务类型
         */
        private String serviceType;

        /**
         * 服务状态
         */
        private String serviceStatus;

        /**
         * 总量
         */
        private int total;

        /**
         * 剩余
         */
        private int left;

        /**
         * 计费类型
         */
        private String oss;

        /**
         * 服务开始时间
         */
        private String serviceStartTime;

        /**
         * 服务结束时间
         */
        private String serviceEndTime;

        /**
         * 服务创建时间
         */
        private String serviceCreateTime;

        /**
         * 耗尽时间
         */
        private String exhaustedTime;

        /**
         * Copies its eleven arguments into fields unchanged. Nothing checks that left is
         * non-negative or at most total, so total 100 with left 130 is stored as given.
         */
        public ServiceInfos(String serviceId, String serviceName, String serviceType, String serviceStatus, int total, int left, String oss, String serviceStartTime, String serviceEndTime, String serviceCreateTime, String exhaustedTime) {
            this.serviceId = serviceId;
            this.serviceName = serviceName;
            this.serviceType = serviceType;
            this.serviceStatus = serviceStatus;
            this.total = total;
            this.left = left;
            this.oss = oss;
            this.serviceStartTime = serviceStartTime;
            this.serviceEndTime = serviceEndTime;
            this.serviceCreateTime = serviceCreateTime;
            this.exhaustedTime = exhaustedTime;
        }

        public String getExhaustedTime() {
            return exhaustedTime;
        }

        /**
         * Remaining amount as an int; nothing here derives the consumed part, so a caller needing
         * it must work it out itself, for example total 1024 minus left 300 gives 724.
         */
        public int getLeft() {
            return left;
        }

        public String getOss() {
            return oss;
        }

        public String getServiceCreateTime() {
            return serviceCreateTime;
        }

        public String getServiceEndTime() {
            return serviceEndTime;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceStartTime() {
            return serviceStartTime;
        }

        public String getServiceStatus() {
            return serviceStatus;
        }

        public String getServiceType() {
            return serviceType;
        }

        public int getTotal() {
            return total;
        }

        public void setExhaustedTime(String exhaustedTime) {
            this.exhaustedTime = exhaustedTime;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public void setOss(String oss) {
            this.oss = oss;
        }

        public void setServiceCreateTime(String serviceCreateTime) {
            this.serviceCreateTime = serviceCreateTime;
        }

        public void setServiceEndTime(String serviceEndTime) {
            this.serviceEndTime = serviceEndTime;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setServiceStartTime(String serviceStartTime) {
            this.serviceStartTime = serviceStartTime;
        }

        public void setServiceStatus(String serviceStatus) {
            this.serviceStatus = serviceStatus;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            // Uses the same layout as the outer toString, with strings quoted and the two ints
            // bare, so an entry with total 10 and left 4 prints total=10, left=4.
            return "ServiceInfos{" +
                    "serviceId='" + serviceId + '\'' +
                    ", serviceName='" + serviceName + '\'' +
                    ", serviceType='" + serviceType + '\'' +
                    ", serviceStatus='" + serviceStatus + '\'' +
                    ", total=" + total +
                    ", left=" + left +
                    ", oss='" + oss + '\'' +
                    ", serviceStartTime='" + serviceStartTime + '\'' +
                    ", serviceEndTime='" + serviceEndTime + '\'' +
                    ", serviceCreateTime='" + serviceCreateTime + '\'' +
                    ", exhaustedTime='" + exhaustedTime + '\'' +
                    '}';
        }
    }

}
