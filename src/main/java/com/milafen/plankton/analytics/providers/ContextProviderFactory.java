package com.milafen.plankton.analytics.providers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for the nested PurchaseClientHolder; every get() returns a fresh holder built from the
 * current Context.
 */
public final class ContextProviderFactory implements Factory<AppsFlyerAnalytics.PurchaseClientHolder> {
  public final Provider<Context> contextProvider;

  public ContextProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppsFlyerAnalytics.PurchaseClientHolder get() {
    return newInstance(contextProvider.get());
  }

  public static ContextProviderFactory create(Provider<Context> contextProvider) {
    return new ContextProviderFactory(contextProvider);
  }

  /**
   * Static builder used directly by generated code when no provider indirection is needed.
   */
  public static AppsFlyerAnalytics.PurchaseClientHolder newInstance(Context context) {
    return new AppsFlyerAnalytics.PurchaseClientHolder(context);
  }
}
