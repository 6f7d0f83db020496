package com.milafen.plankton.billing;

import com.milafen.plankton.analytics.PlanktonAnalytics;
import com.milafen.plankton.internal.helper.PreferenceStore;
import com.milafen.plankton.internal.manager.RuntimeInfoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for BillingHelper; analytics, preference store and runtime-info manager are all resolved
 * on each get(), so sharing depends on the scopes of those providers.
 */
public final class BillingManagerFactory implements Factory<BillingHelper> {
  public final Provider<PlanktonAnalytics> analyticsProvider;

  public final Provider<PreferenceStore> helperProvider;

  public final Provider<RuntimeInfoManager> managerProvider;

  public BillingManagerFactory(Provider<PlanktonAnalytics> analyticsProvider,
      Provider<PreferenceStore> helperProvider, Provider<RuntimeInfoManager> managerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.helperProvider = helperProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public BillingHelper get() {
    // Provider order matches the BillingHelper constructor; reordering the arguments here would
    // mismatch parameter types and fail to compile only where types differ.
    return newInstance(analyticsProvider.get(), helperProvider.get(), managerProvider.get());
  }

  public static BillingManagerFactory create(Provider<PlanktonAnalytics> analyticsProvider,
      Provider<PreferenceStore> helperProvider, Provider<RuntimeInfoManager> managerProvider) {
    return new BillingManagerFactory(analyticsProvider, helperProvider, managerProvider);
  }

  /**
   * Static builder for generated code with dependencies already resolved.
   */
  public static BillingHelper newInstance(PlanktonAnalytics analytics, PreferenceStore helper,
      RuntimeInfoManager manager) {
    return new BillingHelper(analytics, helper, manager);
  }
}
