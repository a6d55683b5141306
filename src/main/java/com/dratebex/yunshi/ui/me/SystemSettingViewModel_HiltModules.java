package com.dratebex.yunshi.ui.me;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SystemSettingViewModel_HiltModules {
  private SystemSettingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SystemSettingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SystemSettingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds a true entry under the same class key as BindsModule, which marks
     * SystemSettingViewModel as registered in the key map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SystemSettingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
