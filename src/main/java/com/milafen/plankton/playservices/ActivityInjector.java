package com.milafen.plankton.playservices;

/**
 * Injects the members of a {@link TransparentActivity}.
 */
public interface ActivityInjector {
  /**
   * Implemented by the generated component; InjectableActivity casts to this type.
   */
  void injectTransparentActivity(TransparentActivity activity);
}
