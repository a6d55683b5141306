/*
 * Holds one vehicle's details (type, plate, model, vehicle and engine numbers, and two long time
 * values) tied to a uid. The only constructor takes all eight values, so every instance starts
 * fully populated. The setters can later replace any single value, and the getters read them back.
 * toString renders every field in declaration order for logging.
 */
package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Describe: 车辆信息 Req
 *
 */
public class VehicleInfo {
    private String uid;
    private String vehicleType;
    private String plateNo;
    private String vehicleModel;
    private String vehicleNo;
    private String engineNo;
    /**
     * licenceTime and insuranceTime are plain long values. The shown code does no conversion, so
     * their unit and epoch are whatever the caller supplies.
     */
    private long licenceTime;
    private long insuranceTime;

    public String getEngineNo() {
        return engineNo;
    }

    public long getInsuranceTime() {
        return insuranceTime;
    }

    public long getLicenceTime() {
        return licenceTime;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getUid() {
        return uid;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setInsuranceTime(long insuranceTime) {
        this.insuranceTime = insuranceTime;
    }

    public void setLicenceTime(long licenceTime) {
        this.licenceTime = licenceTime;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the two long fields are written bare. A
        // null String prints as 'null' because StringBuffer appends the text "null". For example,
        // uid "A1" and licenceTime 5 render as uid='A1' and licenceTime=5.
        final StringBuffer sb = new StringBuffer("VehicleInfo{");
        sb.append("uid='").append(uid).append('\'');
        sb.append(", vehicleType='").append(vehicleType).append('\'');
        sb.append(", plateNo='").append(plateNo).append('\'');
        sb.append(", vehicleModel='").append(vehicleModel).append('\'');
        sb.append(", vehicleNo='").append(vehicleNo).append('\'');
        sb.append(", engineNo='").append(engineNo).append('\'');
        sb.append(", licenceTime=").append(licenceTime);
        sb.append(", insuranceTime=").append(insuranceTime);
        sb.append('}');
        return sb.toString();
    }

    /**
     * This is the only constructor, so building a VehicleInfo needs all eight values in exactly
     * this order. The six String parameters sit next to each other, so swapping two of them still
     * compiles and silently stores the values in the wrong fields.
     */
    public VehicleInfo(String uid, String vehicleType, String plateNo, String vehicleModel, String vehicleNo, String engineNo, long licenceTime, long insuranceTime) {
        this.uid = uid;
        this.vehicleType = vehicleType;
        this.plateNo = plateNo;
        this.vehicleModel = vehicleModel;
        this.vehicleNo = vehicleNo;
        this.engineNo = engineNo;
        this.licenceTime = licenceTime;
        this.insuranceTime = insuranceTime;
    }
}
