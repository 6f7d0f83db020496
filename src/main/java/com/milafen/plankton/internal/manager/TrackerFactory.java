/*
 * Dagger factory for TimeManager that needs no inputs and is exposed as one shared factory
 * instance; every get() returns a new TimeManager.
 */
package com.milafen.plankton.internal.manager;

import dagger.internal.Factory;

public final class TrackerFactory implements Factory {
  public TimeManager provide() {
    return new TimeManager();
  }

  @Override
  public Object get() {
    return newTracker();
  }

  public static TrackerFactory create() {
    return InstanceHolder.getInstance();
  }

  public static TimeManager newTracker() {
    return new TimeManager();
  }

  /**
   * Holder class idiom: INSTANCE is created when the JVM first initializes this nested class.
   */
  public static final class InstanceHolder {
    public static final TrackerFactory INSTANCE = new TrackerFactory();

    public static TrackerFactory getInstance() {
      return INSTANCE;
    }
  }
}
