package com.milafen.plankton.internal;

import co.calnovik.game.core.AbrApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base application class that owns the singleton component and injects the application before its
 * own onCreate logic runs.
 */
public abstract class Hilt_PlanktonApplication extends AbrApplication implements GeneratedComponentManagerHolder {
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
              // Built at most once by the component manager; the application itself backs the
              // ApplicationContextModule so injected Contexts are application-scoped.
              return new DaggerPlanktonComponent.Builder()
                  .setContextModule(new ApplicationContextModule(Hilt_PlanktonApplication.this))
                  .build();
            }
          });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  /**
   * Guards against injecting twice when injectIfNecessary is reached from more than one path.
   */
  public boolean injected = false;

  public void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent()).inject((PlanktonApplication) UnsafeCasts.<Hilt_PlanktonApplication>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    injectIfNecessary();
    super.onCreate();
  }
}
