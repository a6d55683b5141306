package com.dratebex.yunshi.ui.scandevice.logic;

import dagger.internal.Factory;

/**
 * This is a shared, stateless factory whose get boxes KeyModule.provide, so it always yields
 * Boolean true.
 */
public final class ScanDeviceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScanDeviceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module so the value is defined in one place.
   */
  public static boolean provide() {
    return ScanDeviceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ScanDeviceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScanDeviceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
