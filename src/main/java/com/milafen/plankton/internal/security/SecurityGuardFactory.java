/*
 * Dagger factory for SecurityCheck, which takes the Context, the TimeManager and the
 * RuntimeInfoManager as ready instances and takes NetworkManager only indirectly. get() resolves
 * three providers eagerly and wraps the fourth, engineProvider, with DoubleCheck.lazy before
 * calling newInstance, which forwards everything to the constructor in the order context, engine,
 * tracker, core.
 */
package com.milafen.plankton.internal.security;

import android.content.Context;

import com.milafen.plankton.internal.manager.NetworkManager;
import com.milafen.plankton.internal.manager.RuntimeInfoManager;
import com.milafen.plankton.internal.manager.TimeManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SecurityCheck. NetworkManager is handed over as a Lazy instead of an instance, so it is
 * created on first use rather than here.
 */
public final class SecurityGuardFactory implements Factory<SecurityCheck> {
  public final Provider<Context> contextProvider;

  public final Provider<NetworkManager> engineProvider;

  public final Provider<TimeManager> trackerProvider;

  public final Provider<RuntimeInfoManager> coreProvider;

  public SecurityGuardFactory(Provider<Context> contextProvider,
      Provider<NetworkManager> engineProvider, Provider<TimeManager> trackerProvider,
      Provider<RuntimeInfoManager> coreProvider) {
    this.contextProvider = contextProvider;
    this.engineProvider = engineProvider;
    this.trackerProvider = trackerProvider;
    this.coreProvider = coreProvider;
  }

  @Override
  public SecurityCheck get() {
    // DoubleCheck.lazy calls engineProvider at most once per Lazy and caches the result. A new
    // Lazy is made on each get(), so that caching applies per SecurityCheck. Building this
    // SecurityCheck therefore does not resolve engineProvider at all.
    return newInstance(contextProvider.get(), DoubleCheck.lazy(engineProvider), trackerProvider.get(), coreProvider.get());
  }

  public static SecurityGuardFactory create(Provider<Context> contextProvider,
      Provider<NetworkManager> engineProvider, Provider<TimeManager> trackerProvider,
      Provider<RuntimeInfoManager> coreProvider) {
    return new SecurityGuardFactory(contextProvider, engineProvider, trackerProvider, coreProvider);
  }

  public static SecurityCheck newInstance(Context context, Lazy<NetworkManager> engine,
      TimeManager tracker, RuntimeInfoManager core) {
    return new SecurityCheck(context, engine, tracker, core);
  }
}
