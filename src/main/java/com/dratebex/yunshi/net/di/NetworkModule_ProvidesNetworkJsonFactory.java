package com.dratebex.yunshi.net.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

/**
 * Dagger's factory for NetworkModule.providesNetworkJson, kept by hand because NetworkModule is a
 * Kotlin object (Dagger generates factories only for modules it compiles from Java source).
 */
public final class NetworkModule_ProvidesNetworkJsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    return providesNetworkJson();
  }

  public static NetworkModule_ProvidesNetworkJsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Json providesNetworkJson() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesNetworkJson());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvidesNetworkJsonFactory INSTANCE =
        new NetworkModule_ProvidesNetworkJsonFactory();
  }
}
