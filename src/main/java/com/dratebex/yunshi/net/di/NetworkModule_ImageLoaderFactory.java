/*
 * Supplies a coil3 ImageLoader to Dagger by taking the Context from applicationProvider and
 * handing it to NetworkModule.INSTANCE.imageLoader.
 */
package com.dratebex.yunshi.net.di;

import android.content.Context;

import coil3.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ImageLoaderFactory implements Factory<ImageLoader> {
  /**
   * Read on each get call, not at construction, so a Context is fetched only when an ImageLoader
   * is requested.
   */
  private final Provider<Context> applicationProvider;

  public NetworkModule_ImageLoaderFactory(Provider<Context> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ImageLoader get() {
    return imageLoader(applicationProvider.get());
  }

  public static NetworkModule_ImageLoaderFactory create(Provider<Context> applicationProvider) {
    return new NetworkModule_ImageLoaderFactory(applicationProvider);
  }

  public static ImageLoader imageLoader(Context application) {
    // checkNotNullFromProvides throws if the module method returns null, so consumers never
    // receive a null ImageLoader.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.imageLoader(application));
  }
}
