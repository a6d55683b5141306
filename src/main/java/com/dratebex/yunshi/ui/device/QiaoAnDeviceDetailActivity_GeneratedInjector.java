/*
 * Declares the member-injection entry point for QiaoAnDeviceDetailActivity.
 */
package com.dratebex.yunshi.ui.device;

public interface QiaoAnDeviceDetailActivity_GeneratedInjector {
  void injectQiaoAnDeviceDetailActivity(QiaoAnDeviceDetailActivity qiaoAnDeviceDetailActivity);
}
