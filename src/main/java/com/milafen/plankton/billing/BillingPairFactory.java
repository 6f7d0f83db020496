package com.milafen.plankton.billing;

import com.milafen.plankton.analytics.providers.tenjin.PurchaseTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for BillingInitializer pairing the billing helper with the Tenjin purchase tracker; both
 * are fetched on each get().
 */
public final class BillingPairFactory implements Factory<BillingInitializer> {
  public final Provider<BillingHelper> firstProvider;

  public final Provider<PurchaseTracker> tenjinProvider;

  public BillingPairFactory(Provider<BillingHelper> firstProvider,
      Provider<PurchaseTracker> tenjinProvider) {
    this.firstProvider = firstProvider;
    this.tenjinProvider = tenjinProvider;
  }

  @Override
  public BillingInitializer get() {
    // Each unscoped get() builds a new BillingHelper chain through its own factory.
    return newInstance(firstProvider.get(), tenjinProvider.get());
  }

  public static BillingPairFactory create(Provider<BillingHelper> firstProvider,
      Provider<PurchaseTracker> tenjinProvider) {
    return new BillingPairFactory(firstProvider, tenjinProvider);
  }

  /**
   * Static builder for generated code.
   */
  public static BillingInitializer newInstance(BillingHelper first, PurchaseTracker tenjin) {
    return new BillingInitializer(first, tenjin);
  }
}
