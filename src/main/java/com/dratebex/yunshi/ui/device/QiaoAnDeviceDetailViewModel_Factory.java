/*
 * Builds QiaoAnDeviceDetailViewModel instances for Dagger from a NetRepository provider. get
 * resolves the repository through the provider on each call and passes it to newInstance, so every
 * call yields a new view model. create wraps a provider, and newInstance lets a caller supply the
 * repository directly.
 */
package com.dratebex.yunshi.ui.device;

import com.dratebex.yunshi.net.repository.NetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QiaoAnDeviceDetailViewModel_Factory implements Factory<QiaoAnDeviceDetailViewModel> {
  private final Provider<NetRepository> repositoryProvider;

  public QiaoAnDeviceDetailViewModel_Factory(Provider<NetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public QiaoAnDeviceDetailViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static QiaoAnDeviceDetailViewModel_Factory create(Provider<NetRepository> repositoryProvider) {
    return new QiaoAnDeviceDetailViewModel_Factory(repositoryProvider);
  }

  public static QiaoAnDeviceDetailViewModel newInstance(NetRepository repository) {
    return new QiaoAnDeviceDetailViewModel(repository);
  }
}
