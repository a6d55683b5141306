/*
 * Builds LiveStreamerMainViewModel instances for Dagger. get asks the held provider for a
 * NetRepository on every call and hands it to newInstance, which calls the constructor, so each
 * call yields a new view model.
 */
package com.dratebex.yunshi.ui.live;

import com.dratebex.yunshi.net.repository.NetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveStreamerMainViewModel_Factory implements Factory<LiveStreamerMainViewModel> {
  private final Provider<NetRepository> repositoryProvider;

  public LiveStreamerMainViewModel_Factory(Provider<NetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LiveStreamerMainViewModel get() {
    // The repository is fetched here, at call time rather than construction time, so the
    // provider's own scope decides whether instances share it.
    return newInstance(repositoryProvider.get());
  }

  public static LiveStreamerMainViewModel_Factory create(Provider<NetRepository> repositoryProvider) {
    return new LiveStreamerMainViewModel_Factory(repositoryProvider);
  }

  /**
   * Static so a caller that already holds a repository can build the view model without a factory
   * instance.
   */
  public static LiveStreamerMainViewModel newInstance(NetRepository repository) {
    return new LiveStreamerMainViewModel(repository);
  }
}
