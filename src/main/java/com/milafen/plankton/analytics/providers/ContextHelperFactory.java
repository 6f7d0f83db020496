package com.milafen.plankton.analytics.providers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for MetrixAnalytics2, needing only a Context; no caching here, so each get() creates a
 * new object.
 */
public final class ContextHelperFactory implements Factory<MetrixAnalytics2> {
  public final Provider<Context> contextProvider;

  public ContextHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MetrixAnalytics2 get() {
    return newInstance(contextProvider.get());
  }

  public static ContextHelperFactory create(Provider<Context> contextProvider) {
    return new ContextHelperFactory(contextProvider);
  }

  public static MetrixAnalytics2 newInstance(Context context) {
    return new MetrixAnalytics2(context);
  }
}
