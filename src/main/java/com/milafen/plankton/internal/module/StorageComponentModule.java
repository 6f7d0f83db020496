/*
 * Empty Dagger module that only includes PreferencesModule's bindings.
 */
package com.milafen.plankton.internal.module;

import dagger.Module;

@Module(
    includes = PreferencesModule.class
)
public final class StorageComponentModule {
}
