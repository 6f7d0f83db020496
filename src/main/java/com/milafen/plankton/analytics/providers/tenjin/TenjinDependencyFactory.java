package com.milafen.plankton.analytics.providers.tenjin;

import com.milafen.plankton.internal.helper.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for PurchaseTracker combining the Tenjin analytics with a preference store; each get()
 * pulls both providers fresh.
 */
public final class TenjinDependencyFactory implements Factory<PurchaseTracker> {
  public final Provider<TenjinAnalytics> firstProvider;

  public final Provider<PreferenceStore> secondProvider;

  public TenjinDependencyFactory(Provider<TenjinAnalytics> firstProvider,
      Provider<PreferenceStore> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public PurchaseTracker get() {
    // If firstProvider is unscoped this creates a separate TenjinAnalytics per tracker.
    return newInstance(firstProvider.get(), secondProvider.get());
  }

  public static TenjinDependencyFactory create(Provider<TenjinAnalytics> firstProvider,
      Provider<PreferenceStore> secondProvider) {
    return new TenjinDependencyFactory(firstProvider, secondProvider);
  }

  /**
   * Static builder used by generated component code.
   */
  public static PurchaseTracker newInstance(TenjinAnalytics first, PreferenceStore second) {
    return new PurchaseTracker(first, second);
  }
}
