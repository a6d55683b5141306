/*
 * Creates WifiConfigNetViewModel by passing it a NetRepository pulled from repositoryProvider. get
 * repeats both steps on every call, and the static create and newInstance expose the same steps.
 */
package com.dratebex.yunshi.ui.config;

import com.dratebex.yunshi.net.repository.NetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiConfigNetViewModel_Factory implements Factory<WifiConfigNetViewModel> {
  private final Provider<NetRepository> repositoryProvider;

  public WifiConfigNetViewModel_Factory(Provider<NetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WifiConfigNetViewModel get() {
    // Nothing is cached here, so two get calls yield two view models. Whether they share a
    // repository depends on what repositoryProvider returns.
    return newInstance(repositoryProvider.get());
  }

  public static WifiConfigNetViewModel_Factory create(
      Provider<NetRepository> repositoryProvider) {
    return new WifiConfigNetViewModel_Factory(repositoryProvider);
  }

  public static WifiConfigNetViewModel newInstance(NetRepository repository) {
    return new WifiConfigNetViewModel(repository);
  }
}
