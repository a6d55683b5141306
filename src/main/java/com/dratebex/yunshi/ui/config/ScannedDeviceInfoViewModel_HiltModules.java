/*
 * Registers ScannedDeviceInfoViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule places the view model in the HiltViewModelMap under a lazy class key, so it is only
 * built when requested. KeyModule adds the same key to the key set with a constant true value that
 * only marks membership.
 */
package com.dratebex.yunshi.ui.config;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ScannedDeviceInfoViewModel_HiltModules {
  private ScannedDeviceInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScannedDeviceInfoViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ScannedDeviceInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ScannedDeviceInfoViewModel.class)
    @HiltViewModelMap.KeySet
    @SuppressWarnings("KotlinInternal")
    public static boolean provide() {
      return true;
    }
  }
}
