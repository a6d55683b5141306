/*
 * Reply whose BaseRes payload is a SharedUserInfoList, an inner wrapper around a list of
 * DeviceShareUser entries. Each entry names a shared user by id, phone and remarkName, with an int
 * purview and a boolean purviewType. DeviceShareUser is static and Serializable, so entries can
 * exist apart from the reply and pass through Java serialization. Every field is a String, int or
 * boolean, so no further type has to be Serializable.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

import java.io.Serializable;
import java.util.ArrayList;

public class GetSharedListRes extends BaseRes<GetSharedListRes.SharedUserInfoList> {
    public class SharedUserInfoList{
        /**
         * Null until the one-argument constructor or setList supplies a list; the no-arg
         * constructor leaves it null.
         */
        private ArrayList<DeviceShareUser> list;

        public SharedUserInfoList() {
        }

        public SharedUserInfoList(ArrayList<DeviceShareUser> list) {
            this.list = list;
        }

        public ArrayList<DeviceShareUser> getList() {
            return list;
        }

        public void setList(ArrayList<DeviceShareUser> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("SharedUserInfoList{");
            sb.append("list=").append(list);
            sb.append('}');
            return sb.toString();
        }
    }
    /**
     * Without a declared serialVersionUID, Java derives one from the class's shape, so adding,
     * removing or retyping a field changes that id and previously serialized forms will no longer
     * deserialize.
     */
    public static class DeviceShareUser implements Serializable {

        private String id;
        private String phone;
        private String remarkName;
        private int purview;
        private boolean purviewType;

        public DeviceShareUser() {
        }

        /**
         * Leaves purviewType at false, the boolean default, so this matches the five-argument form
         * called with false.
         */
        public DeviceShareUser(String id, String phone, String remarkName, int purview) {
            this.id = id;
            this.phone = phone;
            this.remarkName = remarkName;
            this.purview = purview;
        }

        public DeviceShareUser(String id, String phone, String remarkName, int purview, boolean purviewType) {
            this.id = id;
            this.phone = phone;
            this.remarkName = remarkName;
            this.purview = purview;
            this.purviewType = purviewType;
        }

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public int getPurview() {
            return purview;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public boolean isPurviewType() {
            return purviewType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPurview(int purview) {
            this.purview = purview;
        }

        public void setPurviewType(boolean purviewType) {
            this.purviewType = purviewType;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("DeviceShareUser{");
            sb.append("id='").append(id).append('\'');
            sb.append(", phone='").append(phone).append('\'');
            sb.append(", remarkName='").append(remarkName).append('\'');
            sb.append(", purview=").append(purview);
            sb.append(", purviewType=").append(purviewType);
            sb.append('}');
            return sb.toString();
        }
    }
}
