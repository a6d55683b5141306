/*
 * Sets the service field of an already built NetRepository to a Lazy over serviceProvider.
 * NetRepository_Factory calls the static injectService directly, while injectMembers serves
 * callers that hold only a MembersInjector.
 */
package com.dratebex.yunshi.net.repository;

import com.dratebex.yunshi.net.retrofit.RetrofitNetwork;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class NetRepository_MembersInjector implements MembersInjector<NetRepository> {
  private final Provider<RetrofitNetwork> serviceProvider;

  public NetRepository_MembersInjector(Provider<RetrofitNetwork> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<NetRepository> create(
      Provider<RetrofitNetwork> serviceProvider) {
    return new NetRepository_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(NetRepository instance) {
    // Each call wraps serviceProvider in a new DoubleCheck. Two injected instances therefore share
    // one RetrofitNetwork only if the provider itself returns the same object.
    injectService(instance, DoubleCheck.lazy(serviceProvider));
  }

  public static void injectService(NetRepository instance, Lazy<RetrofitNetwork> service) {
    // Assigns the field directly, so service must be visible from this package.
    instance.service = service;
  }
}
