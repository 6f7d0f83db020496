/*
 * Dagger factory that builds a DeviceInfoHelper2 from a Context and a PreferenceStore; get() pulls
 * one value from each provider and passes them to the static newInstance, which calls the
 * constructor.
 */
package com.milafen.plankton.internal.helper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfiguredHelperFactory implements Factory<DeviceInfoHelper2> {
  public final Provider<Context> contextProvider;

  public final Provider<PreferenceStore> storeProvider;

  public ConfiguredHelperFactory(Provider<Context> contextProvider,
      Provider<PreferenceStore> storeProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public DeviceInfoHelper2 get() {
    // Each call asks both providers again and builds a new helper, so whether the context or store
    // is shared depends on how those providers are bound.
    return newInstance(contextProvider.get(), storeProvider.get());
  }

  public static ConfiguredHelperFactory create(Provider<Context> contextProvider,
      Provider<PreferenceStore> storeProvider) {
    return new ConfiguredHelperFactory(contextProvider, storeProvider);
  }

  public static DeviceInfoHelper2 newInstance(Context context, PreferenceStore store) {
    return new DeviceInfoHelper2(context, store);
  }
}
