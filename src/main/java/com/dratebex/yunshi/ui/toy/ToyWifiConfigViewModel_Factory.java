/*
 * Builds ToyWifiConfigViewModel instances for Dagger. get asks the held provider for a
 * NetRepository on every call and hands it to newInstance, which calls the constructor, so each
 * call yields a new view model.
 */
package com.dratebex.yunshi.ui.toy;

import com.dratebex.yunshi.net.repository.NetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToyWifiConfigViewModel_Factory implements Factory<ToyWifiConfigViewModel> {
  private final Provider<NetRepository> repositoryProvider;

  public ToyWifiConfigViewModel_Factory(Provider<NetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ToyWifiConfigViewModel get() {
    // The repository is fetched at call time, so the provider's own scope decides whether
    // instances share it.
    return newInstance(repositoryProvider.get());
  }

  public static ToyWifiConfigViewModel_Factory create(Provider<NetRepository> repositoryProvider) {
    return new ToyWifiConfigViewModel_Factory(repositoryProvider);
  }

  /**
   * Static so a caller that already holds a repository can build the view model without a factory
   * instance.
   */
  public static ToyWifiConfigViewModel newInstance(NetRepository repository) {
    return new ToyWifiConfigViewModel(repository);
  }
}
