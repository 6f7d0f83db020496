package com.milafen.plankton.playservices;

/**
 * Injects the members of a {@link SavingService}.
 */
public interface ServiceInjector {
  /**
   * Implemented by the generated component; InjectableService casts to this type.
   */
  void injectSavingService(SavingService service);
}
