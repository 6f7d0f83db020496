/*
 * Dagger factory for PlayServicesClient that needs no inputs and is shared through one factory
 * instance kept in a nested holder; each get() returns a new client.
 */
package com.milafen.plankton.playservices;

import dagger.internal.Factory;

public final class ServiceHelperFactory implements Factory {
  public PlayServicesClient provide() {
    return new PlayServicesClient();
  }

  @Override
  public Object get() {
    return newHelper();
  }

  public static ServiceHelperFactory create() {
    return InstanceHolder.getInstance();
  }

  public static PlayServicesClient newHelper() {
    return new PlayServicesClient();
  }

  /**
   * INSTANCE is created when this holder class is first initialized.
   */
  public static final class InstanceHolder {
    public static final ServiceHelperFactory INSTANCE = new ServiceHelperFactory();

    public static ServiceHelperFactory getInstance() {
      return INSTANCE;
    }
  }
}
