package com.dratebex.yunshi.ui.device.logic;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeviceDetailViewModel_HiltModules {
  private DeviceDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts DeviceDetailViewModel into a ViewModel map keyed by its class, so callers can create it
     * by class lookup alone.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DeviceDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DeviceDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DeviceDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
