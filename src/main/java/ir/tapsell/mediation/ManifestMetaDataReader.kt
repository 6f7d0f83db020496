/*
 * Loads manifest metadata once when built; string lookups return null if the metadata or the key
 * is missing.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.ApplicationInfoHelper

internal class ManifestMetaDataReader(applicationInfoHelper: ApplicationInfoHelper) {
    val metaData = applicationInfoHelper.getManifestMetaData()

    fun getManifestString(key: String): String? = metaData?.getString(key, null)
}
