/*
 * Stand-in for the legacy Tapsell SDK (see Tapsell): how a requested ad is fetched.
 */
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.b;

public class TapsellAdRequestOptions {
    public static final b CACHE_TYPE_CACHED = b.CACHED;
    public static final b CACHE_TYPE_STREAMED = b.STREAMED;

    private b cacheType = b.UNKNOWN;

    public TapsellAdRequestOptions() {
    }

    public TapsellAdRequestOptions(b cacheType) {
        this.cacheType = cacheType;
    }
}
