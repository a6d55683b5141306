/*
 * Declares one method that fills the injected fields of a given DeviceCallSettingActivity.
 */
package com.dratebex.yunshi.ui.device;

public interface DeviceCallSettingActivity_GeneratedInjector {
  void injectDeviceCallSettingActivity(DeviceCallSettingActivity deviceCallSettingActivity);
}
