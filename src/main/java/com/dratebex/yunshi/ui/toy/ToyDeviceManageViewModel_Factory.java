/*
 * Builds ToyDeviceManageViewModel instances for Dagger. get asks the held provider for a
 * NetRepository on every call and hands it to newInstance, which calls the constructor, so each
 * call yields a new view model.
 */
package com.dratebex.yunshi.ui.toy;

import com.dratebex.yunshi.net.repository.NetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToyDeviceManageViewModel_Factory implements Factory<ToyDeviceManageViewModel> {
  private final Provider<NetRepository> repositoryProvider;

  public ToyDeviceManageViewModel_Factory(Provider<NetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ToyDeviceManageViewModel get() {
    // The repository is fetched here, at call time rather than construction time, so the
    // provider's own scope decides whether instances share it.
    return newInstance(repositoryProvider.get());
  }

  public static ToyDeviceManageViewModel_Factory create(
      Provider<NetRepository> repositoryProvider) {
    return new ToyDeviceManageViewModel_Factory(repositoryProvider);
  }

  /**
   * Static so a caller that already holds a repository can build the view model without a factory
   * instance.
   */
  public static ToyDeviceManageViewModel newInstance(NetRepository repository) {
    return new ToyDeviceManageViewModel(repository);
  }
}
