package com.dratebex.yunshi.ui.device;

import dagger.internal.Factory;

public final class DeviceCallPlayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeviceCallPlayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Stateless, so one shared instance is made on first access through the holder class and
    // serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeviceCallPlayViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DeviceCallPlayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceCallPlayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
