/*
 * Creates DeviceNameEditViewModel by passing it a NetRepository obtained from repositoryProvider.
 * get repeats both steps on each call, and create and newInstance expose them statically.
 */
package com.dratebex.yunshi.ui.device;

import com.dratebex.yunshi.net.repository.NetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceNameEditViewModel_Factory implements Factory<DeviceNameEditViewModel> {
  private final Provider<NetRepository> repositoryProvider;

  public DeviceNameEditViewModel_Factory(Provider<NetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeviceNameEditViewModel get() {
    // Nothing is memoized here, so two calls give two view models. Whether they share a repository
    // depends on what the provider returns.
    return newInstance(repositoryProvider.get());
  }

  public static DeviceNameEditViewModel_Factory create(
      Provider<NetRepository> repositoryProvider) {
    return new DeviceNameEditViewModel_Factory(repositoryProvider);
  }

  public static DeviceNameEditViewModel newInstance(NetRepository repository) {
    return new DeviceNameEditViewModel(repository);
  }
}
