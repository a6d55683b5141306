/*
 * Models the data returned when fetching the phones that can be bound to a device.
 * GetDeviceCallSettingListRes sets BaseRes's payload type to DeviceCallSettingList, which holds a
 * list of DeviceCallSettingUserModel with one entry per phone. Each entry carries id, phone,
 * userId and remarkName, plus an isSelected flag that is filled only by the five-argument
 * constructor or by setSelected.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述	      获取设备可绑定的手机列表 返回的json数据解析
 */


public class GetDeviceCallSettingListRes extends BaseRes<GetDeviceCallSettingListRes.DeviceCallSettingList> {
    public GetDeviceCallSettingListRes() {}

    /**
     * DeviceCallSettingList is an inner class, not a static one, so creating it from code needs an
     * enclosing GetDeviceCallSettingListRes instance, as in res.new DeviceCallSettingList().
     */
    public class DeviceCallSettingList implements Serializable {
        private ArrayList<DeviceCallSettingUserModel> callSettings;

        public DeviceCallSettingList() {}

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this object. It stays null until setCallSettings is called or the field
         * is filled.
         */
        public ArrayList<DeviceCallSettingUserModel> getCallSettings() {
            return callSettings;
        }

        public void setCallSettings(ArrayList<DeviceCallSettingUserModel> callSettings) {
            this.callSettings = callSettings;
        }
    }

    /**
     * @Descripttion 描述	   设备可绑定的手机列表
     */
    public static class DeviceCallSettingUserModel implements Serializable {

        private String id;

        private String phone;

        private String userId;
        private String remarkName;

        private boolean isSelected;

        public DeviceCallSettingUserModel() {}

        public DeviceCallSettingUserModel(String id, String phone, String userId, String remarkName, boolean isSelected) {
            this.id = id;
            this.phone = phone;
            this.userId = userId;
            this.remarkName = remarkName;
            this.isSelected = isSelected;
        }

        /**
         * Leaves isSelected at its default false, so entries built this way start unselected.
         */
        public DeviceCallSettingUserModel(String id, String phone, String userId, String remarkName) {
            this.id = id;
            this.phone = phone;
            this.userId = userId;
            this.remarkName = remarkName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and isSelected is not. A null field is
            // appended as the text null, giving for example remarkName='null'.
            final StringBuffer sb = new StringBuffer("DeviceCallSettingUserModel{");
            sb.append("id='").append(id).append('\'');
            sb.append(", phone='").append(phone).append('\'');
            sb.append(", userId='").append(userId).append('\'');
            sb.append(", remarkName='").append(remarkName).append('\'');
            sb.append(", isSelected=").append(isSelected);
            sb.append('}');
            return sb.toString();
        }
    }
}
