/*
 * Supplies ScanDeviceViewModel objects, which take no constructor arguments, through one shared
 * factory; each get call builds a fresh view model.
 */
package com.dratebex.yunshi.ui.scandevice.logic;

import dagger.internal.Factory;

public final class ScanDeviceViewModel_Factory implements Factory<ScanDeviceViewModel> {
  @Override
  public ScanDeviceViewModel get() {
    return newInstance();
  }

  public static ScanDeviceViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScanDeviceViewModel newInstance() {
    return new ScanDeviceViewModel();
  }

  /**
   * The JVM initialises this holder on first access to INSTANCE, so the factory is created lazily
   * and only once.
   */
  private static final class InstanceHolder {
    private static final ScanDeviceViewModel_Factory INSTANCE = new ScanDeviceViewModel_Factory();
  }
}
