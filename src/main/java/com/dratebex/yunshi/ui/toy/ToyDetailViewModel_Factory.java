/*
 * Builds ToyDetailViewModel instances for Dagger. get asks the held provider for a NetRepository
 * on every call and hands it to newInstance, which calls the constructor, so each call yields a
 * new view model.
 */
package com.dratebex.yunshi.ui.toy;

import com.dratebex.yunshi.net.repository.NetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToyDetailViewModel_Factory implements Factory<ToyDetailViewModel> {
  private final Provider<NetRepository> repositoryProvider;

  public ToyDetailViewModel_Factory(Provider<NetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ToyDetailViewModel get() {
    // The repository is fetched at call time, so the provider's own scope decides whether
    // instances share it.
    return newInstance(repositoryProvider.get());
  }

  public static ToyDetailViewModel_Factory create(Provider<NetRepository> repositoryProvider) {
    return new ToyDetailViewModel_Factory(repositoryProvider);
  }

  /**
   * Static so a caller that already holds a repository can build the view model without a factory
   * instance.
   */
  public static ToyDetailViewModel newInstance(NetRepository repository) {
    return new ToyDetailViewModel(repository);
  }
}
