/*
 * Declares one method that injects dependencies into a given ScanDeviceActivity.
 */
package com.dratebex.yunshi.ui.scandevice;

public interface ScanDeviceActivity_GeneratedInjector {
  void injectScanDeviceActivity(ScanDeviceActivity activity);
}
