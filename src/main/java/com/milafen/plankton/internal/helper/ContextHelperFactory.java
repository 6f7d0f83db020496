/*
 * Dagger factory that builds a ConfigHelper from the Context supplied by its provider, through the
 * static newInstance that get() delegates to.
 */
package com.milafen.plankton.internal.helper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextHelperFactory implements Factory<ConfigHelper> {
  public final Provider<Context> contextProvider;

  public ContextHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfigHelper get() {
    // Nothing is cached here, so every call yields a new ConfigHelper.
    return newInstance(contextProvider.get());
  }

  public static ContextHelperFactory create(Provider<Context> contextProvider) {
    return new ContextHelperFactory(contextProvider);
  }

  public static ConfigHelper newInstance(Context context) {
    return new ConfigHelper(context);
  }
}
