package com.dratebex.yunshi.ui.device;

import dagger.internal.Factory;

public final class DeviceMessageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeviceMessageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Stateless, so one shared instance is made on first access through the holder class and
    // serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeviceMessageViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DeviceMessageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceMessageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
