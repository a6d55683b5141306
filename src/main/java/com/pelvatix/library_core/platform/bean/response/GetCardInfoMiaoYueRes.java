/*
 * Maps a card-information reply whose JSON carries a numeric status code, a text message for that
 * code, and a card payload under the key "object". Gson fills these fields, using the annotation
 * to bind "object" to cardInfo and the static nested CardInfo for the payload's package, flow,
 * flag and operator values. Both classes have a no-argument constructor plus getters and setters,
 * so they can also be built by hand. Nothing is validated, and cardInfo stays null when the reply
 * lacks the key.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * A statusCode missing from the reply stays 0, since it is a primitive int.
 */
public class GetCardInfoMiaoYueRes {
    /**
     * 状态码
     */
    private int statusCode;

    /**
     * 状态码对应的状态
     */
    private String content;

    /**
     * Gson reads and writes this field under the JSON name object rather than cardInfo. Renaming
     * the Java field keeps the mapping, while changing this string binds a different key.
     */
    @SerializedName("object")
    private CardInfo cardInfo;

    /**
     * Empty constructor used by Gson and by callers that fill the object through setters.
     */
    public GetCardInfoMiaoYueRes() {
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public String getContent() {
        return content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "GetCardInfoMiaoYueRes{" +
                "statusCode=" + statusCode +
                ", content='" + content + '\'' +
                ", cardInfo=" + cardInfo +
                '}';
    }

    /**
     * Sets all three fields at once, with no check that a given status code comes with a non-null
     * cardInfo.
     */
    public GetCardInfoMiaoYueRes(int statusCode, String content, CardInfo cardInfo) {
        this.statusCode = statusCode;
        this.content = content;
        this.cardInfo = cardInfo;
    }

    /*实体卡信息接口*/
    public static class CardInfo {
        /**
         * 到期时间
         */
        private String packageExpirationDate;

        /**
         * 开卡日期
         */
        private String packageOpenDate;

        /**
         * 套餐流量
         */
        private double totalFlow;

        /**
         * 已用的流量
         */
        private double usedFlow;

        /**
         * 是否领取免费套餐
         */
        private boolean receivedFreePackage;
        /**
         * 物联卡是否存在
         */
        private boolean exists;

        /**
         * 套餐名称
         */
        private String packageName;

        /**
         * 是否为无限量
         */
        private int showInfinite;

        /**
         * 卡状态
         */
        private String cardStatus;

        /**
         * 卡所属运营商名称
         */
        private String operatorName;

        /**
         * Leaves the numbers at 0, the booleans false and the strings null until they are set.
         */
        public CardInfo() {
        }

        public String getCardStatus() {
            return cardStatus;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getPackageExpirationDate() {
            return packageExpirationDate;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPackageOpenDate() {
            return packageOpenDate;
        }

        /**
         * An int flag rather than a boolean; this class attaches no meaning to any particular
         * value.
         */
        public int getShowInfinite() {
            return showInfinite;
        }

        public double getTotalFlow() {
            return totalFlow;
        }

        /**
         * Flow values are doubles, so fractions survive: with totalFlow 1024.0 and usedFlow 300.5,
         * a caller's remainder is 723.5. Nothing here computes it.
         */
        public double getUsedFlow() {
            return usedFlow;
        }

        /**
         * Is-prefixed getter for the boolean exists field; a key missing from the reply leaves it
         * false, the same as an explicit false.
         */
        public boolean isExists() {
            return exists;
        }

        public boolean isReceivedFreePackage() {
            return receivedFreePackage;
        }

        public void setCardStatus(String cardStatus) {
            this.cardStatus = cardStatus;
        }

        public void setExists(boolean exists) {
            this.exists = exists;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public void setPackageExpirationDate(String packageExpirationDate) {
            this.packageExpirationDate = packageExpirationDate;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPackageOpenDate(String packageOpenDate) {
            this.packageOpenDate = packageOpenDate;
        }

        public void setReceivedFreePackage(boolean receivedFreePackage) {
            this.receivedFreePackage = receivedFreePackage;
        }

        public void setShowInfinite(int showInfinite) {
            this.showInfinite = showInfinite;
        }

        public void setTotalFlow(double totalFlow) {
            this.totalFlow = totalFlow;
        }

        public void setUsedFlow(double usedFlow) {
            this.usedFlow = usedFlow;
        }

        @Override
        public String toString() {
            // Numeric and boolean fields print bare and strings print in quotes, for example
            // totalFlow=1024.0, exists=true, cardStatus='x'.
            return "CardInfo{" +
                    "packageExpirationDate='" + packageExpirationDate + '\'' +
                    ", packageOpenDate='" + packageOpenDate + '\'' +
                    ", totalFlow=" + totalFlow +
                    ", usedFlow=" + usedFlow +
                    ", receivedFreePackage=" + receivedFreePackage +
                    ", exists=" + exists +
                    ", packageName='" + packageName + '\'' +
                    ", showInfinite=" + showInfinite +
                    ", cardStatus='" + cardStatus + '\'' +
                    ", operatorName='" + operatorName + '\'' +
                    '}';
        }

        /**
         * Parameters follow field declaration order. The two doubles and the two booleans sit next
         * to each other, so swapping usedFlow with totalFlow, or one flag with the other, compiles
         * without error.
         */
        public CardInfo(String packageExpirationDate, String packageOpenDate, double totalFlow, double usedFlow, boolean receivedFreePackage, boolean exists, String packageName, int showInfinite, String cardStatus, String operatorName) {
            this.packageExpirationDate = packageExpirationDate;
            this.packageOpenDate = packageOpenDate;
            this.totalFlow = totalFlow;
            this.usedFlow = usedFlow;
            this.receivedFreePackage = receivedFreePackage;
            this.exists = exists;
            this.packageName = packageName;
            this.showInfinite = showInfinite;
            this.cardStatus = cardStatus;
            this.operatorName = operatorName;
        }
    }

}
