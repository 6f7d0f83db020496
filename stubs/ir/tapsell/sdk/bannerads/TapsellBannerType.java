/*
 * Stand-in for the legacy Tapsell SDK (see ir.tapsell.sdk.Tapsell): the banner sizes.
 */
package ir.tapsell.sdk.bannerads;

public enum TapsellBannerType {
    BANNER_320x50,
    BANNER_300x250,
    BANNER_320x100,
    BANNER_250x250
}
