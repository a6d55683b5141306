/*
 * Declares one method that fills the injected fields of a given WifiConfigNetActivity.
 */
package com.dratebex.yunshi.ui.config;

public interface WifiConfigNetActivity_GeneratedInjector {
  void injectWifiConfigNetActivity(WifiConfigNetActivity wifiConfigNetActivity);
}
