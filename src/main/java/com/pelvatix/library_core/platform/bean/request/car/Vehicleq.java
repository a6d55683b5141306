/*
 * Carries the same eight vehicle fields as VehicleInfo plus deviceModel. It declares no
 * constructor, so only the implicit no-argument one exists and every value must come through the
 * setters. Until they are set, the String fields stay null and the two long time values stay 0.
 * toString renders all nine fields for logging.
 */
package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Describe: 车辆信息 Req
 *
 */
public class Vehicleq {
    private String uid;
    private String vehicleType;
    private String plateNo;
    private String vehicleModel;
    private String vehicleNo;
    private String engineNo;
    private long licenceTime;
    private long insuranceTime;
    /**
     * deviceModel is the one field here that VehicleInfo lacks. It is set only through
     * setDeviceModel.
     */
    private String deviceModel;

    public String getDeviceModel() {
        return deviceModel;
    }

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

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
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
        // Fields are listed in declaration order with deviceModel last. A freshly built instance
        // prints 'null' for each String and licenceTime=0, insuranceTime=0.
        final StringBuffer sb = new StringBuffer("Vehicleq{");
        sb.append("uid='").append(uid).append('\'');
        sb.append(", vehicleType='").append(vehicleType).append('\'');
        sb.append(", plateNo='").append(plateNo).append('\'');
        sb.append(", vehicleModel='").append(vehicleModel).append('\'');
        sb.append(", vehicleNo='").append(vehicleNo).append('\'');
        sb.append(", engineNo='").append(engineNo).append('\'');
        sb.append(", licenceTime=").append(licenceTime);
        sb.append(", insuranceTime=").append(insuranceTime);
        sb.append(", deviceModel='").append(deviceModel).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
