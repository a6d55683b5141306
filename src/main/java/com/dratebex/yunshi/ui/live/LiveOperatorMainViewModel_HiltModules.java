/*
 * Registers LiveOperatorMainViewModel with Hilt's view-model lookup through two Dagger modules
 * keyed by the same class. BindsModule places the injected instance into the ViewModel map, and
 * KeyModule adds the class to the key set with a boolean marker, so the class can be recognised
 * without building the view model.
 */
package com.dratebex.yunshi.ui.live;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LiveOperatorMainViewModel_HiltModules {
  private LiveOperatorMainViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * No body is needed: Dagger passes the injected view model through as a ViewModel under its
     * class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LiveOperatorMainViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LiveOperatorMainViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(LiveOperatorMainViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence matters; the true value is a marker.
      return true;
    }
  }
}
