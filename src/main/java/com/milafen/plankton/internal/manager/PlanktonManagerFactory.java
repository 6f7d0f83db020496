/*
 * Dagger factory for CoreManager, which combines a RuntimeInfoManager, PlanktonAnalytics, a
 * NetworkManager, a LocalLogManager and a SecurityCheck. get() resolves all five providers and
 * passes the results, in constructor order, to newInstance. Each get() builds a new CoreManager
 * and calls get() once on every provider, which may in turn build that provider's own
 * dependencies.
 */
package com.milafen.plankton.internal.manager;

import com.milafen.plankton.analytics.PlanktonAnalytics;
import com.milafen.plankton.internal.security.SecurityCheck;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanktonManagerFactory implements Factory<CoreManager> {
  public final Provider<RuntimeInfoManager> coreProvider;

  public final Provider<PlanktonAnalytics> analyticsProvider;

  public final Provider<NetworkManager> apiProvider;

  public final Provider<LocalLogManager> syncProvider;

  public final Provider<SecurityCheck> securityProvider;

  public PlanktonManagerFactory(Provider<RuntimeInfoManager> coreProvider,
      Provider<PlanktonAnalytics> analyticsProvider, Provider<NetworkManager> apiProvider,
      Provider<LocalLogManager> syncProvider, Provider<SecurityCheck> securityProvider) {
    this.coreProvider = coreProvider;
    this.analyticsProvider = analyticsProvider;
    this.apiProvider = apiProvider;
    this.syncProvider = syncProvider;
    this.securityProvider = securityProvider;
  }

  @Override
  public CoreManager get() {
    // If a provider throws, the providers after it are not asked and no CoreManager is built.
    return newInstance(coreProvider.get(), analyticsProvider.get(), apiProvider.get(), syncProvider.get(), securityProvider.get());
  }

  public static PlanktonManagerFactory create(Provider<RuntimeInfoManager> coreProvider,
      Provider<PlanktonAnalytics> analyticsProvider, Provider<NetworkManager> apiProvider,
      Provider<LocalLogManager> syncProvider, Provider<SecurityCheck> securityProvider) {
    return new PlanktonManagerFactory(coreProvider, analyticsProvider, apiProvider, syncProvider, securityProvider);
  }

  public static CoreManager newInstance(RuntimeInfoManager core, PlanktonAnalytics analytics,
      NetworkManager api, LocalLogManager sync, SecurityCheck security) {
    return new CoreManager(core, analytics, api, sync, security);
  }
}
