/*
 * Declares a BaseRes typed with DevicesCloudInfo, a holder for one list of
 * CurrentCloudPackageModel entries with a getter, a setter and two constructors.
 */
package com.pelvatix.library_core.platform.bean.response.cloud;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

import java.util.ArrayList;

public class GetDevicesCloudRes extends BaseRes<GetDevicesCloudRes.DevicesCloudInfo> {
    /**
     * A non-static inner class, unlike the static holder in GetCurrentDevicePackageRes, so Java
     * source needs an enclosing GetDevicesCloudRes to create one.
     */
    public class DevicesCloudInfo {
        
        private ArrayList<CurrentCloudPackageModel> list;

        public DevicesCloudInfo() {
            
        }

        public ArrayList<CurrentCloudPackageModel> getList() {
            return list;
        }

        public void setList(ArrayList<CurrentCloudPackageModel> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("DevicesCloudInfo{");
            sb.append("list=").append(list);
            sb.append('}');
            return sb.toString();
        }

        public DevicesCloudInfo(ArrayList<CurrentCloudPackageModel> list) {
            this.list = list;
        }
    }
}
