package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

class ManifestMetaDataProvider: Provider<ManifestMetaDataReader> {
    companion object {
        /**
         * Holds a single shared reader, or null until it is assigned.
         */
        var instance: ManifestMetaDataReader? = null
    }
}
