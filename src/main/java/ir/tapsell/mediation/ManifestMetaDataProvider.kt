package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object ManifestMetaDataProvider : Provider<ManifestMetaDataReader> {
    /**
     * Holds a single shared reader, built on first use.
     */
    var instance: ManifestMetaDataReader? = null

    override fun get(): ManifestMetaDataReader = instance ?: ManifestMetaDataReader(Components.coreComponent.applicationInfoHelper()).also { instance = it }
}
