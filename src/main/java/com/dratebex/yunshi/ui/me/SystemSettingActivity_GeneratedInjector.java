package com.dratebex.yunshi.ui.me;

/**
 * Fills the injected members of the given SystemSettingActivity; the caller passes the already
 * created instance.
 */
public interface SystemSettingActivity_GeneratedInjector {
  void injectSystemSettingActivity(SystemSettingActivity systemSettingActivity);
}
