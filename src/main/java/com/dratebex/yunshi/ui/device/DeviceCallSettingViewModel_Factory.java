/*
 * Creates DeviceCallSettingViewModel by passing it a NetRepository taken from repositoryProvider.
 * get repeats this on every call, while create and newInstance expose the same construction steps
 * statically.
 */
package com.dratebex.yunshi.ui.device;

import com.dratebex.yunshi.net.repository.NetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceCallSettingViewModel_Factory implements Factory<DeviceCallSettingViewModel> {
  private final Provider<NetRepository> repositoryProvider;

  public DeviceCallSettingViewModel_Factory(Provider<NetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeviceCallSettingViewModel get() {
    // Not cached, so every call constructs a fresh view model. Repository sharing depends on what
    // repositoryProvider returns.
    return newInstance(repositoryProvider.get());
  }

  public static DeviceCallSettingViewModel_Factory create(
      Provider<NetRepository> repositoryProvider) {
    return new DeviceCallSettingViewModel_Factory(repositoryProvider);
  }

  public static DeviceCallSettingViewModel newInstance(NetRepository repository) {
    return new DeviceCallSettingViewModel(repository);
  }
}
