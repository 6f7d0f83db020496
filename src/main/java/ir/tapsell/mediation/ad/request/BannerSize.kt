/*
 * Lists the banner dimensions offered, each paired with a distinct integer value from 0 to 7 in
 * declaration order.
 */
package ir.tapsell.mediation.ad.request

enum class BannerSize(val value: Int) {
    BANNER_320_50(0),
    BANNER_320_90(1),
    BANNER_320_100(2),
    BANNER_250_250(3),
    BANNER_300_250(4),
    BANNER_468_60(5),
    BANNER_728_90(6),
    BANNER_160_600(7);

    companion object
}
