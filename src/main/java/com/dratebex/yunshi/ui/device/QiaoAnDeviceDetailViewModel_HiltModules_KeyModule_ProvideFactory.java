package com.dratebex.yunshi.ui.device;

import dagger.internal.Factory;

public final class QiaoAnDeviceDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static QiaoAnDeviceDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @SuppressWarnings("KotlinInternal")
  public static boolean provide() {
    // Delegates to the module so the factory and the module always return the same value.
    return QiaoAnDeviceDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder once, on first create(), so all callers share one factory.
   */
  private static final class InstanceHolder {
    private static final QiaoAnDeviceDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QiaoAnDeviceDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
