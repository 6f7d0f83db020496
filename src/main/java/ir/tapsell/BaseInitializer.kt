package ir.tapsell

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Started by Android as the content provider the manifest declares, before the application's
 * onCreate, so the SDK initializes once per process without a call from the host app.
 */
abstract class BaseInitializer : ContentProvider() {

    abstract fun initialize(context: android.content.Context)

    /**
     * The context is null only if the provider is not attached. In that case nothing initializes,
     * and false reports that the provider failed to load.
     */
    override fun onCreate(): Boolean {
        initialize(context ?: return false)
        return true
    }

    /**
     * Data calls are never served and answer empty.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
