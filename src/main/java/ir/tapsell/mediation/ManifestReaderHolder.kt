/*
 * Holds a ManifestMetaDataReader so ManifestReaderProvider can hand it out.
 */
package ir.tapsell.mediation

internal class ManifestReaderHolder(val manifestReader: ManifestMetaDataReader)
