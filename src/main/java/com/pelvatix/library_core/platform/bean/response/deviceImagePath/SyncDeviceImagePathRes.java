package com.pelvatix.library_core.platform.bean.response.deviceImagePath;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.ArrayList;

/**
 * Answer with the device model pictures changed since a time.
 */
public class SyncDeviceImagePathRes extends BaseRes<SyncDeviceImagePathRes.Data> {

    public static class Data {
        private ArrayList<Record> records;

        public ArrayList<Record> getRecords() {
            return records;
        }
    }
}
