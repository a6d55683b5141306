package com.dratebex.yunshi.ui.share;

import dagger.internal.Factory;

/**
 * This is a shared, stateless factory whose get boxes KeyModule.provide, so it always yields
 * Boolean true.
 */
public final class ShareContactViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShareContactViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module so the value is defined in one place.
   */
  public static boolean provide() {
    return ShareContactViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ShareContactViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareContactViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
