/*
 * Service base that injects members into a SavingService when the service is created: onCreate()
 * calls inject() before the superclass onCreate, and inject() gets the service component and casts
 * it to ServiceInjector. The component manager is created lazily under a lock.
 */
package com.milafen.plankton.playservices;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of {@link SavingService} that injects its members through the generated
 * component when the service is created.
 */
public abstract class InjectableService extends Service implements GeneratedComponentManagerHolder {
  public volatile ServiceComponentManager serviceComponentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  @Override
  public final ServiceComponentManager componentManager() {
    if (serviceComponentManager == null) {
      synchronized (lock) {
        if (serviceComponentManager == null) {
          serviceComponentManager = createComponentManager();
        }
      }
    }
    return serviceComponentManager;
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      // The flag is set first, so repeated onCreate or inject calls inject only once.
      injected = true;
      ((ServiceInjector) generatedComponent()).injectSavingService(UnsafeCasts.<SavingService>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injecting before super.onCreate() means the fields are already set when a subclass's
    // onCreate continues after its own super call.
    inject();
    super.onCreate();
  }
}
