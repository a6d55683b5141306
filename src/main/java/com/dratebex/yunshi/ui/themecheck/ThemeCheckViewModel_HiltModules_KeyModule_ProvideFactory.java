package com.dratebex.yunshi.ui.themecheck;

import dagger.internal.Factory;

/**
 * This is a shared, stateless factory whose get boxes KeyModule.provide, so it always yields
 * Boolean true.
 */
public final class ThemeCheckViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ThemeCheckViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module so the value is defined in one place.
   */
  public static boolean provide() {
    return ThemeCheckViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ThemeCheckViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ThemeCheckViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
