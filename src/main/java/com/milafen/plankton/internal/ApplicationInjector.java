package com.milafen.plankton.internal;

/**
 * Entry point through which the application component injects PlanktonApplication.
 */
public interface ApplicationInjector {
  void inject(PlanktonApplication planktonApplication);
}
