package ir.tapsell.mediation

/**
 * refilledText is ignored. Example: "z1", "BANNER", 'A' gives "z1BANNERA" appended to the existing
 * builder contents.
 */
internal object StringBuilderUtils {
    @JvmStatic
    fun appendAndGet(
        stringBuilder: StringBuilder,
        zoneId: String,
        adType: String,
        waterfallId: Char,
        refilledText: String
    ): String = stringBuilder.append(zoneId)
                .append(adType)
                .append(waterfallId)
                .toString()
}
