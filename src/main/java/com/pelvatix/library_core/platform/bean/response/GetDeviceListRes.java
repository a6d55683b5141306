/*
 * Models the device-list response. GetDeviceListRes sets BaseRes's payload type to
 * DeviceListModel, which pairs a total count with a list of CameraModel records. CameraModel is
 * the per-device record, and it is also the type GetDeviceDetailInfoRes wraps. Gson
 * @SerializedName annotations tie JSON keys to fields, and several keys differ from the Java
 * names: id to deviceId, equipadmin to userName, equippass to password, cameranickname to name,
 * ownTime to ownerTime and advertId to advertPolicyId. Unannotated fields are matched by their own
 * names, and accessor names play no part because Gson reads the fields directly.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.DeviceCapabilitySet;
import com.pelvatix.library_core.platform.bean.response.cloud.CurrentCloudPackageModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述	      获取账号下或组织下的设备列表 返回的json数据解析
 */

public class GetDeviceListRes extends BaseRes<GetDeviceListRes.DeviceListModel> {
    public GetDeviceListRes() {}


    /**
     * Static nested, so it can be created without an outer GetDeviceListRes instance.
     */
    public static class DeviceListModel {

        /**
         * Taken as sent and not derived from records. Replacing records through setRecords leaves
         * total unchanged, so the two are independent: total can be 37 while records holds 10
         * entries.
         */
        private int total;

        /**
         * Null until set or supplied by the JSON. getRecords hands back this same list, not a
         * copy.
         */
        private ArrayList<CameraModel> records;

        public ArrayList<CameraModel> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }

        public void setRecords(ArrayList<CameraModel> records) {
            this.records = records;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            // ArrayList.toString appends each CameraModel's own toString inside brackets, so the
            // output grows with every record. A null list prints as records=null.
            final StringBuffer sb = new StringBuffer("DeviceListModel{");
            sb.append("total=").append(total);
            sb.append(", records=").append(records);
            sb.append('}');
            return sb.toString();
        }
    }


    /**
     * Serializable, so Java serialization of a CameraModel also walks deviceCapabilitySet and the
     * cloud package list. When those are non-null, their classes must be Serializable too, or
     * writing fails with NotSerializableException.
     */
    public static class CameraModel implements Serializable {
        /**
         * The JSON key id is stored in deviceId, which getDeviceId and setDeviceId expose.
         */
        @SerializedName("id")
        public String deviceId;

        /**
         * Where the annotation repeats the field name, as for uid and model, it changes nothing
         * today but keeps the JSON key fixed if the field is renamed.
         */
        @SerializedName("uid")
        public String uid;

        @SerializedName("model")
        public String model;

        /**
         * An int here but a String in GetDeviceIsWarehousingStatusRes. Gson accepts a JSON number,
         * or a numeric string such as "2", for an int field, and parsing fails on a non-numeric
         * value.
         */
        @SerializedName("cameraType")
        public int cameraType;

        /**
         * JSON key equipadmin fills userName.
         */
        @SerializedName("equipadmin")
        public String userName;

        /**
         * JSON key equippass fills password, which toString includes like any other field.
         */
        @SerializedName("equippass")
        public String password;

        @SerializedName("connectType")
        public String connectType;

        @SerializedName("ddnsStatus")
        public int ddnsStatus;

        /**
         * Held as a long, as are ownerTime and linkTime, while devDormancyTime is kept as a
         * String.
         */
        @SerializedName("ddnsStatusTime")
        public long ddnsStatusTime;

        @SerializedName("isShare")
        public int isShare;

        /**
         * JSON key cameranickname fills name, read through getName.
         */
        @SerializedName("cameranickname")
        public String name;

        @SerializedName("orgCode")
        public String orgCode;

        @SerializedName("cardOrg")
        public String cardOrg;

        @SerializedName("cardType")
        public int cardType;

        @SerializedName("version")
        public String version;

        @SerializedName("isWhite")
        public int isWhite;

        @SerializedName("directCard")
        public int directCard;

        @SerializedName("promoType")
        public int promoType;

        @SerializedName("purview")
        public int purview;

        /**
         * iccid and imei are Strings, so digit sequences are kept as text. A JSON number sent here
         * becomes its decimal text.
         */
        @SerializedName("iccid")
        public String iccid;

        @SerializedName("imei")
        public String imei;

        @SerializedName("signalStrength")
        public int signalStrength;

        @SerializedName("wifiStrength")
        public int wifiStrength;

        @SerializedName("whiteLight")
        public int whiteLight;

        /**
         * A String field, so Gson keeps a JSON number here as its text; for example 80 becomes
         * "80".
         */
        @SerializedName("batteryLevel")
        public String batteryLevel;

        @SerializedName("batteryStatus")
        public int batteryStatus;

        @SerializedName("devDormancy")
        public int devDormancy;

        @SerializedName("devDormancyTime")
        public String devDormancyTime;

        @SerializedName("cardStatus")
        public String cardStatus;

        @SerializedName("ddnsHost")
        public String ddnsHost;

        /**
         * alarmHost and cloudHost carry no annotation, so Gson matches the JSON keys alarmHost and
         * cloudHost by field name.
         */
        public String alarmHost;

        public String cloudHost;

        /**
         * The four vehicle accessors come before the fields they use, which are declared further
         * down; Java does not require fields to be declared first.
         */
        public String getPlateNo() {
            return plateNo;
        }

        public void setPlateNo(String plateNo) {
            this.plateNo = plateNo;
        }

        public String getVehicleBrand() {
            return vehicleBrand;
        }

        public void setVehicleBrand(String vehicleBrand) {
            this.vehicleBrand = vehicleBrand;
        }

        public String getVehicleModel() {
            return vehicleModel;
        }

        public void setVehicleModel(String vehicleModel) {
            this.vehicleModel = vehicleModel;
        }

        public String getVehicleModelName() {
            return vehicleModelName;
        }

        public void setVehicleModelName(String vehicleModelName) {
            this.vehicleModelName = vehicleModelName;
        }

        /**
         * plateNo and the three vehicle fields are public and unannotated, so they map to JSON
         * keys of the same names.
         */
        public String plateNo;

        public String vehicleBrand;

        public String vehicleModel;

        public String vehicleModelName;

        /**
         * Private, so it is read through getOwnerTime, but Gson still fills it from the key
         * ownTime by reflection.
         */
        @SerializedName("ownTime")
        private long ownerTime;

        @SerializedName("linkTime")
        private long linkTime;

        /**
         * Unannotated, with an explicit 0. CameraModel has a no-argument constructor, so Gson runs
         * it and these initialisers before reading the JSON, and a key missing from the response
         * leaves the field at 0.
         */
        public int cameraId = 0;

        /**
         * Unannotated, so Gson looks for a deviceCapabilitySet key; without one the field stays
         * null.
         */
        public DeviceCapabilitySet deviceCapabilitySet;

        /**
         * Matched to the JSON key currentCloudPackageModels, even though its accessors are named
         * getCloudPackageInfo and setCloudPackageInfo.
         */
        private ArrayList<CurrentCloudPackageModel> currentCloudPackageModels;
        /**
         * flowExpires and isCloud start at 0, the same as the int default, and keep that value
         * when the JSON omits them.
         */
        private int flowExpires = 0;

        private int isCloud = 0;

        public int getAdvert() {
            return advert;
        }

        public void setAdvert(int advert) {
            this.advert = advert;
        }

        public int getAdvertPolicyId() {
            return advertPolicyId;
        }

        public void setAdvertPolicyId(int advertPolicyId) {
            this.advertPolicyId = advertPolicyId;
        }

        /**
         * advert is declared after its accessors. advertPolicyId is filled from the JSON key
         * advertId, so a JSON key literally named advertPolicyId is not read into it.
         */
        private int advert = 0;
        @SerializedName("advertId")
        private int advertPolicyId = 0;

        @SerializedName("isRemind")
        private int isRemind = 0;

        /**
         * Gson uses this constructor, so every field initialiser applies before parsing, including
         * the zeros on cameraId, flowExpires, isCloud, advert, advertPolicyId and isRemind.
         */
        public CameraModel() {}

        /**
         * Sets only uid. Every other reference field is null and every numeric field is 0, so
         * getDeviceId() returns null.
         */
        public CameraModel(String uid) {
            this.uid = uid;
        }

        /**
         * The leading parameters follow field declaration order, but the list ends with
         * cloudPolicy, cloudRecordType, cloudDay, capabilityKey, planId, planStatus, enable,
         * ownerTime and linkTime. ownerTime and linkTime therefore come last even though they are
         * declared earlier. Runs of same-typed ints, such as isWhite, directCard, promoType and
         * purview, mean a swapped pair still compiles and silently lands in the wrong field.
         */
        public CameraModel(String deviceId, String uid, String model,
                           int cameraType, String userName, String password,
                           String connectType, int ddnsStatus, long ddnsStatusTime,
                           int isShare, String name, String orgCode, String cardOrg,
                           int cardType, String version, int isWhite, int directCard,
                           int promoType, int purview, String iccid, String imei,
                           int signalStrength, int wifiStrength, int whiteLight,
                           String batteryLevel, int batteryStatus, int devDormancy,
                           String devDormancyTime, String cardStatus, String ddnsHost,
                           String alarmHost, String cloudHost, String plateNo, String vehicleBrand, String vehicleModel,
                           String vehicleModelName, int cameraId, DeviceCapabilitySet deviceCapabilitySet,
                           ArrayList<CurrentCloudPackageModel> currentCloudPackageModels, int flowExpires,
                           int isCloud, int advert, int advertPolicyId, int isRemind,
                           int cloudPolicy, int cloudRecordType, int cloudDay, String capabilityKey, int planId, int planStatus,
                           int enable, long ownerTime, long linkTime) {
            // Each argument goes into the field of the same name. The list argument is stored as
            // the given reference, so later changes to that list show in this model.
            this.deviceId = deviceId;
            this.uid = uid;
            this.model = model;
            this.cameraType = cameraType;
            this.userName = userName;
            this.password = password;
            this.connectType = connectType;
            this.ddnsStatus = ddnsStatus;
            this.ddnsStatusTime = ddnsStatusTime;
            this.isShare = isShare;
            this.name = name;
            this.orgCode = orgCode;
            this.cardOrg = cardOrg;
            this.cardType = cardType;
            this.version = version;
            this.isWhite = isWhite;
            this.directCard = directCard;
            this.promoType = promoType;
            this.purview = purview;
            this.iccid = iccid;
            this.imei = imei;
            this.signalStrength = signalStrength;
            this.wifiStrength = wifiStrength;
            this.whiteLight = whiteLight;
            this.batteryLevel = batteryLevel;
            this.batteryStatus = batteryStatus;
            this.devDormancy = devDormancy;
            this.devDormancyTime = devDormancyTime;
            this.cardStatus = cardStatus;
            this.ddnsHost = ddnsHost;
            this.alarmHost = alarmHost;
            this.cloudHost = cloudHost;
            this.plateNo = plateNo;
            this.vehicleBrand = vehicleBrand;
            this.vehicleModel = vehicleModel;
            this.vehicleModelName = vehicleModelName;
            this.cameraId = cameraId;
            this.deviceCapabilitySet = deviceCapabilitySet;
            this.currentCloudPackageModels = currentCloudPackageModels;
            this.flowExpires = flowExpires;
            this.isCloud = isCloud;
            this.advert = advert;
            this.advertPolicyId = advertPolicyId;
            this.isRemind = isRemind;
            this.cloudPolicy = cloudPolicy;
            this.cloudRecordType = cloudRecordType;
            this.cloudDay = cloudDay;
            this.capabilityKey = capabilityKey;
            this.planId = planId;
            this.planStatus = planStatus;
            this.enable = enable;
            this.ownerTime = ownerTime;
            this.linkTime = linkTime;
        }

        public long getOwnerTime() {
            return ownerTime;
        }

        public void setOwnerTime(long ownerTime) {
            this.ownerTime = ownerTime;
        }

        public long getLinkTime() {
            return linkTime;
        }

        public void setLinkTime(long linkTime) {
            this.linkTime = linkTime;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public int getCameraType() {
            return cameraType;
        }

        public void setCameraType(int cameraType) {
            this.cameraType = cameraType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getConnectType() {
            return connectType;
        }

        public void setConnectType(String connectType) {
            this.connectType = connectType;
        }

        public int getDdnsStatus() {
            return ddnsStatus;
        }

        public void setDdnsStatus(int ddnsStatus) {
            this.ddnsStatus = ddnsStatus;
        }

        public long getDdnsStatusTime() {
            return ddnsStatusTime;
        }

        public void setDdnsStatusTime(long ddnsStatusTime) {
            this.ddnsStatusTime = ddnsStatusTime;
        }

        public int getIsShare() {
            return isShare;
        }

        public void setIsShare(int isShare) {
            this.isShare = isShare;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public String getCardOrg() {
            return cardOrg;
        }

        public void setCardOrg(String cardOrg) {
            this.cardOrg = cardOrg;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getIsWhite() {
            return isWhite;
        }

        public void setIsWhite(int isWhite) {
            this.isWhite = isWhite;
        }

        public int getDirectCard() {
            return directCard;
        }

        public void setDirectCard(int directCard) {
            this.directCard = directCard;
        }

        public int getPromoType() {
            return promoType;
        }

        public void setPromoType(int promoType) {
            this.promoType = promoType;
        }

        public int getPurview() {
            return purview;
        }

        public void setPurview(int purview) {
            this.purview = purview;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public int getSignalStrength() {
            return signalStrength;
        }

        public void setSignalStrength(int signalStrength) {
            this.signalStrength = signalStrength;
        }

        public int getWifiStrength() {
            return wifiStrength;
        }

        public void setWifiStrength(int wifiStrength) {
            this.wifiStrength = wifiStrength;
        }

        public int getWhiteLight() {
            return whiteLight;
        }

        public void setWhiteLight(int whiteLight) {
            this.whiteLight = whiteLight;
        }

        public String getBatteryLevel() {
            return batteryLevel;
        }

        public void setBatteryLevel(String batteryLevel) {
            this.batteryLevel = batteryLevel;
        }

        public int getBatteryStatus() {
            return batteryStatus;
        }

        public void setBatteryStatus(int batteryStatus) {
            this.batteryStatus = batteryStatus;
        }

        public int getDevDormancy() {
            return devDormancy;
        }

        public void setDevDormancy(int devDormancy) {
            this.devDormancy = devDormancy;
        }

        public String getDevDormancyTime() {
            return devDormancyTime;
        }

        public void setDevDormancyTime(String devDormancyTime) {
            this.devDormancyTime = devDormancyTime;
        }

        public String getCardStatus() {
            return cardStatus;
        }

        public void setCardStatus(String cardStatus) {
            this.cardStatus = cardStatus;
        }

        public String getDdnsHost() {
            return ddnsHost;
        }

        public void setDdnsHost(String ddnsHost) {
            this.ddnsHost = ddnsHost;
        }

        public String getAlarmHost() {
            return alarmHost;
        }

        public void setAlarmHost(String alarmHost) {
            this.alarmHost = alarmHost;
        }

        public String getCloudHost() {
            return cloudHost;
        }

        public void setCloudHost(String cloudHost) {
            this.cloudHost = cloudHost;
        }

        public int getCameraId() {
            return cameraId;
        }

        public void setCameraId(int cameraId) {
            this.cameraId = cameraId;
        }

        public DeviceCapabilitySet getDeviceCapabilitySet() {
            return deviceCapabilitySet;
        }

        public void setDeviceCapabilitySet(DeviceCapabilitySet deviceCapabilitySet) {
            this.deviceCapabilitySet = deviceCapabilitySet;
        }

        /**
         * Returns the stored currentCloudPackageModels list itself. It is null when the JSON had
         * no currentCloudPackageModels key and nothing was set.
         */
        public ArrayList<CurrentCloudPackageModel> getCloudPackageInfo() {
            return currentCloudPackageModels;
        }

        /**
         * Stores the given list reference as-is; passing null clears the package list.
         */
        public void setCloudPackageInfo(ArrayList<CurrentCloudPackageModel> currentCloudPackageModels) {
            this.currentCloudPackageModels = currentCloudPackageModels;
        }

        public int getFlowExpires() {
            return flowExpires;
        }

        public void setFlowExpires(int flowExpires) {
            this.flowExpires = flowExpires;
        }

        public int getIsCloud() {
            return isCloud;
        }

        public void setIsCloud(int isCloud) {
            this.isCloud = isCloud;
        }

        public int getIsRemind() {
            return isRemind;
        }

        public void setIsRemind(int isRemind) {
            this.isRemind = isRemind;
        }

        @Override
        public String toString() {
            // Covers every field, following the constructor's parameter order rather than
            // declaration order. String fields are quoted and numbers are not, nested objects and
            // the package list use their own toString, and nulls print as null.
            final StringBuffer sb = new StringBuffer("CameraModel{");
            sb.append("deviceId='").append(deviceId).append('\'');
            sb.append(", uid='").append(uid).append('\'');
            sb.append(", model='").append(model).append('\'');
            sb.append(", cameraType=").append(cameraType);
            sb.append(", userName='").append(userName).append('\'');
            sb.append(", password='").append(password).append('\'');
            sb.append(", connectType='").append(connectType).append('\'');
            sb.append(", ddnsStatus=").append(ddnsStatus);
            sb.append(", ddnsStatusTime=").append(ddnsStatusTime);
            sb.append(", isShare=").append(isShare);
            sb.append(", name='").append(name).append('\'');
            sb.append(", orgCode='").append(orgCode).append('\'');
            sb.append(", cardOrg='").append(cardOrg).append('\'');
            sb.append(", cardType=").append(cardType);
            sb.append(", version='").append(version).append('\'');
            sb.append(", isWhite=").append(isWhite);
            sb.append(", directCard=").append(directCard);
            sb.append(", promoType=").append(promoType);
            sb.append(", purview=").append(purview);
            sb.append(", iccid='").append(iccid).append('\'');
            sb.append(", imei='").append(imei).append('\'');
            sb.append(", signalStrength=").append(signalStrength);
            sb.append(", wifiStrength=").append(wifiStrength);
            sb.append(", whiteLight=").append(whiteLight);
            sb.append(", batteryLevel='").append(batteryLevel).append('\'');
            sb.append(", batteryStatus=").append(batteryStatus);
            sb.append(", devDormancy=").append(devDormancy);
            sb.append(", devDormancyTime='").append(devDormancyTime).append('\'');
            sb.append(", cardStatus='").append(cardStatus).append('\'');
            sb.append(", ddnsHost='").append(ddnsHost).append('\'');
            sb.append(", alarmHost='").append(alarmHost).append('\'');
            sb.append(", cloudHost='").append(cloudHost).append('\'');
            sb.append(", plateNo='").append(plateNo).append('\'');
            sb.append(", vehicleBrand='").append(vehicleBrand).append('\'');
            sb.append(", vehicleModel='").append(vehicleModel).append('\'');
            sb.append(", vehicleModelName='").append(vehicleModelName).append('\'');
            sb.append(", cameraId=").append(cameraId);
            sb.append(", deviceCapabilitySet=").append(deviceCapabilitySet);
            sb.append(", currentCloudPackageModels=").append(currentCloudPackageModels);
            sb.append(", flowExpires=").append(flowExpires);
            sb.append(", isCloud=").append(isCloud);
            sb.append(", advert=").append(advert);
            sb.append(", advertPolicyId=").append(advertPolicyId);
            sb.append(", isRemind=").append(isRemind);
            sb.append(", cloudPolicy=").append(cloudPolicy);
            sb.append(", cloudRecordType=").append(cloudRecordType);
            sb.append(", cloudDay=").append(cloudDay);
            sb.append(", capabilityKey='").append(capabilityKey).append('\'');
            sb.append(", planId=").append(planId);
            sb.append(", planStatus=").append(planStatus);
            sb.append(", enable=").append(enable);
            sb.append(", ownerTime=").append(ownerTime);
            sb.append(", linkTime=").append(linkTime);
            sb.append('}');
            return sb.toString();
        }

        /**
         * enable, planStatus and planId are private fields declared further down without
         * annotations, so they are filled from JSON keys of the same names.
         */
        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public int getPlanStatus() {
            return planStatus;
        }

        public void setPlanStatus(int planStatus) {
            this.planStatus = planStatus;
        }

        public int getPlanId() {
            return planId;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        /**
         * capabilityKey is a String read from the key of the same name, and it stays null when
         * that key is absent.
         */
        public String getCapabilityKey() {
            return capabilityKey;
        }

        public void setCapabilityKey(String capabilityKey) {
            this.capabilityKey = capabilityKey;
        }

        /**
         * planId, planStatus and enable default to 0 when the JSON omits them, so a 0 read here
         * cannot be told apart from a sent 0.
         */
        private int planId;

        private int planStatus;

        private int enable;

        /**
         * cloudDay, cloudRecordType and cloudPolicy, like the plan fields, are filled by name and
         * default to 0.
         */
        private int cloudDay;

        public int getCloudDay() {
            return cloudDay;
        }

        public void setCloudDay(int cloudDay) {
            this.cloudDay = cloudDay;
        }

        private int cloudRecordType;

        public int getCloudRecordType() {
            return cloudRecordType;
        }

        public void setCloudRecordType(int cloudRecordType) {
            this.cloudRecordType = cloudRecordType;
        }

        private String capabilityKey;

        private int cloudPolicy;


        public int getCloudPolicy() {
            return cloudPolicy;
        }

        public void setCloudPolicy(int cloudPolicy) {
            this.cloudPolicy = cloudPolicy;
        }

    }

}
