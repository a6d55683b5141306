package com.dratebex.yunshi.ui.me;

import com.dratebex.yunshi.net.repository.NetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() makes a new FeedBackViewModel and takes the repository from the provider then, not
 * when the factory is built.
 */
public final class FeedBackViewModel_Factory implements Factory<FeedBackViewModel> {
  private final Provider<NetRepository> repositoryProvider;

  public FeedBackViewModel_Factory(Provider<NetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FeedBackViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static FeedBackViewModel_Factory create(Provider<NetRepository> repositoryProvider) {
    return new FeedBackViewModel_Factory(repositoryProvider);
  }

  public static FeedBackViewModel newInstance(NetRepository repository) {
    return new FeedBackViewModel(repository);
  }
}
