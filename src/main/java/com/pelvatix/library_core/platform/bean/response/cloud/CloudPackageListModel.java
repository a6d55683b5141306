/*
 * Wraps a list of cloud package offers. Each offer is a CloudPackageModel with an id, a name,
 * content text, policy, record type and package type codes, three prices, an app id, a selection
 * flag and a realPrice. The list comes in through the constructor and is exposed through a getter
 * and setter, with no copying. The select flag starts false and exists only on the object, so it
 * can be toggled per entry and read back through isSelect.
 */
package com.pelvatix.library_core.platform.bean.response.cloud;

import java.util.ArrayList;

public class CloudPackageListModel {

    @Override
    public String toString() {
        // Relies on ArrayList.toString, which prints each CloudPackageModel through its own
        // toString; a null list prints as null.
        final StringBuffer sb = new StringBuffer("CloudPackageListModel{");
        sb.append("packageList=").append(packageList);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Declared as a non-static inner class, so each instance holds a reference to an enclosing
     * CloudPackageListModel. Java source must create it through such an instance, as in outer.new
     * CloudPackageModel(...).
     */
    public class CloudPackageModel {

        private int id;
        private String name;
        private String content;
        private int policy;
        private int recordType;
        private int packageType;
        private float price;
        private float priceDay;
        private float autoPrice;
        private int appId;
        private boolean select = false;

        /**
         * Leaves priceDay and realPrice at 0.0f. Only setPriceDay and setRealPrice fill them, so
         * getPriceDay and getRealPrice return 0 until those are called.
         */
        public CloudPackageModel(int id, String name, String content, int policy, int recordType, int packageType, float price, float autoPrice, int appId) {
            this.id=id;
            this.name=name;
            this.content=content;
            this.policy=policy;
            this.recordType=recordType;
            this.packageType=packageType;
            this.price=price;
            this.autoPrice=autoPrice;
            this.appId=appId;
        }

        public int getAppId() {
            return appId;
        }

        public float getAutoPrice() {
            return autoPrice;
        }

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPackageType() {
            return packageType;
        }

        public int getPolicy() {
            return policy;
        }

        public float getPrice() {
            return price;
        }

        public float getPriceDay() {
            return priceDay;
        }

        /**
         * Returns only what setRealPrice stored; the value is not derived from price or autoPrice.
         */
        public float getRealPrice() {
            return realPrice;
        }

        public int getRecordType() {
            return recordType;
        }

        public boolean isSelect() {
            return select;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setAutoPrice(float autoPrice) {
            this.autoPrice = autoPrice;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackageType(int packageType) {
            this.packageType = packageType;
        }

        public void setPolicy(int policy) {
            this.policy = policy;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setPriceDay(float priceDay) {
            this.priceDay = priceDay;
        }

        public void setRealPrice(float realPrice) {
            this.realPrice = realPrice;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("CloudPackageModel{");
            sb.append("id=").append(id);
            sb.append(", name='").append(name).append('\'');
            sb.append(", content='").append(content).append('\'');
            sb.append(", policy=").append(policy);
            sb.append(", recordType=").append(recordType);
            sb.append(", packageType=").append(packageType);
            sb.append(", price=").append(price);
            sb.append(", priceDay=").append(priceDay);
            sb.append(", autoPrice=").append(autoPrice);
            sb.append(", appId=").append(appId);
            sb.append(", select=").append(select);
            sb.append(", realPrice=").append(realPrice);
            sb.append('}');
            return sb.toString();
        }

        /**
         * Declared after the methods but still an ordinary instance field of CloudPackageModel;
         * where a field is placed has no effect on behavior.
         */
        private float realPrice;
    }

    public CloudPackageListModel(ArrayList<CloudPackageModel> packageList) {
        this.packageList=packageList;
    }

    /**
     * Holds the list given to the constructor itself, not a copy, and is null if null was passed.
     */
    private ArrayList<CloudPackageModel> packageList;

    public ArrayList<CloudPackageModel> getPackageList() {
        return packageList;
    }

    public void setPackageList(ArrayList<CloudPackageModel> packageList) {
        this.packageList = packageList;
    }
}
