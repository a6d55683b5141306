package com.dratebex.yunshi.ui.me;

import com.dratebex.yunshi.net.repository.NetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new SystemSettingViewModel and asks the provider for the repository at that
 * moment, not at factory creation.
 */
public final class SystemSettingViewModel_Factory implements Factory<SystemSettingViewModel> {
  private final Provider<NetRepository> repositoryProvider;

  public SystemSettingViewModel_Factory(Provider<NetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SystemSettingViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SystemSettingViewModel_Factory create(
      Provider<NetRepository> repositoryProvider) {
    return new SystemSettingViewModel_Factory(repositoryProvider);
  }

  public static SystemSettingViewModel newInstance(NetRepository repository) {
    return new SystemSettingViewModel(repository);
  }
}
