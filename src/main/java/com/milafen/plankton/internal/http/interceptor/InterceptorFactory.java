/*
 * Dagger factory for LoggingInterceptor that needs no inputs and is shared as one factory instance
 * kept in a nested holder class; get() returns a new interceptor on every call.
 */
package com.milafen.plankton.internal.http.interceptor;

import dagger.internal.Factory;

public final class InterceptorFactory implements Factory {
  public LoggingInterceptor provide() {
    return new LoggingInterceptor();
  }

  @Override
  public Object get() {
    return newInterceptor();
  }

  public static InterceptorFactory create() {
    return InstanceHolder.getInstance();
  }

  public static LoggingInterceptor newInterceptor() {
    return new LoggingInterceptor();
  }

  /**
   * Holder class idiom: the static INSTANCE is created when the JVM first initializes this nested
   * class.
   */
  public static final class InstanceHolder {
    public static final InterceptorFactory INSTANCE = new InterceptorFactory();

    public static InterceptorFactory getInstance() {
      return INSTANCE;
    }
  }
}
