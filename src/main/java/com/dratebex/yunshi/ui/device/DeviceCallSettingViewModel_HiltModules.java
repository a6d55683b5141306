/*
 * Registers DeviceCallSettingViewModel for Hilt's view model lookup. BindsModule enters the
 * instance into a class-keyed ViewModel map, and KeyModule enters the same class key with a true
 * flag into the key-set map.
 */
package com.dratebex.yunshi.ui.device;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeviceCallSettingViewModel_HiltModules {
  /**
   * The private constructor stops instantiation, since the class only groups the two modules.
   */
  private DeviceCallSettingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the view model as ViewModel, keyed by its class, so lookups by class find it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DeviceCallSettingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DeviceCallSettingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DeviceCallSettingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A marker value; only the key it sits under is used.
      return true;
    }
  }
}
