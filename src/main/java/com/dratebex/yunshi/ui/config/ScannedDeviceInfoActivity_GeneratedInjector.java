/*
 * Declares the member-injection entry point for ScannedDeviceInfoActivity.
 */
package com.dratebex.yunshi.ui.config;

public interface ScannedDeviceInfoActivity_GeneratedInjector {
  void injectScannedDeviceInfoActivity(ScannedDeviceInfoActivity scannedDeviceInfoActivity);
}
