/*
 * Declares one method that injects dependencies into a given SplashActivity.
 */
package com.dratebex.yunshi.ui.splash;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity activity);
}
