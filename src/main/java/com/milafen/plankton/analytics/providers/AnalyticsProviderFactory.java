package com.milafen.plankton.analytics.providers;

import com.milafen.plankton.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for FirebaseAnalytics2; a new instance is built on each get() with whatever
 * AnalyticsHelper the provider yields.
 */
public final class AnalyticsProviderFactory implements Factory<FirebaseAnalytics2> {
  public final Provider<AnalyticsHelper> analyticsProvider;

  public AnalyticsProviderFactory(Provider<AnalyticsHelper> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FirebaseAnalytics2 get() {
    return newInstance(analyticsProvider.get());
  }

  public static AnalyticsProviderFactory create(Provider<AnalyticsHelper> analyticsProvider) {
    return new AnalyticsProviderFactory(analyticsProvider);
  }

  /**
   * Static builder for generated code that already has the helper in hand.
   */
  public static FirebaseAnalytics2 newInstance(AnalyticsHelper analytics) {
    return new FirebaseAnalytics2(analytics);
  }
}
