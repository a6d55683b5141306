/*
 * Supplies ScanWifiViewModel objects, which take no constructor arguments, through one shared
 * factory; get builds a new view model on each call.
 */
package com.dratebex.yunshi.ui.scanwifi.logic;

import dagger.internal.Factory;

public final class ScanWifiViewModel_Factory implements Factory<ScanWifiViewModel> {
  @Override
  public ScanWifiViewModel get() {
    return newInstance();
  }

  public static ScanWifiViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScanWifiViewModel newInstance() {
    return new ScanWifiViewModel();
  }

  /**
   * Lazy holder: INSTANCE is created once, when create first touches this class.
   */
  private static final class InstanceHolder {
    private static final ScanWifiViewModel_Factory INSTANCE = new ScanWifiViewModel_Factory();
  }
}
