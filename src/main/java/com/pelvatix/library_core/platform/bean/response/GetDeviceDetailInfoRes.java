/*
 * Models the device-detail response. BaseRes's payload is a Device that wraps one
 * GetDeviceListRes.CameraModel, so a detail lookup yields the same camera record type as the
 * device list.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * 描述	      获取设备详细信息 返回的json数据解析
 */

public class GetDeviceDetailInfoRes extends BaseRes<GetDeviceDetailInfoRes.Device> {
    public GetDeviceDetailInfoRes() {}

    public static class Device {


        /**
         * Null after the no-argument constructor until setDevice is called; toString then prints
         * device=null.
         */
        private GetDeviceListRes.CameraModel device;

        public Device() {
        }

        public GetDeviceListRes.CameraModel getDevice() {
            return device;
        }

        public void setDevice(GetDeviceListRes.CameraModel device) {
            this.device = device;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("Device{");
            sb.append("device=").append(device);
            sb.append('}');
            return sb.toString();
        }

        public Device(GetDeviceListRes.CameraModel device) {
            this.device = device;
        }
    }
}
