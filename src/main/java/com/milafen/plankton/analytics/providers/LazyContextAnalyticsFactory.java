package com.milafen.plankton.analytics.providers;

import android.content.Context;

import com.milafen.plankton.analytics.AnalyticsHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for AppsFlyerAnalytics whose purchase-client holder is handed over lazily rather than
 * built up front.
 */
public final class LazyContextAnalyticsFactory implements Factory<AppsFlyerAnalytics> {
  public final Provider<Context> contextProvider;

  public final Provider<AppsFlyerAnalytics.PurchaseClientHolder> factoryProvider;

  public final Provider<AnalyticsHelper> analyticsProvider;

  public LazyContextAnalyticsFactory(Provider<Context> contextProvider,
      Provider<AppsFlyerAnalytics.PurchaseClientHolder> factoryProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AppsFlyerAnalytics get() {
    // DoubleCheck.lazy defers the holder's creation until first Lazy.get() and then reuses that
    // one instance, so constructing the analytics never forces the holder to be created.
    return newInstance(contextProvider.get(), DoubleCheck.lazy(factoryProvider), analyticsProvider.get());
  }

  public static LazyContextAnalyticsFactory create(Provider<Context> contextProvider,
      Provider<AppsFlyerAnalytics.PurchaseClientHolder> factoryProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    return new LazyContextAnalyticsFactory(contextProvider, factoryProvider, analyticsProvider);
  }

  /**
   * Takes a Lazy so callers can pass an already-memoized holder; passing a non-memoizing Lazy
   * would change how many holders exist.
   */
  public static AppsFlyerAnalytics newInstance(Context context,
      Lazy<AppsFlyerAnalytics.PurchaseClientHolder> factory, AnalyticsHelper analytics) {
    return new AppsFlyerAnalytics(context, factory, analytics);
  }
}
