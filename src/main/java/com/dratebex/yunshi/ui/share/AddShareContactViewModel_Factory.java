/*
 * Builds AddShareContactViewModel objects that depend on a NetRepository. The factory keeps a
 * Provider rather than a repository. Each get call asks the provider for a repository and passes
 * it to newInstance, which runs the constructor.
 */
package com.dratebex.yunshi.ui.share;

import com.dratebex.yunshi.net.repository.NetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddShareContactViewModel_Factory implements Factory<AddShareContactViewModel> {
  private final Provider<NetRepository> repositoryProvider;

  public AddShareContactViewModel_Factory(Provider<NetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddShareContactViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Unlike the no-argument factories, each call here returns a new factory wrapping the given
   * provider.
   */
  public static AddShareContactViewModel_Factory create(Provider<NetRepository> repositoryProvider) {
    return new AddShareContactViewModel_Factory(repositoryProvider);
  }

  public static AddShareContactViewModel newInstance(NetRepository repository) {
    return new AddShareContactViewModel(repository);
  }
}
