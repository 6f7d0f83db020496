/*
 * Dagger factory that builds the OkHttpClient by passing the LoggingInterceptor from its provider
 * to NetworkModule's provideOkHttpClient.
 */
package com.milafen.plankton.internal.module;

import com.milafen.plankton.internal.http.interceptor.LoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  public final Provider<LoggingInterceptor> interceptorProvider;

  public OkHttpClientFactory(Provider<LoggingInterceptor> interceptorProvider) {
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(interceptorProvider.get());
  }

  public static OkHttpClientFactory create(Provider<LoggingInterceptor> interceptorProvider) {
    return new OkHttpClientFactory(interceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(LoggingInterceptor interceptor) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a missing client fails here rather than at a later use.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(interceptor));
  }
}
