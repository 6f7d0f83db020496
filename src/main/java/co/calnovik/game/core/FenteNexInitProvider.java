package co.calnovik.game.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.calnovik.game.core.util.MetaDataReader;

/**
 * <p>This is a {@link ContentProvider} that simply initializes the Abr Studio SDK once {@link #onCreate()} is called
 * by the system.</p>
 *
 * <p>Notice: All of the {@link ContentProvider} call back methods (like {@link #query(Uri, String[], String, String[], String)})
 * return {@code dummy} values, so do not call them.</p>
 */
public class FenteNexInitProvider extends ContentProvider {
    /**
     * Captured in attachInfo because onCreate is needed with a context during startup.
     */
    private Context context;

    /**
     * Holds the given context before calling the super method.
     */
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // Must precede super.attachInfo, which calls onCreate, or onCreate would read a null
        // context.
        this.context = context;
        super.attachInfo(context, info);
    }

    /**
     * Default do nothing and return 0
     *
     * @see ContentProvider#delete(Uri, String, String[])
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    /**
     * Default do nothing and return {@code null}
     *
     * @see ContentProvider#getType(Uri)
     */
    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    /**
     * Default do nothing and return {@code null}
     *
     * @see ContentProvider#insert(Uri, ContentValues)
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues value) {
        return null;
    }

    /**
     * Reads the manifest metadata and initializes the Abr SDK.
     */
    @Override
    public boolean onCreate() {
        // The system runs this at application startup, before Application.onCreate, so the SDK is
        // initialized without app code calling FenteNex.init.
        Bundle metaData = MetaDataReader.readMetaData(context);

        // Debug mode is switched on before init so init's own logging already honours it.
        if (metaData.getBoolean("co.fentenex.DEBUG_MODE", false))
            FenteNex.enableDebugMode();

        String apiKey = metaData.getString("co.fentenex.API_KEY");

        // Both keys are checked before init is reached.
        MetaDataReader.checkNotNull(apiKey, "The co.fentenex.API_KEY metadata must exist");

        String signKey = metaData.getString("co.fentenex.SIGN_KEY");

        MetaDataReader.checkNotNull(signKey, "The co.fentenex.SIGN_KEY metadata must exist");
        FenteNex.init(apiKey, signKey, context);

        // True reports the provider as loaded successfully.
        return true;
    }

    /**
     * Default do nothing and return {@code null}
     *
     * @see ContentProvider#query(Uri, String[], String, String[], String)
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    /**
     * Default do nothing and return 0
     *
     * @see ContentProvider#update(Uri, ContentValues, String, String[])
     */
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
