package com.milafen.plankton.internal.module

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object PreferencesModule {
    @Provides
    @Singleton
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences {
        // Private file named "Milafen"; every consumer of this singleton shares the same key
        // space.
        return context.getSharedPreferences(
            "Milafen",
            Context.MODE_PRIVATE
        )
    }
}
