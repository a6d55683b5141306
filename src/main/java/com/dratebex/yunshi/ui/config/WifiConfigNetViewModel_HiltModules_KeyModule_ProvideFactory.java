package com.dratebex.yunshi.ui.config;

import dagger.internal.Factory;

public final class WifiConfigNetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WifiConfigNetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Stateless, so one shared instance is made on first access through the holder class and
    // serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WifiConfigNetViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final WifiConfigNetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WifiConfigNetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
