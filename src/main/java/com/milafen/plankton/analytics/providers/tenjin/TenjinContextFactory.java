package com.milafen.plankton.analytics.providers.tenjin;

import android.content.Context;

import com.milafen.plankton.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for TenjinAnalytics from a Context and an AnalyticsHelper; returns a new instance on
 * every get() unless wrapped by a scoped provider.
 */
public final class TenjinContextFactory implements Factory<TenjinAnalytics> {
  public final Provider<Context> contextProvider;

  public final Provider<AnalyticsHelper> analyticsProvider;

  public TenjinContextFactory(Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TenjinAnalytics get() {
    return newInstance(contextProvider.get(), analyticsProvider.get());
  }

  public static TenjinContextFactory create(Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    return new TenjinContextFactory(contextProvider, analyticsProvider);
  }

  /**
   * Static builder letting generated code skip the provider indirection.
   */
  public static TenjinAnalytics newInstance(Context context, AnalyticsHelper analytics) {
    return new TenjinAnalytics(context, analytics);
  }
}
