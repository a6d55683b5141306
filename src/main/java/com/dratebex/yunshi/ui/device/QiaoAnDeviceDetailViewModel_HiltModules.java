/*
 * Registers QiaoAnDeviceDetailViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule places the view model in the HiltViewModelMap under a lazy class key, so it is only
 * built when requested. KeyModule adds the same key to the key set with a constant true value that
 * only marks membership.
 */
package com.dratebex.yunshi.ui.device;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class QiaoAnDeviceDetailViewModel_HiltModules {
  private QiaoAnDeviceDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(QiaoAnDeviceDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(QiaoAnDeviceDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(QiaoAnDeviceDetailViewModel.class)
    @HiltViewModelMap.KeySet
    @SuppressWarnings("KotlinInternal")
    public static boolean provide() {
      return true;
    }
  }
}
