/*
 * Dagger members injector that sets SavingService's planktonAnalytics field from its provider;
 * injectMembers() resolves the provider and calls the static injectService, which does the
 * assignment.
 */
package com.milafen.plankton.playservices;

import com.milafen.plankton.analytics.PlanktonAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavingServiceMembersInjector implements MembersInjector<SavingService> {
  public final Provider<PlanktonAnalytics> analyticsProvider;

  public SavingServiceMembersInjector(Provider<PlanktonAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SavingService> create(
      Provider<PlanktonAnalytics> analyticsProvider) {
    return new SavingServiceMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(SavingService instance) {
    injectService(instance, analyticsProvider.get());
  }

  public static void injectService(SavingService instance, PlanktonAnalytics analytics) {
    // Direct field write, so the field must stay accessible from this package.
    instance.planktonAnalytics = analytics;
  }
}
