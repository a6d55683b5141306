/*
 * Declares one method that fills the injected fields of a given DeviceMessageActivity.
 */
package com.dratebex.yunshi.ui.device;

public interface DeviceMessageActivity_GeneratedInjector {
  void injectDeviceMessageActivity(DeviceMessageActivity deviceMessageActivity);
}
