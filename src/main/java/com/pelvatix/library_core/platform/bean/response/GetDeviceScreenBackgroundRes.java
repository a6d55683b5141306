/*
 * Describes a reply whose BaseRes payload is a DeviceScreenImageList, a wrapper around a list of
 * DeviceScreenImageModel entries. Each entry gives an id, an image path, an enable flag and a sort
 * key. Both classes are inner (non-static), so creating one outside this class needs an enclosing
 * GetDeviceScreenBackgroundRes instance, as in res.new DeviceScreenImageModel().
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

import java.util.ArrayList;

public class GetDeviceScreenBackgroundRes extends BaseRes<GetDeviceScreenBackgroundRes.DeviceScreenImageList> {
    public class DeviceScreenImageList{

        /**
         * Holds the very list reference it is given, with no copy, and stays null until the
         * constructor or setList supplies one.
         */
        private ArrayList<DeviceScreenImageModel> list;

        public DeviceScreenImageList(ArrayList<DeviceScreenImageModel> list){

            this.list = list;
        }

        public ArrayList<DeviceScreenImageModel> getList() {
            return list;
        }

        public void setList(ArrayList<DeviceScreenImageModel> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "DeviceScreenImageList{" +
                    "list=" + list +
                    '}';
        }
    }
    public class DeviceScreenImageModel {

        private int id;
        private String path;
        /**
         * Stored as the raw int received; isEnable() turns it into a boolean for callers.
         */
        private int isEnable;
        private int sortId;

        public DeviceScreenImageModel() {
        }

        public int getId() {
            return id;
        }

        public String getPath() {
            return path;
        }


        public int getSortId() {
            return sortId;
        }

        /**
         * Only the value 1 counts as enabled: 1 gives true, while 0, 2 or -1 all give false.
         */
        public boolean isEnable() {
            return isEnable == 1;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsEnable(int aIsEnable) {
            isEnable = aIsEnable;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("DeviceScreenImageModel{");
            sb.append("id=").append(id);
            sb.append(", path='").append(path).append('\'');
            // Prints the raw int, so a log line can show isEnable=2 even though isEnable() reports
            // false for that entry.
            sb.append(", isEnable=").append(isEnable);
            sb.append(", sortId=").append(sortId);
            sb.append('}');
            return sb.toString();
        }

        public DeviceScreenImageModel(int id, String path, int aIsEnable, int sortId) {
            this.id = id;
            this.path = path;
            isEnable = aIsEnable;
            this.sortId = sortId;
        }
    }




}
