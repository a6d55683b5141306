/*
 * Declares a BaseRes typed with CurrentCloudPackageInfo, which pairs a total count with a list of
 * CurrentCloudPackageModel entries. total is stored separately from the list, and nothing ties it
 * to packageList.size().
 */
package com.pelvatix.library_core.platform.bean.response.cloud;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

import java.util.ArrayList;

public class GetCurrentDevicePackageRes extends BaseRes<GetCurrentDevicePackageRes.CurrentCloudPackageInfo> {
    /**
     * A static nested class, so it can be created without an enclosing instance. The two-argument
     * constructor keeps the passed list itself, not a copy.
     */
    public static class CurrentCloudPackageInfo {

        public CurrentCloudPackageInfo() {
        }

        public ArrayList<CurrentCloudPackageModel> getPackageList() {
            return packageList;
        }

        public int getTotal() {
            return total;
        }

        public void setPackageList(ArrayList<CurrentCloudPackageModel> packageList) {
            this.packageList = packageList;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("CurrentCloudPackageInfo{");
            sb.append("total=").append(total);
            sb.append(", packageList=").append(packageList);
            sb.append('}');
            return sb.toString();
        }

        public CurrentCloudPackageInfo(int total, ArrayList<CurrentCloudPackageModel> packageList) {
            this.total = total;
            this.packageList = packageList;
        }

        private int total;

        private ArrayList<CurrentCloudPackageModel> packageList;
    }
}
