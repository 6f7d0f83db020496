/*
 * Activity base that adds Hilt member injection: the constructors register a context-available
 * listener, and when it fires inject() casts the activity component to ActivityInjector and fills
 * in the TransparentActivity's fields. The component manager is created lazily and at most once,
 * and view models are built through the factory returned by DefaultViewModelFactories.
 */
package com.milafen.plankton.playservices;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of {@link TransparentActivity} that injects its members through the generated
 * component once a context is available.
 */
public abstract class InjectableActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so that the double-checked creation in componentManager() publishes a fully built
   * manager to other threads.
   */
  public volatile ActivityComponentManager activityComponentManager;

  public final Object lock = new Object();

  /**
   * Set before the injector runs, so a second call to inject() does nothing.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The unlocked check avoids taking the lock once the manager exists; the second check, under
    // the lock, stops two threads from each creating one.
    if (activityComponentManager == null) {
      synchronized (lock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((ActivityInjector) generatedComponent()).injectTransparentActivity(UnsafeCasts.<TransparentActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public InjectableActivity() {
    super();
    addContextListener();
  }

  public InjectableActivity(int contentLayoutId) {
    super(contentLayoutId);
    addContextListener();
  }
}
