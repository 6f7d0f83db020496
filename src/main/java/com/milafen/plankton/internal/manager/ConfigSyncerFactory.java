/*
 * Dagger factory that builds a LocalLogManager from a PlanktonRemoteConfig and a
 * RuntimeInfoManager. get() pulls one value from each provider and hands both to the static
 * newInstance, which callers already holding the values can use directly.
 */
package com.milafen.plankton.internal.manager;

import com.milafen.plankton.remoteconfig.PlanktonRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigSyncerFactory implements Factory<LocalLogManager> {
  public final Provider<PlanktonRemoteConfig> remoteConfigProvider;

  public final Provider<RuntimeInfoManager> coreProvider;

  public ConfigSyncerFactory(Provider<PlanktonRemoteConfig> remoteConfigProvider,
      Provider<RuntimeInfoManager> coreProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.coreProvider = coreProvider;
  }

  @Override
  public LocalLogManager get() {
    // Arguments are evaluated left to right, so the remote config is obtained before the runtime
    // info manager; every call yields a new manager.
    return newInstance(remoteConfigProvider.get(), coreProvider.get());
  }

  public static ConfigSyncerFactory create(
      Provider<PlanktonRemoteConfig> remoteConfigProvider,
      Provider<RuntimeInfoManager> coreProvider) {
    return new ConfigSyncerFactory(remoteConfigProvider, coreProvider);
  }

  public static LocalLogManager newInstance(PlanktonRemoteConfig remoteConfig,
      RuntimeInfoManager core) {
    return new LocalLogManager(remoteConfig, core);
  }
}
