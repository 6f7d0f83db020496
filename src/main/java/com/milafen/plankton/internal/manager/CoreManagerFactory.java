/*
 * Dagger factory that builds a RuntimeInfoManager from four inputs: the Context, a
 * DeviceInfoHelper2, a PreferenceStore and a ConfigHelper. get() resolves each provider in
 * declaration order and passes the values to newInstance, which forwards them unchanged to the
 * constructor. The same PreferenceStore type also feeds DeviceInfoHelper2 through
 * ConfiguredHelperFactory, so whether both receive one store depends on how the store is bound.
 */
package com.milafen.plankton.internal.manager;

import android.content.Context;

import com.milafen.plankton.internal.helper.ConfigHelper;
import com.milafen.plankton.internal.helper.DeviceInfoHelper2;
import com.milafen.plankton.internal.helper.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreManagerFactory implements Factory<RuntimeInfoManager> {
  public final Provider<Context> contextProvider;

  public final Provider<DeviceInfoHelper2> configProvider;

  public final Provider<PreferenceStore> storeProvider;

  public final Provider<ConfigHelper> helperProvider;

  public CoreManagerFactory(Provider<Context> contextProvider,
      Provider<DeviceInfoHelper2> configProvider, Provider<PreferenceStore> storeProvider,
      Provider<ConfigHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public RuntimeInfoManager get() {
    // Argument order must match newInstance's parameters (context, config, store, helper); the two
    // helper types differ, so swapping their providers would not compile.
    return newInstance(contextProvider.get(), configProvider.get(), storeProvider.get(), helperProvider.get());
  }

  public static CoreManagerFactory create(Provider<Context> contextProvider,
      Provider<DeviceInfoHelper2> configProvider, Provider<PreferenceStore> storeProvider,
      Provider<ConfigHelper> helperProvider) {
    return new CoreManagerFactory(contextProvider, configProvider, storeProvider, helperProvider);
  }

  public static RuntimeInfoManager newInstance(Context context, DeviceInfoHelper2 config,
      PreferenceStore store, ConfigHelper helper) {
    return new RuntimeInfoManager(context, config, store, helper);
  }
}
