package com.dratebex.yunshi.ui.device.logic;

import com.dratebex.yunshi.net.repository.NetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new DeviceDetailViewModel and asks the provider for the repository at that
 * moment, not when the factory is created.
 */
public final class DeviceDetailViewModel_Factory implements Factory<DeviceDetailViewModel> {
  private final Provider<NetRepository> repositoryProvider;

  public DeviceDetailViewModel_Factory(Provider<NetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeviceDetailViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static DeviceDetailViewModel_Factory create(Provider<NetRepository> repositoryProvider) {
    return new DeviceDetailViewModel_Factory(repositoryProvider);
  }

  public static DeviceDetailViewModel newInstance(NetRepository repository) {
    return new DeviceDetailViewModel(repository);
  }
}
