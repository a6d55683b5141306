/*
 * Fills App's injected NetRepository field from a provider that the component injecting App passes
 * in.
 */
package com.dratebex.yunshi;

import com.dratebex.yunshi.net.repository.NetRepository;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<NetRepository> netRepositoryProvider;

  public App_MembersInjector(Provider<NetRepository> netRepositoryProvider) {
    this.netRepositoryProvider = netRepositoryProvider;
  }

  public static MembersInjector<App> create(Provider<NetRepository> netRepositoryProvider) {
    return new App_MembersInjector(netRepositoryProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // DoubleCheck.lazy defers creating the repository until App first calls get(), then returns
    // that same instance on every later get().
    injectNetRepository(instance, DoubleCheck.lazy(netRepositoryProvider));
  }

  public static void injectNetRepository(App instance, Lazy<NetRepository> netRepository) {
    instance.netRepository = netRepository;
  }
}
