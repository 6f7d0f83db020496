/*
 * Empty Dagger module whose only role is to pull in NetworkModule's bindings.
 */
package com.milafen.plankton.internal.module;

import dagger.Module;

@Module(
    includes = NetworkModule.class
)
public final class NetworkComponentModule {
}
