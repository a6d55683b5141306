/*
 * Declares one method that injects dependencies into a given ScanWifiActivity.
 */
package com.dratebex.yunshi.ui.scanwifi;

public interface ScanWifiActivity_GeneratedInjector {
  void injectScanWifiActivity(ScanWifiActivity activity);
}
