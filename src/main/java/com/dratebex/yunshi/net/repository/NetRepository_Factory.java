/*
 * Builds NetRepository with its no-argument constructor and then sets its service field through
 * NetRepository_MembersInjector. The field is filled only after the object exists.
 */
package com.dratebex.yunshi.net.repository;

import com.dratebex.yunshi.net.retrofit.RetrofitNetwork;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetRepository_Factory implements Factory<NetRepository> {
  private final Provider<RetrofitNetwork> serviceProvider;

  public NetRepository_Factory(Provider<RetrofitNetwork> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public NetRepository get() {
    NetRepository instance = newInstance();
    // DoubleCheck.lazy defers building RetrofitNetwork until first access and then returns that
    // same instance. Each get call wraps the provider in a fresh Lazy.
    NetRepository_MembersInjector.injectService(instance, DoubleCheck.lazy(serviceProvider));
    return instance;
  }

  public static NetRepository_Factory create(Provider<RetrofitNetwork> serviceProvider) {
    return new NetRepository_Factory(serviceProvider);
  }

  /**
   * Returns a bare instance whose service field is still unset.
   */
  public static NetRepository newInstance() {
    return new NetRepository();
  }
}
