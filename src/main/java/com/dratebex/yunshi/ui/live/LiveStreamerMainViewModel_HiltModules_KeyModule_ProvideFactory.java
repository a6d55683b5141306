package com.dratebex.yunshi.ui.live;

import dagger.internal.Factory;

public final class LiveStreamerMainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LiveStreamerMainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one instance is shared.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LiveStreamerMainViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class defers creating the instance until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final LiveStreamerMainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiveStreamerMainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
