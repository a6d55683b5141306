package com.dratebex.yunshi.ui.main;

/**
 * Fills the injected members of the given MainActivity; the caller passes the already created
 * instance.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
