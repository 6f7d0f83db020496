package com.milafen.plankton.internal

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.milafen.plankton.internal.manager.CoreManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Starts the Plankton SDK with the app, before Application.onCreate: the CoreManager from the
 * application's component.
 */
class PlanktonInitProvider : ContentProvider() {

    /**
     * A ContentProvider gets no Hilt field injection here, so CoreManager is taken from the
     * application's singleton component through this entry point.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface InitProviderEntryPoint {
        fun getSessionManager(): CoreManager
    }

    override fun onCreate(): Boolean {
        // Android sets the provider's context before onCreate, so it is not null here. The
        // application context is what the singleton component is bound to.
        val app = context!!.applicationContext
        EntryPointAccessors.fromApplication(app, InitProviderEntryPoint::class.java)
            .getSessionManager()
            .start()
        return true
    }

    /**
     * The provider exists only to start the SDK, so every data call answers empty: null, or 0 rows
     * changed.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
