package com.milafen.plankton.consentmanager.providers.google;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for GoogleConsentManager; every get() builds a new manager from the current Context.
 */
public final class GoogleConsentFactory implements Factory<GoogleConsentManager> {
  public final Provider<Context> contextProvider;

  public GoogleConsentFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleConsentManager get() {
    return newInstance(contextProvider.get());
  }

  public static GoogleConsentFactory create(Provider<Context> contextProvider) {
    return new GoogleConsentFactory(contextProvider);
  }

  /**
   * Static builder used by generated code.
   */
  public static GoogleConsentManager newInstance(Context context) {
    return new GoogleConsentManager(context);
  }
}
