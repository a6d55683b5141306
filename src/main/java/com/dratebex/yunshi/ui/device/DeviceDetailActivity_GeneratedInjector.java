/*
 * Declares one method that fills the injected fields of a given DeviceDetailActivity.
 */
package com.dratebex.yunshi.ui.device;

public interface DeviceDetailActivity_GeneratedInjector {
  void injectDeviceDetailActivity(DeviceDetailActivity deviceDetailActivity);
}
