/*
 * Builds ScannedDeviceInfoViewModel instances for Dagger from a NetRepository provider. get
 * resolves the repository through the provider on each call and passes it to newInstance, so every
 * call yields a new view model. create wraps a provider, and newInstance lets a caller supply the
 * repository directly.
 */
package com.dratebex.yunshi.ui.config;

import com.dratebex.yunshi.net.repository.NetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScannedDeviceInfoViewModel_Factory implements Factory<ScannedDeviceInfoViewModel> {
  private final Provider<NetRepository> repositoryProvider;

  public ScannedDeviceInfoViewModel_Factory(Provider<NetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ScannedDeviceInfoViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ScannedDeviceInfoViewModel_Factory create(
      Provider<NetRepository> repositoryProvider) {
    return new ScannedDeviceInfoViewModel_Factory(repositoryProvider);
  }

  public static ScannedDeviceInfoViewModel newInstance(NetRepository repository) {
    return new ScannedDeviceInfoViewModel(repository);
  }
}
