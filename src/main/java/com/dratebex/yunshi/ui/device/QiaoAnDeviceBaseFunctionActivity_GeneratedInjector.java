/*
 * Declares the member-injection entry point for QiaoAnDeviceBaseFunctionActivity instances.
 */
package com.dratebex.yunshi.ui.device;

public interface QiaoAnDeviceBaseFunctionActivity_GeneratedInjector {
  void injectQiaoAnDeviceBaseFunctionActivity(
      QiaoAnDeviceBaseFunctionActivity qiaoAnDeviceBaseFunctionActivity);
}
