/*
 * Dagger factory that wraps a SharedPreferences instance from its provider in a new
 * PreferenceStore; get() resolves the provider and passes the result to newInstance.
 */
package com.milafen.plankton.internal.helper;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory<PreferenceStore> {
  public final Provider<SharedPreferences> preferencesProvider;

  public PreferenceStoreFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PreferenceStore get() {
    return newInstance(preferencesProvider.get());
  }

  public static PreferenceStoreFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new PreferenceStoreFactory(preferencesProvider);
  }

  /**
   * The static form lets callers that already hold a SharedPreferences build a store without going
   * through a provider.
   */
  public static PreferenceStore newInstance(SharedPreferences preferences) {
    return new PreferenceStore(preferences);
  }
}
