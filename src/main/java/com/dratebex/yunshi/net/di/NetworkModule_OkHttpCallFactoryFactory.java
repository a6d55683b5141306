package com.dratebex.yunshi.net.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Call;

/**
 * Dagger's factory for NetworkModule.okHttpCallFactory, kept by hand because NetworkModule is a
 * Kotlin object (Dagger generates factories only for modules it compiles from Java source).
 */
public final class NetworkModule_OkHttpCallFactoryFactory implements Factory<Call.Factory> {
  @Override
  public Call.Factory get() {
    return okHttpCallFactory();
  }

  public static NetworkModule_OkHttpCallFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Call.Factory okHttpCallFactory() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.okHttpCallFactory());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_OkHttpCallFactoryFactory INSTANCE =
        new NetworkModule_OkHttpCallFactoryFactory();
  }
}
