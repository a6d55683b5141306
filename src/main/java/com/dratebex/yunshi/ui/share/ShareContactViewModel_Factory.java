/*
 * Builds ShareContactViewModel objects from a NetRepository reached through a Provider. get asks
 * the provider for a repository on every call and hands it to newInstance, which invokes the
 * constructor.
 */
package com.dratebex.yunshi.ui.share;

import com.dratebex.yunshi.net.repository.NetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareContactViewModel_Factory implements Factory<ShareContactViewModel> {
  private final Provider<NetRepository> repositoryProvider;

  public ShareContactViewModel_Factory(Provider<NetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ShareContactViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Returns a new factory on each call rather than a shared one, because each factory holds its
   * own provider.
   */
  public static ShareContactViewModel_Factory create(Provider<NetRepository> repositoryProvider) {
    return new ShareContactViewModel_Factory(repositoryProvider);
  }

  public static ShareContactViewModel newInstance(NetRepository repository) {
    return new ShareContactViewModel(repository);
  }
}
