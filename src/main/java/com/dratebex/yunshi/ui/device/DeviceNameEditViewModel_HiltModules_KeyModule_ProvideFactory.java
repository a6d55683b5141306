package com.dratebex.yunshi.ui.device;

import dagger.internal.Factory;

public final class DeviceNameEditViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeviceNameEditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Stateless, so one shared instance is made on first access through the holder class and
    // serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeviceNameEditViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DeviceNameEditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceNameEditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
