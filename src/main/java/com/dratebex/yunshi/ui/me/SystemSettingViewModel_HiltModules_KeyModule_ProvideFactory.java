package com.dratebex.yunshi.ui.me;

import dagger.internal.Factory;

/**
 * Exposes KeyModule.provide() as a Factory<Boolean>. get() always yields true, and the holder
 * shares one lazily built instance.
 */
public final class SystemSettingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SystemSettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SystemSettingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SystemSettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SystemSettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
