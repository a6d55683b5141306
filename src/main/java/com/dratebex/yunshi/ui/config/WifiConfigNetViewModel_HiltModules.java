/*
 * Registers WifiConfigNetViewModel for Hilt's view model lookup. BindsModule puts the instance
 * into a map keyed by its class, and KeyModule puts a true flag under the same key into the
 * key-set map.
 */
package com.dratebex.yunshi.ui.config;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WifiConfigNetViewModel_HiltModules {
  /**
   * The private constructor stops instantiation, since the outer class only groups the two
   * modules.
   */
  private WifiConfigNetViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the concrete view model as ViewModel so it fits the map's value type, and
     * LazyClassKey keys the entry by class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(WifiConfigNetViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WifiConfigNetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WifiConfigNetViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker; what counts is that the class key is present.
      return true;
    }
  }
}
