package com.milafen.plankton.cloudmessaging;

import dagger.internal.Factory;

/**
 * Stateless factory for FirebaseTokenAspect; with no dependencies, a single shared factory
 * instance is enough.
 */
public final class CloudMessagingFactory implements Factory<FirebaseTokenAspect> {
  public FirebaseTokenAspect provideAspect() {
    return new FirebaseTokenAspect();
  }

  @Override
  public FirebaseTokenAspect get() {
    return newInstance();
  }

  public static CloudMessagingFactory create() {
    // Returns the shared holder instance instead of allocating a new factory.
    return InstanceHolder.getInstance();
  }

  public static FirebaseTokenAspect newInstance() {
    return new FirebaseTokenAspect();
  }

  /**
   * Holder class defers creating the singleton until first access, and class initialization makes
   * that creation thread-safe.
   */
  public static final class InstanceHolder {
    public static final CloudMessagingFactory INSTANCE = new CloudMessagingFactory();

    public static CloudMessagingFactory getInstance() {
      return INSTANCE;
    }
  }
}
