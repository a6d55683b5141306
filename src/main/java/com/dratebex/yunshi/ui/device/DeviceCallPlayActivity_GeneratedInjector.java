/*
 * Declares one method that fills the injected fields of a given DeviceCallPlayActivity.
 */
package com.dratebex.yunshi.ui.device;

public interface DeviceCallPlayActivity_GeneratedInjector {
  void injectDeviceCallPlayActivity(DeviceCallPlayActivity deviceCallPlayActivity);
}
