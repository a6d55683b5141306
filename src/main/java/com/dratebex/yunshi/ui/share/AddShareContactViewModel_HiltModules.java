/*
 * Registers AddShareContactViewModel with Hilt using two Dagger modules keyed by the same class.
 * KeyModule adds the class to the key set of injectable view models. BindsModule maps that key to
 * the concrete instance typed as ViewModel.
 */
package com.dratebex.yunshi.ui.share;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddShareContactViewModel_HiltModules {
  private AddShareContactViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(AddShareContactViewModel.class)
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
    @LazyClassKey(AddShareContactViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddShareContactViewModel vm);
  }
}
