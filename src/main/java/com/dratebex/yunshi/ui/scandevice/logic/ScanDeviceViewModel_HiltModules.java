/*
 * Registers ScanDeviceViewModel with Hilt through two Dagger modules. KeyModule puts the class key
 * into the key set of injectable view models. BindsModule maps that same key to the concrete
 * instance, exposed as a ViewModel.
 */
package com.dratebex.yunshi.ui.scandevice.logic;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ScanDeviceViewModel_HiltModules {
  private ScanDeviceViewModel_HiltModules() {}

  /**
   * The map value true carries no data; the class key is what marks the view model as injectable.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(ScanDeviceViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(ScanDeviceViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ScanDeviceViewModel vm);
  }
}
