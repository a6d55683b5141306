package com.dratebex.yunshi.ui.toy;

import dagger.internal.Factory;

public final class ToyDeviceManageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ToyDeviceManageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one instance is shared.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ToyDeviceManageViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class defers creating the instance until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final ToyDeviceManageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ToyDeviceManageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
