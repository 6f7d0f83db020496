package com.milafen.plankton.analytics.providers;

import android.content.Context;

import com.milafen.plankton.analytics.AnalyticsHelper;
import com.milafen.plankton.internal.manager.RuntimeInfoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AppMetricaAnalytics; each get() resolves all three providers and builds a new
 * instance, so any scoping must come from whoever wraps this factory.
 */
public final class ContextManagerAnalyticsFactory implements Factory<AppMetricaAnalytics> {
  public final Provider<Context> contextProvider;

  public final Provider<RuntimeInfoManager> managerProvider;

  public final Provider<AnalyticsHelper> analyticsProvider;

  public ContextManagerAnalyticsFactory(Provider<Context> contextProvider,
      Provider<RuntimeInfoManager> managerProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AppMetricaAnalytics get() {
    // Providers are resolved in constructor-argument order, so a provider failure surfaces before
    // construction.
    return newInstance(contextProvider.get(), managerProvider.get(), analyticsProvider.get());
  }

  public static ContextManagerAnalyticsFactory create(Provider<Context> contextProvider,
      Provider<RuntimeInfoManager> managerProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    return new ContextManagerAnalyticsFactory(contextProvider, managerProvider, analyticsProvider);
  }

  /**
   * Static entry point so generated component code can build the object without holding a factory
   * instance.
   */
  public static AppMetricaAnalytics newInstance(Context context,
      RuntimeInfoManager manager, AnalyticsHelper analytics) {
    return new AppMetricaAnalytics(context, manager, analytics);
  }
}
