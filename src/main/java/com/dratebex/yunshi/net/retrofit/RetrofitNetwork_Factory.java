/*
 * Creates RetrofitNetwork from two inputs. The Json instance is fetched at once, while the OkHttp
 * Call.Factory is wrapped in DoubleCheck.lazy, so the call factory is built only when
 * RetrofitNetwork first asks for it.
 */
package com.dratebex.yunshi.net.retrofit;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.Call;

public final class RetrofitNetwork_Factory implements Factory<RetrofitNetwork> {
  /**
   * Supplies the Json handed to RetrofitNetwork; it is resolved on every get.
   */
  private final Provider<Json> networkJsonProvider;

  /**
   * Never called directly here; it is only wrapped, so its cost is paid on first use of the Lazy.
   */
  private final Provider<Call.Factory> okhttpCallFactoryProvider;

  public RetrofitNetwork_Factory(Provider<Json> networkJsonProvider,
      Provider<Call.Factory> okhttpCallFactoryProvider) {
    this.networkJsonProvider = networkJsonProvider;
    this.okhttpCallFactoryProvider = okhttpCallFactoryProvider;
  }

  @Override
  public RetrofitNetwork get() {
    // Argument order matches the RetrofitNetwork constructor: the Json comes first, then the
    // deferred call factory.
    return newInstance(networkJsonProvider.get(), DoubleCheck.lazy(okhttpCallFactoryProvider));
  }

  public static RetrofitNetwork_Factory create(Provider<Json> networkJsonProvider,
      Provider<Call.Factory> okhttpCallFactoryProvider) {
    return new RetrofitNetwork_Factory(networkJsonProvider, okhttpCallFactoryProvider);
  }

  /**
   * Accepts a Lazy directly, so callers can pass their own deferred call factory.
   */
  public static RetrofitNetwork newInstance(Json networkJson,
      Lazy<Call.Factory> okhttpCallFactory) {
    return new RetrofitNetwork(networkJson, okhttpCallFactory);
  }
}
