/*
 * Declares one method that fills the injected fields of a given DeviceNameEditActivity.
 */
package com.dratebex.yunshi.ui.device;

public interface DeviceNameEditActivity_GeneratedInjector {
  void injectDeviceNameEditActivity(DeviceNameEditActivity deviceNameEditActivity);
}
