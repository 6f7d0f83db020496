package com.milafen.plankton.billing;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for PlanktonBilling, which wraps a single BillingInitializer; a fresh one is taken from
 * the provider on every get().
 */
public final class BillingAnalyticsFactory implements Factory<PlanktonBilling> {
  public final Provider<BillingInitializer> dependencyProvider;

  public BillingAnalyticsFactory(Provider<BillingInitializer> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public PlanktonBilling get() {
    return newInstance(dependencyProvider.get());
  }

  public static BillingAnalyticsFactory create(
      Provider<BillingInitializer> dependencyProvider) {
    return new BillingAnalyticsFactory(dependencyProvider);
  }

  /**
   * Static builder for generated code.
   */
  public static PlanktonBilling newInstance(BillingInitializer dependency) {
    return new PlanktonBilling(dependency);
  }
}
