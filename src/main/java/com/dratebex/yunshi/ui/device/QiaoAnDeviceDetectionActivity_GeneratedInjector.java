/*
 * Declares the member-injection entry point for QiaoAnDeviceDetectionActivity.
 */
package com.dratebex.yunshi.ui.device;

public interface QiaoAnDeviceDetectionActivity_GeneratedInjector {
  void injectQiaoAnDeviceDetectionActivity(
      QiaoAnDeviceDetectionActivity qiaoAnDeviceDetectionActivity);
}
