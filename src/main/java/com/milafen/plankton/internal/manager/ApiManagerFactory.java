/*
 * Dagger factory that builds a NetworkManager from a RuntimeInfoManager, a Retrofit and a
 * TimeManager. get() resolves the three providers in that order and passes the values to
 * newInstance, which calls the constructor with the same argument order.
 */
package com.milafen.plankton.internal.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiManagerFactory implements Factory<NetworkManager> {
  public final Provider<RuntimeInfoManager> coreProvider;

  public final Provider<Retrofit> retrofitProvider;

  public final Provider<TimeManager> trackerProvider;

  public ApiManagerFactory(Provider<RuntimeInfoManager> coreProvider,
      Provider<Retrofit> retrofitProvider, Provider<TimeManager> trackerProvider) {
    this.coreProvider = coreProvider;
    this.retrofitProvider = retrofitProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public NetworkManager get() {
    // Any exception from a provider propagates out of get(), and then no manager is built.
    return newInstance(coreProvider.get(), retrofitProvider.get(), trackerProvider.get());
  }

  public static ApiManagerFactory create(Provider<RuntimeInfoManager> coreProvider,
      Provider<Retrofit> retrofitProvider, Provider<TimeManager> trackerProvider) {
    return new ApiManagerFactory(coreProvider, retrofitProvider, trackerProvider);
  }

  public static NetworkManager newInstance(RuntimeInfoManager core, Retrofit retrofit,
      TimeManager tracker) {
    return new NetworkManager(core, retrofit, tracker);
  }
}
