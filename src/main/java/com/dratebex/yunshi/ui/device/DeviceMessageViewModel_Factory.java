/*
 * Creates DeviceMessageViewModel by handing it a NetRepository pulled from repositoryProvider. get
 * builds a new instance on each call, and create and newInstance offer the same construction
 * statically.
 */
package com.dratebex.yunshi.ui.device;

import com.dratebex.yunshi.net.repository.NetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceMessageViewModel_Factory implements Factory<DeviceMessageViewModel> {
  private final Provider<NetRepository> repositoryProvider;

  public DeviceMessageViewModel_Factory(Provider<NetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeviceMessageViewModel get() {
    // No caching here: each call yields a new view model, and repository sharing depends on what
    // repositoryProvider returns.
    return newInstance(repositoryProvider.get());
  }

  public static DeviceMessageViewModel_Factory create(
      Provider<NetRepository> repositoryProvider) {
    return new DeviceMessageViewModel_Factory(repositoryProvider);
  }

  public static DeviceMessageViewModel newInstance(NetRepository repository) {
    return new DeviceMessageViewModel(repository);
  }
}
