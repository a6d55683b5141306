/*
 * Creates DeviceCallPlayViewModel by handing it a NetRepository fetched from repositoryProvider.
 * get builds a new instance on each call, and create and newInstance offer the same path
 * statically.
 */
package com.dratebex.yunshi.ui.device;

import com.dratebex.yunshi.net.repository.NetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceCallPlayViewModel_Factory implements Factory<DeviceCallPlayViewModel> {
  private final Provider<NetRepository> repositoryProvider;

  public DeviceCallPlayViewModel_Factory(Provider<NetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeviceCallPlayViewModel get() {
    // No caching happens here: each call returns a new view model, and whether repositories are
    // shared depends on what the provider returns.
    return newInstance(repositoryProvider.get());
  }

  public static DeviceCallPlayViewModel_Factory create(
      Provider<NetRepository> repositoryProvider) {
    return new DeviceCallPlayViewModel_Factory(repositoryProvider);
  }

  public static DeviceCallPlayViewModel newInstance(NetRepository repository) {
    return new DeviceCallPlayViewModel(repository);
  }
}
